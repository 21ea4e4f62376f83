// Stand-in for the Bukkit server's console start, for the README's example; not part of the Bukkit API.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * The console start: a server in a folder (the first argument, else target/server) with a world
 * named world, the plug-in of plugin.yml loaded, and each line typed in run as a console command.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "target/server"));
        server.createWorld("world");
        server.loadPlugin(Main.class.getResourceAsStream("/plugin.yml"));
        CommandSender console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                System.out.println(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !server.dispatchCommand(console, line)) {
                System.out.println("Unknown command: " + line);
            }
            server.getScheduler().tick(20);
        }
    }
}
