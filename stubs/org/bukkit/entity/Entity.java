// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** An entity in a world. No physics: it stays where it is put, whatever its velocity. */
public class Entity {
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private String customName;
    private boolean gravity = true;
    private int ticksLived;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public void setTicksLived(int ticksLived) {
        this.ticksLived = ticksLived;
    }
}
