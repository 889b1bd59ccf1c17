package me.nordabex.kitpvp.data;

import java.io.File;
import java.io.IOException;

import me.nordabex.kitpvp.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds kits.yml. Every kit is a section under "kits", keyed by its name. KitAdmin and API read
 * the kits field directly.
 */
public class KitData {

    private Main plugin = Main.getPlugin(Main.class);
    public FileConfiguration kits;
    public File kitfile;

    /**
     * Creates the data folder and the file when they are missing. A new file gets an empty "kits"
     * section, since API.getKits reads that section. A failed create is only logged.
     */
    public void setupKitData(){
        if(!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdir();
        kitfile = new File(plugin.getDataFolder(), "kits.yml");
        if(!kitfile.exists()){
            try{
                kitfile.createNewFile();
                kits = YamlConfiguration.loadConfiguration(kitfile);
                kits.createSection("kits");
                kits.save(kitfile);
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Successfully created kits.yml");
            }catch(IOException e){
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create the kits.yml file. Please contact the dev.");
            }
        }
        kits = YamlConfiguration.loadConfiguration(kitfile);
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Successfully loaded kits.yml");
    }
    public FileConfiguration getKitData(){
        return kits;
    }
    /**
     * A failed save is only logged. The in-memory values remain.
     */
    public void saveKitData(){
        try{
            kits.save(kitfile);
        }catch(IOException e){
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not save the kits.yml file.");
        }
    }
    /**
     * Replaces the in-memory copy with the file on disk, which discards any unsaved changes.
     */
    public void reloadKitData(){
        kits = YamlConfiguration.loadConfiguration(kitfile);
    }
}
