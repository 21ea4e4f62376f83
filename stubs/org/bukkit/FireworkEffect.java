// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds effects from colors and a type; unlike Bukkit, the builder's type stays null until set
 * instead of BALL, and build() accepts no colors, which Bukkit rejects.
 */
public final class FireworkEffect {
    public enum Type {
        BURST
    }

    private final List<Color> colors;
    private final Type type;
    private final boolean flicker;

    private FireworkEffect(List<Color> colors, Type type, boolean flicker) {
        this.colors = colors;
        this.type = type;
        this.flicker = flicker;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Color> getColors() {
        return colors;
    }

    public Type getType() {
        return type;
    }

    public static final class Builder {
        private final List<Color> colors = new ArrayList<>();
        private Type type;
        private boolean flicker;

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(new ArrayList<>(colors), type, flicker);
        }
    }
}
