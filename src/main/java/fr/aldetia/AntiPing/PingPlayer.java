/*
 * Pairs an online player with a count of high-ping checks, which starts at zero. The static reset
 * rebuilds Main's list from the players online, so every count goes back to zero.
 */
package fr.aldetia.AntiPing;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PingPlayer {
    private Player player;
    private int alert;

    public PingPlayer(Player p) {
        this.player = p;
    }

    public Player getPlayer() {
        return this.player;
    }

    public int getAlert() {
        return this.alert;
    }

    public void addAlert() {
        this.alert++;
    }

    public void resetAlert() {
        this.alert = 0;
    }

    public static void resetAllPingPlayer() {
        Main.getInstance().listPlayer.clear();
        for (Player p : Bukkit.getOnlinePlayers()) {
            Main.getInstance().listPlayer.add(new PingPlayer(p));
        }
    }
}
