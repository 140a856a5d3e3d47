// Stand-in for a Minecraft 1.8.8 server running Bukkit; its main reads console lines (README).
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private final ConsoleCommandSender console = message -> System.out.println(message);
    private JavaPlugin plugin;
    private int lastTaskId;
    private long tick;

    public Server() throws ReflectiveOperationException {
        Bukkit.server = this;
        plugin = (JavaPlugin) Class.forName((String) JavaPlugin.description().get("main")).newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split(" +");
            switch (words[0]) {
            case "join":
                server.join(words[1], Integer.parseInt(words[2]), Arrays.copyOfRange(words, 3, words.length));
                break;
            case "quit":
                server.quit(words[1]);
                break;
            case "wait":
                server.runTicks(20 * Integer.parseInt(words[1]));
                break;
            case "as":
                server.dispatch(server.players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
                break;
            default:
                server.dispatch(server.console, words);
            }
        }
        server.plugin.onDisable();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * This returns the Server itself, unlike Bukkit, whose getPluginManager returns a separate
     * PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored here, so listeners aren't tied to a plugin, unlike Bukkit.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    private void call(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    JavaPlugin.io(() -> method.invoke(listener, event));
                }
            }
        }
    }

    public Player join(String name, int ping, String... permissions) {
        Player player = new CraftPlayer(name, ping, permissions);
        players.put(name, player);
        call(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        call(new PlayerQuitEvent(players.remove(name)));
    }

    public void dispatch(CommandSender sender, String... words) {
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        }
        else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * Here the method sits on Server and tasks are run only by runTicks, unlike Bukkit's
     * BukkitScheduler, which runs them on the server's own tick loop.
     */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long first = tick + delay;
        tasks.put(++lastTaskId, () -> {
            if (tick >= first && (tick - first) % period == 0) {
                task.run();
            }
        });
        return lastTaskId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void runTicks(long ticks) {
        for (long end = tick + ticks; tick < end;) {
            tick++;
            new ArrayList<>(tasks.values()).forEach(Runnable::run);
        }
    }
}
