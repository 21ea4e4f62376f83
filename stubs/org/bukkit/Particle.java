// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit;

public enum Particle {
    EXPLOSION_HUGE, FLAME, LAVA, SMOKE_LARGE, DRAGON_BREATH
}
