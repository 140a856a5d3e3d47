// Stand-in for the Bukkit API: a plug-in that plugin.yml describes, with its config in plugins/<name>/.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Object> description = description();
    private final Map<String, Command> commands = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Path configFile = Paths.get("plugins", (String) description.get("name"), "config.yml");
    private Config config = new Config();

    public JavaPlugin() {
        for (String name : ((Map<String, ?>) description.get("commands")).keySet()) {
            commands.put(name, new Command(name));
        }
    }

    public static Map<String, Object> description() {
        return new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * This gives an empty map until reloadConfig runs, unlike Bukkit, whose getConfig loads the
     * file on first use.
     */
    public Config getConfig() {
        return config;
    }

    public void saveDefaultConfig() {
        if (!Files.exists(configFile)) {
            io(() -> Files.copy(JavaPlugin.class.getResourceAsStream("/config.yml"),
                    Files.createDirectories(configFile.getParent()).resolve("config.yml")));
        }
    }

    public void reloadConfig() {
        // A missing or malformed file throws IllegalStateException here, unlike Bukkit, which logs
        // the problem and keeps going.
        config = io(() -> new Yaml().loadAs(new String(Files.readAllBytes(configFile), "UTF-8"), Config.class));
    }

    public static <T> T io(Callable<T> action) {
        try {
            return action.call();
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Config extends HashMap<String, Object> {
        public String getString(String key) {
            return (String) get(key);
        }

        /**
         * A missing key throws NullPointerException here, unlike Bukkit's getInt, which returns 0.
         */
        public int getInt(String key) {
            return (Integer) get(key);
        }
    }
}
