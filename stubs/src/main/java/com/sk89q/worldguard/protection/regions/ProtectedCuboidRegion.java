// Stand-in for WorldGuard 6's com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion: a
// region between two corners.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

public class ProtectedCuboidRegion extends ProtectedRegion {

    public ProtectedCuboidRegion(String id, Location pt1, Location pt2) {
        super(id, pt1, pt2);
    }
}
