package me.meltato.stafftickets;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Listener;

/*
 * Purpose: Holds the open tickets, in the order they came in.
 */

public class ChatListener implements Listener {

    Map<String, String> playerTicket = new LinkedHashMap<String, String>();
    int ticketCounter;

    public ChatListener(StaffTickets plugin) {
    }
}
