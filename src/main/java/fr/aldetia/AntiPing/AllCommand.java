/*
 * Handles the AntiPing command. With no argument it replies with a hint to use reload. With reload
 * it rereads the configuration through Main and confirms. With list it prints each tracked
 * player's name and alert count from Main's shared list. Any other first argument gets no reply.
 * Player senders are answered directly, and other senders through Main's console field.
 */
package fr.aldetia.AntiPing;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AllCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("AntiPing")) {
            if (args.length == 0) {
                if (sender instanceof Player) {
                    sender.sendMessage(
                            "§cFait /AntiPing reload");
                }
                else {
                    // The console reference is refreshed just before use, so this reply does not
                    // rely on onEnable having set it.
                    Main.getInstance().console = Bukkit.getServer().getConsoleSender();
                    Main.getInstance().console.sendMessage("§cFait /AntiPing reload");
                }
            }
            else {
                if (args[0].equalsIgnoreCase("reload")) {
                    // The reload runs before the reply, so the success message uses the prefix
                    // just read from the config.
                    Main.getInstance().AntiPing_Reload();
                    if (sender instanceof Player) {
                        sender.sendMessage(Main.getInstance().prefix + "§aReload Success");
                    }
                    else {
                        Main.getInstance().console = Bukkit.getServer().getConsoleSender();
                        Main.getInstance().console.sendMessage(Main.getInstance().prefix + "§aReload Success");
                    }
                }
                else {
                    if (args[0].equalsIgnoreCase("list")) {
                        if (sender instanceof Player) {
                            for (PingPlayer pp : Main.getInstance().listPlayer) {
                                sender.sendMessage(Main.getInstance().prefix + pp.getPlayer().getName() + " §6" + pp.getAlert() + " §cAlerte(s)");
                            }
                            return false;
                        }
                        // Only non-player senders reach this loop, and it writes through the
                        // console field set in onEnable.
                        for (PingPlayer pp : Main.getInstance().listPlayer) {
                            Main.getInstance().console.sendMessage(Main.getInstance().prefix + pp.getPlayer().getName() + " §6" + pp.getAlert() + " §cAlerte(s)");
                        }
                        return false;

                    }
                }
            }
            return false;
        }

        return false;
    }

}
