// Stand-in for CraftBukkit 1.8.8.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Arrays;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
    private final String name;
    private final EntityPlayer handle = new EntityPlayer();
    private final String[] permissions;

    public CraftPlayer(String name, int ping, String... permissions) {
        this.name = name;
        this.handle.ping = ping;
        this.permissions = permissions;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the names given at join count here, unlike Bukkit, where ops and permission defaults
     * also apply.
     */
    public boolean hasPermission(String permission) {
        return Arrays.asList(permissions).contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    public void kickPlayer(String message) {
        System.out.println(name + " kicked: " + message);
        Bukkit.getServer().quit(name);
    }
}
