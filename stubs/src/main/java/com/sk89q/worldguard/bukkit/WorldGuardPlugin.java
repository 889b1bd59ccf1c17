// Stand-in for WorldGuard 6's com.sk89q.worldguard.bukkit.WorldGuardPlugin: the "WorldGuard"
// plug-in, holding a region manager for each world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    private final Map<String, RegionManager> regionManagers = new HashMap<>();

    public RegionManager getRegionManager(World world) {
        return regionManagers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }
}
