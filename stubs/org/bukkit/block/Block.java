// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

/** A block of its world: a change to it is a change to the world. Container blocks keep a live inventory. */
public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        inventory = new Inventory(type == Material.TRAPPED_CHEST ? 27 : type == Material.BREWING_STAND ? 5 : 9);
    }

    /** The state of a container block, holding the block's own inventory; null for other blocks. */
    public Container getState() {
        switch (type) {
            case DISPENSER:
                return new Dispenser(inventory);
            case DROPPER:
                return new Dropper(inventory);
            case TRAPPED_CHEST:
                return new Chest(inventory);
            case BREWING_STAND:
                return new BrewingStand(inventory);
            default:
                return null;
        }
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }

    /**
     * Drops nothing, unlike Bukkit, which drops the block's items as if mined.
     */
    public boolean breakNaturally() {
        setType(Material.AIR);
        return true;
    }
}
