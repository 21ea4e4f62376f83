// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();
    private boolean detonated;

    public Firework(Location location) {
        super(location);
    }

    /**
     * Bukkit returns a copy; this one is live.
     */
    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }

    /** Bursts at once, where it stands. */
    public void detonate() {
        detonated = true;
    }

    public boolean isDetonated() {
        return detonated;
    }
}
