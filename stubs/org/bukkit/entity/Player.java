// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BlockIterator;

/** A player: where it stands and looks, what it holds, its permissions and what it was sent. */
public class Player extends Entity implements CommandSender {
    private final String name;
    private ItemStack itemInHand = new ItemStack(Material.AIR, 0);
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<String> subtitles = new ArrayList<>();

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always 1.62 above the feet; Bukkit's is lower while the player sneaks.
     */
    public Location getEyeLocation() {
        Location eye = getLocation();
        eye.setY(eye.getY() + 1.62);
        return eye;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }

    /** The first block along the eye's line that is not in transparent, else the last one in range. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        BlockIterator blocks = new BlockIterator(getWorld(), eye.toVector(), eye.getDirection(), 0, maxDistance);
        Block block = null;
        while (blocks.hasNext()) {
            block = blocks.next();
            if (!transparent.contains(block.getType())) {
                break;
            }
        }
        return block;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    /**
     * Keeps only the subtitle; Bukkit shows the title too.
     */
    public void sendTitle(String title, String subtitle) {
        subtitles.add(subtitle);
    }

    public List<String> getSubtitles() {
        return subtitles;
    }
}
