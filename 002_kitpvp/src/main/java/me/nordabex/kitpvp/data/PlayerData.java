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
     * The plugin instance is looked up statically, so this class can only be constructed after
     * Main has been loaded.
     */
    private Main plugin = (Main) Main.getPlugin(Main.class);

    public void setupPData(String name) {
        if (!plugin.getDataFolder().exists()) { //check if plugin folder exists
            plugin.getDataFolder().mkdir(); //if not, make the folder
        }

        // Each player has one file, <data folder>/players/<name>.yml; for example, "Steve" maps to
        // players/Steve.yml.
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml"); //the player's data file
        if (!pddataFile.exists()) {//if the file does not exist
            try {//try to execute this code, if there is an exception, catch it
                pddataFile.createNewFile(); //create the new file
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Secessfully created " + name + ".yml");

                // Only a newly created file gets the two killstreak counters set to 0. An existing
                // file is left as it is.
                FileConfiguration config = YamlConfiguration.loadConfiguration(pddataFile);
                config.set("killstreak.current", 0);
                config.set("killstreak.best", 0);
                config.save(pddataFile);

            } catch (IOException e) {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create " + name + ".yml file. Please contact the dev."); //print out an error to console if the file cant be created
            }
        }

        @SuppressWarnings("unused")
        FileConfiguration Config = YamlConfiguration.loadConfiguration(pddataFile); //load the file into the Config variable

        // This message is printed whether the file was created just now or already existed.
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Secessfully loaded " + name + ".yml");
    }

    /**
     * Each setter re-reads the file, changes one path and writes the whole file back. Nothing is
     * cached, so every call costs one read and one write. If the save fails, only a console line
     * is printed, and the returned config still holds the new value even though the disk does not.
     */
    public FileConfiguration setString(String name, String path, String value) {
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
     * If the file is missing it reads as an empty config. This returns null when the path is not a
     * section.
     */
    public ConfigurationSection getConfigurationSection(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);

        return pdConfig.getConfigurationSection(path); //return the value
    }

    /**
     * Returns null when the path is absent.
     */
    public String getString(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        String returnValue = pdConfig.getString(path);
        return returnValue; //return the value
    }

    /**
     * Missing paths read as 0. The same fallback applies to getDouble and getLong.
     */
    public int getInt(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        int returnValue = pdConfig.getInt(path);

        return returnValue; //return the value
    }

    public double getDouble(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        double returnValue = pdConfig.getDouble(path);
        return returnValue; //return the value
    }

    /**
     * A missing path yields an empty list, never null.
     */
    public List<String> getStringList(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        List<String> returnValue = pdConfig.getStringList(path);
        return returnValue; //return the value
    }

    public long getLong(String name, String path) {
        File pddataFile = new File(plugin.getDataFolder() + "/players", name + ".yml");
        FileConfiguration pdConfig = YamlConfiguration.loadConfiguration(pddataFile);
        long returnValue = pdConfig.getLong(path);
        return returnValue; //return the value
    }

}
