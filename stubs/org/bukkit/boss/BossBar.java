// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

/** A bar shown to its players, full when made. */
public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private double progress = 1;
    private boolean visible = true;

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    public void removeAll() {
        players.clear();
    }

    public List<Player> getPlayers() {
        return players;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Takes any value, unlike Bukkit, which throws outside 0 to 1.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
