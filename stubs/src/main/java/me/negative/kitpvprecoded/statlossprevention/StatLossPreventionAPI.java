// Stand-in for the stat loss prevention addon's API: the worlds listed under protected-worlds in
// the config.yml of the KitPvPStatLossPrevention plug-in's data folder.
package me.negative.kitpvprecoded.statlossprevention;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class StatLossPreventionAPI {

    public List<String> getProtectedWorlds() {
        File folder = Bukkit.getPluginManager().getPlugin("KitPvPStatLossPrevention").getDataFolder();
        return YamlConfiguration.loadConfiguration(new File(folder, "config.yml")).getStringList("protected-worlds");
    }
}
