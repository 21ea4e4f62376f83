// Stand-in for WorldGuard 7 and WorldEdit, which no registry here serves: only what Broadside and its tests call.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;

public final class BukkitAdapter {
    private BukkitAdapter() {
    }

    public static Location adapt(org.bukkit.Location location) {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }
}
