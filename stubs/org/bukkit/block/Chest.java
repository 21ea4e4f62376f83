// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends Container {
    public Chest(Inventory inventory) {
        super(inventory);
    }
}
