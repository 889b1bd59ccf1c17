// Stand-in for WorldGuard 6's com.sk89q.worldguard.bukkit.WGBukkit: static access to the
// WorldGuard plug-in's region managers.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class WGBukkit {

    public static RegionManager getRegionManager(World world) {
        return ((WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard")).getRegionManager(world);
    }
}
