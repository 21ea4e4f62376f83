// Stand-in for WorldGuard 7 and WorldEdit, which no registry here serves: only what Broadside and its tests call.
package com.sk89q.worldedit.util;

import org.bukkit.World;

/** A place in a world, as WorldEdit sees it; here it reads like the Bukkit one. */
public class Location extends org.bukkit.Location {
    public Location(World world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
