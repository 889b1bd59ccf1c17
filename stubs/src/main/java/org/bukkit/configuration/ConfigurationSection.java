// Stand-in for org.bukkit.configuration.ConfigurationSection of the Bukkit 1.12.2 API.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}
