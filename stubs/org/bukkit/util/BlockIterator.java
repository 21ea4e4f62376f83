// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.util;

import java.util.Iterator;
import org.bukkit.World;
import org.bukkit.block.Block;

/** The blocks that a ray passes through, in order, from the start's block to maxDistance along it. */
public class BlockIterator implements Iterator<Block> {
    private final World world;
    private final int maxDistance;
    private final int[] block = new int[3];
    private final int[] step = new int[3];
    private final double[] next = new double[3];
    private final double[] delta = new double[3];
    private double travelled;

    public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
        this.world = world;
        this.maxDistance = maxDistance;
        Vector unit = direction.clone().normalize();
        double[] from = {start.getX(), start.getY() + yOffset, start.getZ()};
        double[] along = {unit.getX(), unit.getY(), unit.getZ()};
        for (int axis = 0; axis < 3; axis++) {
            block[axis] = (int) Math.floor(from[axis]);
            step[axis] = along[axis] > 0 ? 1 : -1;
            delta[axis] = along[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / along[axis]);
            double toEdge = along[axis] > 0 ? block[axis] + 1 - from[axis] : from[axis] - block[axis];
            next[axis] = along[axis] == 0 ? Double.POSITIVE_INFINITY : toEdge * delta[axis];
        }
    }

    @Override
    public boolean hasNext() {
        // A maxDistance of 0 stops after the start block here, whereas Bukkit treats 0 as no
        // limit.
        return travelled <= maxDistance;
    }

    @Override
    public Block next() {
        Block current = world.getBlockAt(block[0], block[1], block[2]);
        int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
        travelled = next[axis];
        next[axis] += delta[axis];
        block[axis] += step[axis];
        return current;
    }
}
