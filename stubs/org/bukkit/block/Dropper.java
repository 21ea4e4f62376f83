// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Dropper extends Container {
    public Dropper(Inventory inventory) {
        super(inventory);
    }
}
