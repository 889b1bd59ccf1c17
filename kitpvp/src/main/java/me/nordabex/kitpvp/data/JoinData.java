package me.nordabex.kitpvp.data;

import java.io.File;

import me.nordabex.kitpvp.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Makes sure every joining player has a data file, players/<uuid>.yml. PlayerData only makes the
 * data folder itself, so the players folder is made here.
 */
public class JoinData implements Listener {

    private Main plugin;

    public JoinData(Main pl) {
        plugin = pl;
    }

    @EventHandler
    public void join(PlayerJoinEvent event) {
        File players = new File(plugin.getDataFolder(), "players");
        if (!players.exists()) {
            players.mkdirs();
        }
        plugin.pData.setupPData(event.getPlayer().getUniqueId().toString());
    }
}
