// Stand-in for WorldGuard 7 and WorldEdit, which no registry here serves: only what Broadside and its tests call.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.flags.StateFlag;
import java.util.ArrayList;
import java.util.List;

/** The cuboid regions of the worlds, each with its BLOCK_PLACE state. */
public class RegionContainer {
    private final List<Region> regions = new ArrayList<>();

    /** Adds a cuboid region of a world, from one corner block to the other, as an admin would. */
    public void addRegion(String world, int[] corner, int[] otherCorner, StateFlag.State blockPlace) {
        // WorldGuard has no such method; regions are added through a world's RegionManager.
        regions.add(new Region(world, corner, otherCorner, blockPlace));
    }

    public RegionQuery createQuery() {
        return new RegionQuery(this);
    }

    List<StateFlag.State> statesAt(Location location) {
        List<StateFlag.State> states = new ArrayList<>();
        for (Region region : regions) {
            if (region.holds(location)) {
                states.add(region.blockPlace);
            }
        }
        return states;
    }

    private static final class Region {
        final String world;
        final int[] min = new int[3];
        final int[] max = new int[3];
        final StateFlag.State blockPlace;

        Region(String world, int[] corner, int[] otherCorner, StateFlag.State blockPlace) {
            this.world = world;
            this.blockPlace = blockPlace;
            for (int axis = 0; axis < 3; axis++) {
                min[axis] = Math.min(corner[axis], otherCorner[axis]);
                max[axis] = Math.max(corner[axis], otherCorner[axis]);
            }
        }

        boolean holds(Location location) {
            double[] place = {location.getX(), location.getY(), location.getZ()};
            boolean inside = world.equals(location.getWorld().getName());
            for (int axis = 0; axis < 3; axis++) {
                inside &= Math.floor(place[axis]) >= min[axis] && Math.floor(place[axis]) <= max[axis];
            }
            return inside;
        }
    }
}
