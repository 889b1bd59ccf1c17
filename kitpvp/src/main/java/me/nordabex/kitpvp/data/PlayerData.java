/*
 * Stores per-player values in one YAML file per name, in the "players" folder under the plugin's
 * data folder. setupPData creates that file with both killstreak counters at zero. Every setter
 * reloads the whole file from disk, sets one path, saves it back and returns the configuration it
 * loaded. Every getter reloads the file and reads one path, so reads always see the last
 * successful save, and nothing is cached between calls.
 */
package me.nordabex.kitpvp.data;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.nordabex.kitpvp.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerData {

    /**
     * Used only to find the data folder that every file path below is built from.
     */
    private Main plugin = Main.getPlugin(Main.class);

    /**
     * Creates the player's data file if it doesn't exist yet.
     * @param name player file name
     */
    public void setupPData(String name) {
        // The plugin data folder and its players folder are created here.
        if (!new File(plugin.getDataFolder(), "players").exists()) {
            new File(plugin.getDataFolder(), "players").mkdirs();
        }

        // The same path formula appears in every method, so the name must match exactly: name
        // "abc" maps to players/abc.yml.
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");

        // An existing file is left untouched, so stored killstreak values survive repeated calls,
        // for example on each join.
        if (!pddataFile.exists()) {

            try {
                pddataFile.createNewFile();
                // The file was just created empty, so this loads an empty configuration; the two
                // defaults are then written and saved together.
                FileConfiguration config = YamlConfiguration.loadConfiguration(pddataFile);
                config.set("killstreak.current", 0);
                config.set("killstreak.best", 0);
                config.save(pddataFile);
            } catch (IOException e) {
                // If creation fails there is no file, and the getters below then read 0, null or
                // an empty list for every path.
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create " + name + ".yml file. Please contact the dev.");
            }
        }
    }

    /**
     * Save a string value to the player's .yml file
     * @param name config name
     * @param path config path
     * @param value value to store
     */
    public FileConfiguration setString(String name, String path, String value) {
        // Loading first keeps every other path already in the file, since save rewrites the whole
        // file from this configuration.
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        pdConfig.set(path, value);
        try {
            pdConfig.save(pddataFile);
        } catch (IOException e) {
            // A failed save is only printed; the returned configuration still holds the new value
            // in memory, but the file on disk does not.
            System.out.println("Could not save " + name + ".yml");
        }
        return pdConfig;
    }

    /**
     * Same load, set and save sequence as setString, storing an int.
     */
    public FileConfiguration setInt(String name, String path, int value) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        pdConfig.set(path, value);
        try {
            pdConfig.save(pddataFile);
        } catch (IOException e) {
            System.out.println("Could not save " + name + ".yml");
        }
        return pdConfig;
    }

    /**
     * Same sequence, storing a double.
     */
    public FileConfiguration setDouble(String name, String path, double value) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        pdConfig.set(path, value);
        try {
            pdConfig.save(pddataFile);
        } catch (IOException e) {
            System.out.println("Could not save " + name + ".yml");
        }
        return pdConfig;
    }

    /**
     * Same sequence, storing a long.
     */
    public FileConfiguration setLong(String name, String path, long value) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        pdConfig.set(path, value);
        try {
            pdConfig.save(pddataFile);
        } catch (IOException e) {
            System.out.println("Could not save " + name + ".yml");
        }
        return pdConfig;
    }

    /**
     * Same sequence; the whole list replaces whatever was stored at the path.
     */
    public FileConfiguration setStringList(String name, String path, List<String> value) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        pdConfig.set(path, value);
        try {
            pdConfig.save(pddataFile);
        } catch (IOException e) {
            System.out.println("Could not save " + name + ".yml");
        }
        return pdConfig;
    }

    /**
     * Returns null when the path is missing or is not a section. The section belongs to a
     * configuration loaded only for this call, so changes made to it are not saved.
     */
    public ConfigurationSection getConfigurationSection(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        return pdConfig.getConfigurationSection(path);
    }

    public String getString(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        // Returns null when the path is missing.
        return pdConfig.getString(path);
    }

    public int getInt(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        // Returns 0 when the path is missing or not a number, so a new player's counters read as 0
        // either way.
        return pdConfig.getInt(path);
    }

    public double getDouble(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        // Returns 0.0 when the path is missing or not a number.
        return pdConfig.getDouble(path);
    }

    public List<String> getStringList(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        // Returns an empty list, not null, when the path is missing.
        return pdConfig.getStringList(path);
    }

    public long getLong(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        // Returns 0 when the path is missing or not a number.
        return pdConfig.getLong(path);
    }
}
