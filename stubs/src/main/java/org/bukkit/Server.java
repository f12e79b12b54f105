/*
 * Unlike Bukkit, where Server is an interface the server software implements, this is a class that
 * loads plug-ins and runs console lines; each new one replaces the Server that Bukkit returns.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/* Stand-in for a Minecraft server: loads plug-ins, then runs the console lines that the README gives. */
public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final File pluginFolder;

    public final CommandSender console = new CommandSender("CONSOLE");

    public Server(File pluginFolder) {
        this.pluginFolder = pluginFolder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public void load(ClassLoader loader) throws Exception {
        JavaPlugin plugin = JavaPlugin.create(this, pluginFolder, loader);
        plugins.add(plugin);
        plugin.onEnable();
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, new Location(Math.random() * 1000, 64, Math.random() * 1000), permissions);
        players.put(name, player);
        return player;
    }

    /**
     * A line is join, quit, tick, a console command starting with a slash, or a player name
     * followed by that player's command.
     */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join")) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("quit")) {
            players.remove(words[1]);
        } else if (words[0].equals("tick")) {
            scheduler.tick(Integer.parseInt(words[1]));
        } else if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
        } else {
            dispatch(players.get(words[0]), words, 1);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: /" + label);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
