// Stand-in for WorldGuard 7 and WorldEdit, which no registry here serves: only what Broadside and its tests call.
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** The plug-in that a server loads as WorldGuard. */
public class WorldGuardPlugin extends JavaPlugin {
}
