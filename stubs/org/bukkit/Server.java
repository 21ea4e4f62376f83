// Stand-in for the Bukkit server API, which no registry here serves: only what Broadside and its tests call.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The server: its plug-ins, scheduler, worlds, online players and the commands of plugin.yml files. */
public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Starts a server in the given folder; plug-ins keep their data under its plugins folder. */
    public Server(File folder) {
        pluginsFolder = new File(folder, "plugins");
        pluginsFolder.mkdirs();
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public String getVersion() {
        return "stand-in (MC: 1.16.5)";
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        // Title, color and style are ignored here.
        return new BossBar();
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public Player getPlayer(String name) {
        // Exact names only, case ignored; Bukkit also matches a name prefix.
        return players.get(name.toLowerCase());
    }

    /** A player comes online: the join event is fired. */
    public void join(Player player) {
        players.put(player.getName().toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void quit(Player player) {
        // Fires no PlayerQuitEvent, unlike a server.
        players.remove(player.getName().toLowerCase());
    }

    /** Loads a plug-in from its plugin.yml as a server does: its main class, its commands, then onEnable. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(InputStream pluginYml) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(pluginYml);
        JavaPlugin plugin = JavaPlugin.create((String) description.get("name"), (String) description.get("main"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            commands.put(entry.getKey(), command);
            Map<String, Object> properties = entry.getValue() == null ? Map.of() : entry.getValue();
            for (String alias : (List<String>) properties.getOrDefault("aliases", List.of())) {
                commands.put(alias, command);
            }
        }
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /** Runs a command line: the first word names a plugin.yml command or alias, the rest are its args. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        // A namespaced label such as plugin:command is not found here.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        return command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
