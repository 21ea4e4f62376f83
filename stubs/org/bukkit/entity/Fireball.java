// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Projectile {
    private boolean incendiary;
    private float yield = 1;

    public Fireball(Location location) {
        super(location);
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }
}
