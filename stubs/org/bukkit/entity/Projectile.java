// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
    private Player shooter;

    public Projectile(Location location) {
        super(location);
    }

    public void setShooter(Player shooter) {
        this.shooter = shooter;
    }
}
