package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/* Stand-in for the Bukkit API: a player on the stand-in server. */
public class Player extends CommandSender {

    private final List<String> permissions;
    private Location location;

    public Player(String name, Location location, String... permissions) {
        super(name);
        this.location = location;
        this.permissions = Arrays.asList(permissions);
    }

    /**
     * Only the nodes given at join count, while Bukkit also grants nodes by their defaults, such
     * as to operators.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(getName()) == this;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
        System.out.println(getName() + " teleported to " + location);
    }
}
