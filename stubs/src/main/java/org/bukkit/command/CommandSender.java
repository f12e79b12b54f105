package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/* Stand-in for the Bukkit API: a player or the console; what it is sent is printed and kept. */
public class CommandSender {

    private final String name;
    // what it was sent, without colour codes, kept for tests
    public final List<String> received = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        String text = ChatColor.stripColor(message);
        received.add(text);
        System.out.println("[" + name + "] " + text);
    }
}
