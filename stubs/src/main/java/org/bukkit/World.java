// Stand-in for org.bukkit.World of the Bukkit 1.12.2 API: a world is known by its name.
package org.bukkit;

public interface World {

    String getName();
}
