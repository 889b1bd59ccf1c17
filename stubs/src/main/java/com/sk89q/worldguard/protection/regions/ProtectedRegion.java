// Stand-in for WorldGuard 6's com.sk89q.worldguard.protection.regions.ProtectedRegion: a named box
// of blocks, its corners included.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

public abstract class ProtectedRegion {

    private final String id;
    private final Location pt1;
    private final Location pt2;

    protected ProtectedRegion(String id, Location pt1, Location pt2) {
        this.id = id;
        this.pt1 = pt1;
        this.pt2 = pt2;
    }

    public String getId() {
        return id;
    }

    /** True when the block at the location lies in the box. */
    public boolean contains(Location location) {
        return within(location.getX(), pt1.getX(), pt2.getX())
                && within(location.getY(), pt1.getY(), pt2.getY())
                && within(location.getZ(), pt1.getZ(), pt2.getZ());
    }

    private static boolean within(double value, double corner1, double corner2) {
        double block = Math.floor(value);
        return block >= Math.min(corner1, corner2) && block <= Math.max(corner1, corner2);
    }
}
