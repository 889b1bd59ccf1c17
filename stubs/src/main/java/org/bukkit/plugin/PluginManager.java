// Stand-in for org.bukkit.plugin.PluginManager of the Bukkit 1.12.2 API.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    /** Null when no plug-in by that name is loaded. */
    Plugin getPlugin(String name);

    /** Registers each @EventHandler method of the listener, by the event type it takes. */
    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
