// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Dispenser extends Container {
    public Dispenser(Inventory inventory) {
        super(inventory);
    }
}
