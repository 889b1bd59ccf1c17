// Stand-in for WorldGuard 6's com.sk89q.worldguard.protection.ApplicableRegionSet: the regions
// that hold a location.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public interface ApplicableRegionSet extends Iterable<ProtectedRegion> {
}
