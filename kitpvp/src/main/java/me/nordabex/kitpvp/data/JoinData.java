package me.nordabex.kitpvp.data;

import me.nordabex.kitpvp.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Makes sure every joining player has a data file, players/<uuid>.yml.
 */
public class JoinData implements Listener {

    private Main plugin;

    public JoinData(Main pl) {
        plugin = pl;
    }

    @EventHandler
    public void join(PlayerJoinEvent event) {
        plugin.pData.setupPData(event.getPlayer().getUniqueId().toString());
    }
}
