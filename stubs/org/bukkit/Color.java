// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit;

/**
 * No equals here, so colors compare by identity; Bukkit's compares RGB.
 */
public final class Color {
    public static final Color RED = new Color(0xFF0000);
    public static final Color GREEN = new Color(0x008000);
    public static final Color WHITE = new Color(0xFFFFFF);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }
}
