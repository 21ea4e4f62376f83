// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

/** Slots that hold item stacks; an empty slot holds null. */
public class Inventory implements Iterable<ItemStack> {
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    /** Reads the slots as they are while it goes, so a removal on the way empties a slot and shifts none. */
    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(slots).iterator();
    }

    /** Puts each stack in the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = Arrays.asList(slots).indexOf(null);
            if (slot >= 0) {
                slots[slot] = item;
            }
        }
    }

    /** Empties the slots that hold this stack. */
    public void remove(ItemStack item) {
        for (int slot = 0; slot < slots.length; slot++) {
            // Same object only; Bukkit removes every equal stack.
            if (slots[slot] == item) {
                slots[slot] = null;
            }
        }
    }
}
