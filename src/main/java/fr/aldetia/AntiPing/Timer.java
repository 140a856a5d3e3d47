/*
 * Runs the two repeating tasks behind the kick logic. The alert task checks each tracked player
 * every 20 ticks, adding an alert when ping reaches Ping-max. It kicks once alerts reach Time,
 * unless the player has the bypass permission. The cancel task clears all counts every Time×20
 * ticks. For Time 10, counts reset every 200 ticks, so a kick needs ten high readings inside one
 * window.
 */
package fr.aldetia.AntiPing;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class Timer {
    public static int timerCancel;
    public static int timerAlert;

    public static void StartTimerAlert() {
        // Config values are read on each run, so a reload takes effect without restarting this
        // task.
        Timer.timerAlert = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(),
                new Runnable() {
            @Override
            public void run() {
                final int maxPing = Main.getInstance().getConfig().getInt("Ping-max");
                final String perm = Main.getInstance().getConfig().getString("permission-bypass");
                final String kickMessage = Main.getInstance().getConfig().getString("kick-message").replace("&",
                        "§");
                // Iterate over a copy: kicking a player removes it from the list via the quit event
                for (final PingPlayer pp : new ArrayList<PingPlayer>(Main.getInstance().listPlayer)) {
                    final int ping = ((CraftPlayer) pp.getPlayer()).getHandle().ping;
                    if (ping >= maxPing) {
                        pp.addAlert();
                    }
                    if (pp.getAlert() >= Main.getInstance().getConfig().getInt("Time")
                            && !pp.getPlayer().hasPermission(perm)) {
                        pp.getPlayer().kickPlayer(kickMessage);
                    }
                }
            }
                }, 20L, 20L);
    }

    public static void StartTimerCancel() {
        // Cancelling the previous task first keeps repeated reloads from stacking several reset
        // tasks.
        Bukkit.getScheduler().cancelTask(Timer.timerCancel);
        final int time = Main.getInstance().getConfig().getInt("Time") * 20;
        // Periodically rebuilds the player list, which resets every alert counter
        Timer.timerCancel = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(),
                new Runnable() {
            @Override
            public void run() {
                PingPlayer.resetAllPingPlayer();
            }
        }, time, time);
    }
}
