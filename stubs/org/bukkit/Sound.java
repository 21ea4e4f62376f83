// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit;

public enum Sound {
    BLOCK_DISPENSER_FAIL, ENTITY_DRAGON_FIREBALL_EXPLODE, BLOCK_ANVIL_LAND, BLOCK_NOTE_BLOCK_SNARE,
    ENTITY_BLAZE_SHOOT, BLOCK_NOTE_BLOCK_XYLOPHONE, BLOCK_FIRE_EXTINGUISH
}
