package me.nordabex.kitpvp;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinPlayer;
import standin.StandinServer;

/** Loads the plug-in from plugin.yml on the class path into a stand-in server in a fresh folder. */
abstract class PluginTest {

    @TempDir
    File folder;
    StandinServer server;
    Main plugin;

    @BeforeEach
    void start() throws Exception {
        server = new StandinServer(folder);
        plugin = (Main) server.load(getClass().getClassLoader());
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    StandinPlayer op(String name) {
        StandinPlayer player = server.join(name);
        player.op = true;
        return player;
    }

    /** The kit select region of the default config, around the spawn point 0 64 0. */
    void addKitRegion() {
        WGBukkit.getRegionManager(server.world("world")).addRegion(new ProtectedCuboidRegion("kitselect",
                new Location(server.world("world"), -5, 60, -5), new Location(server.world("world"), 5, 70, 5)));
    }

    void run(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    YamlConfiguration file(String path) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), path));
    }

    static String plain(String text) {
        return text.replace(ChatColor.COLOR_CHAR, '&');
    }

    /** The last message the player was told, colour codes as &-codes. */
    static String said(StandinPlayer player) {
        return player.messages.isEmpty() ? null : plain(player.messages.get(player.messages.size() - 1));
    }

    /** A console: not a player, with every permission, keeping what it is told. */
    static class Recorder implements CommandSender {

        final List<String> messages = new ArrayList<>();

        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            messages.add(plain(message));
        }

        public boolean hasPermission(String name) {
            return true;
        }
    }
}
