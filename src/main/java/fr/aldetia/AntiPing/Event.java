/*
 * Keeps Main's player list in step with who is online. Joining adds an entry with zero alerts, and
 * quitting drops every entry with the leaving player's name.
 */
package fr.aldetia.AntiPing;

import java.util.ArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Event implements Listener{

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Main.getInstance().listPlayer.add(new PingPlayer(e.getPlayer()));

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        ArrayList<PingPlayer> tempList = new ArrayList<PingPlayer>();

        for (PingPlayer pp : Main.getInstance().listPlayer) {
            if (pp.getPlayer().getName().equals(e.getPlayer().getName())) {
                tempList.add(pp);
            }
        }
        // Removal happens after the scan, because removing during the for-each over the same list
        // would throw ConcurrentModificationException.
        for (PingPlayer pp : tempList) {
            Main.getInstance().listPlayer.remove(pp);
        }
    }
}
