package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/* Stand-in for the Bukkit API: a plug-in, made from the plugin.yml that its loader holds. */
public abstract class JavaPlugin {

    private Server server;
    private ClassLoader loader;
    private File configFile;
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public static JavaPlugin create(Server server, File pluginFolder, ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.loader = loader;
        plugin.configFile = new File(pluginFolder, yml.get("name") + "/config.yml");
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            plugin.commands.put((String) name, new Command((String) name));
        }
        return plugin;
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, this sets no defaults from the jar's config.yml, so a key missing from
        // the file reads as 0 or false.
        config = new FileConfiguration(configFile);
    }

    // copies the jar's config.yml to the plug-in's folder where none exists
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            try (InputStream in = loader.getResourceAsStream("config.yml")) {
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
