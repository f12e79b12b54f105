package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/* Stand-in for the Bukkit API: static access to the running stand-in server. */
public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /**
     * Needs the exact, case-sensitive name, unlike Bukkit, which also matches a name by its start,
     * ignoring case.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static void broadcast(String message, String permission) {
        for (Player p : getOnlinePlayers()) {
            if (p.hasPermission(permission)) {
                p.sendMessage(message);
            }
        }
    }
}
