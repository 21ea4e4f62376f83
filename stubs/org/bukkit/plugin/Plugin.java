// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    void onEnable();
}
