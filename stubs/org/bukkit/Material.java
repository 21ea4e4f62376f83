// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit;

public enum Material {
    AIR, STONE, GLASS, GLASS_PANE, STONE_BUTTON, WHITE_WOOL(true), BLACK_WOOL(true), TNT(true),
    DISPENSER, DROPPER, TRAPPED_CHEST(true), BREWING_STAND, WRITTEN_BOOK, TIPPED_ARROW, GUNPOWDER,
    BEACON, PRISMARINE_CRYSTALS, GLOWSTONE_DUST;

    private final boolean burnable;

    Material() {
        this(false);
    }

    Material(boolean burnable) {
        this.burnable = burnable;
    }

    public boolean isBurnable() {
        return burnable;
    }
}
