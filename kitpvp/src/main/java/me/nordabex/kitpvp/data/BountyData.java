/*
 * Holds bounty data as a YAML configuration backed by bounties.yml in the plugin data folder,
 * loaded by setup, written back by save and reread by reload.
 */
package me.nordabex.kitpvp.data;

import java.io.File;
import java.io.IOException;

import me.nordabex.kitpvp.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class BountyData {

    private Main plugin = Main.getPlugin(Main.class);
    public FileConfiguration bountydata;
    public File bountyfile;

    /**
     * Must run before the other methods, because it assigns the file and configuration they use;
     * until then both fields are null.
     */
    public void setupBountyData(){
        // The folder must exist before createNewFile can make a file inside it.
        if(!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdir();
        bountyfile = new File(plugin.getDataFolder(), "bounties.yml");
        if(!bountyfile.exists()){
            try{
                bountyfile.createNewFile();
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Secessfully created bounties.yml");
            }catch(IOException e){
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create the bounties.yml file. Please contact the dev.");
            }
        }
        bountydata = YamlConfiguration.loadConfiguration(bountyfile);
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Secessfully loaded bounties.yml");
    }
    public FileConfiguration getBountyData(){
        return bountydata;
    }
    public void saveBountyData(){
        try{
            // Writes the whole in-memory configuration over the file.
            bountydata.save(bountyfile);
        }catch(IOException e){
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not save the bounties.yml file.");
        }
    }
    public void reloadBountyData(){
        // Any edits made in memory and not yet saved are discarded.
        bountydata = YamlConfiguration.loadConfiguration(bountyfile);
    }
}
