// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit;

import org.bukkit.util.Vector;

/** A place in a world, facing along a direction (south, +z, until set). */
public class Location implements Cloneable {
    private final World world;
    private double x, y, z;
    private Vector direction = new Vector(0, 0, 1);

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public Vector getDirection() {
        return direction.clone();
    }

    public Location setDirection(Vector vector) {
        direction = vector.clone().normalize();
        return this;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    /**
     * No equals here, so locations compare by identity, unlike Bukkit's.
     */
    @Override
    public Location clone() {
        Location copy = new Location(world, x, y, z);
        copy.direction = direction.clone();
        return copy;
    }

    @Override
    public String toString() {
        return "Location{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + "}";
    }
}
