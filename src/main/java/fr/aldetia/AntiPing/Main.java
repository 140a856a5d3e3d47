/*
 * Plugin entry point that owns the shared state other classes reach through getInstance: the
 * console sender, the message prefix and the tracked player list. On enable it stores the instance
 * first, because the reload and the timers read it. It then writes the default config if absent,
 * reloads, registers the listener and command, and starts the alert timer.
 */
package fr.aldetia.AntiPing;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    public ConsoleCommandSender console;
    public String prefix;
    public static Main instance;
    public ArrayList<PingPlayer> listPlayer;

    public Main() {
        this.listPlayer = new ArrayList<PingPlayer>();
    }

    public static Main getInstance() {
        return Main.instance;
    }

    public void AntiPing_Reload() {
        // The config must be reread before the list reset and the cancel timer, which reads Time,
        // so both use the new values.
        this.reloadConfig();
        PingPlayer.resetAllPingPlayer();
        Timer.StartTimerCancel();
        this.prefix = this.getConfig().getString("Prefix").replace("&", "§");
    }

    @Override
    public void onEnable() {
        Main.instance = this;
        if (this.getConfig() != null) {
            this.saveDefaultConfig();
        }
        this.AntiPing_Reload();
        this.getServer().getPluginManager().registerEvents(new Event(), this);
        this.getCommand("AntiPing").setExecutor(new AllCommand());
        this.console = Bukkit.getServer().getConsoleSender();
        this.console.sendMessage(this.prefix + "AntiPing vient de de s'activer.");
        Timer.StartTimerAlert();
    }

    @Override
    public void onDisable() {
        this.console.sendMessage(this.prefix + "AntiPing vient de de se désactiver.");
    }
}
