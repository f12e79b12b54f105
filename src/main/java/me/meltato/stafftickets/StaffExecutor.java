/*
 * Handles the /helpop and /ticket commands for in-game players, using the listener's playerTicket
 * map and ticketCounter as the only ticket state. /helpop adds one ticket per player name, reports
 * a queue position and broadcasts the message to staff. /ticket with no arguments shows help. With
 * one argument it lists or clears tickets, or prints usage for tp, cl and del. With two arguments
 * it removes a named online player's ticket through cl, tp or del, and tp also moves the sender to
 * that player.
 */
package me.meltato.stafftickets;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*
 * Purpose: /ticket, /helpop commands.
 */

public class StaffExecutor implements CommandExecutor {

    /**
     * Supplies the shared ticket state read and changed here: playerTicket is keyed by player name
     * with values stored as ": " plus the message, and ticketCounter serves as the queue count.
     */
    private ChatListener listener;
    private StaffTickets plugin;

    public StaffExecutor(StaffTickets plugin, ChatListener listener) {
        this.plugin = plugin;
        this.listener = listener;
    }

    @Override
    public boolean onCommand (CommandSender cs, Command cmd, String label, String[] args) {
        // A Player is required because later branches use the sender's name and teleport the
        // sender.
        if (!(cs instanceof Player)){
            cs.sendMessage(ChatColor.RED + "Please use this command in game.");
            return true;
        }
        Player player = (Player) cs;
        String playerName = player.getName();

         /*
          * Purpose: Creates a ticket if one does not already exist.
          */
        if (cmd.getName().equalsIgnoreCase("helpop")) {
            // With no arguments only the usage line is sent; the next check then fails and control
            // falls through to the final return.
            if (args.length < 1) {
                cs.sendMessage(ChatColor.RED + "Usage: /helpop <message>");
            }
            if (args.length > 0) {
                // Joins every argument with single spaces, e.g. ["need", "help"] becomes "need
                // help".
                String message = StringUtils.join(args, ' ', 0, args.length);
                // A name may hold only one open ticket; a repeat request leaves both the map and
                // the counter unchanged.
                if (listener.playerTicket.containsKey(cs.getName())) {
                    cs.sendMessage(ChatColor.GREEN + "You have an existing ticket. Please wait.");
                }
                else {
                    // The counter is raised before it is reported, so it doubles as the queue
                    // position: with two open tickets a new one reports 3.
                    listener.ticketCounter += 1;
                    // Only senders holding the staffticket.mod permission receive the broadcast.
                    Bukkit.broadcast(ChatColor.DARK_RED + playerName + ": " + message, "staffticket.mod");
                    // The stored ": " prefix lets the list print name and message by plain
                    // concatenation, e.g. "Steve: need help".
                    listener.playerTicket.put(playerName, ": " + message);
                    cs.sendMessage(ChatColor.GREEN + "You have submitted ticket. Queue Position: " + ChatColor.YELLOW + listener.ticketCounter);
                }
            }
        }
        /**
         * Staff commands
         */
        if(cmd.getName().equalsIgnoreCase("ticket")) {
            if (args.length == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("[" + ChatColor.GREEN + "StaffTicket Commands" + ChatColor.WHITE + "]\n")
                .append(ChatColor.GREEN + "/ticket list: " + ChatColor.WHITE + "A lists of all open tickets.\n")
                .append(ChatColor.GREEN + "/ticket tp <player>: " + ChatColor.WHITE + "Claims and teleports specified ticket.\n")
                .append(ChatColor.GREEN + "/ticket cl <player>: " + ChatColor.WHITE + "Claims specified ticket.\n")
                .append(ChatColor.GREEN + "/ticket del <player>: " + ChatColor.WHITE + "Deletes specified ticket.\n")
                .append(ChatColor.GREEN + "/ticket clear: " + ChatColor.WHITE + "Clears all tickets.");
                cs.sendMessage(sb.toString());
                return true;
            }
            // One-word forms: tp, cl and del only print their usage, and a word matching no
            // subcommand gets no reply.
            if (args.length == 1) {

                ///ticket list
                if (args[0].equalsIgnoreCase("list")){
                    if (!listener.playerTicket.isEmpty()){
                        // The header shows ticketCounter, not the map size.
                        cs.sendMessage("(" + ChatColor.GREEN + "Available Tickets: " + ChatColor.YELLOW + listener.ticketCounter + ChatColor.WHITE + ")");
                        for (Map.Entry<String, String> entry : listener.playerTicket.entrySet()){
                            cs.sendMessage(ChatColor.AQUA + entry.getKey() + entry.getValue());
                        }
                        return true;
                    }
                    else {
                        cs.sendMessage(ChatColor.RED + "There are no tickets available.");
                        return true;
                    }
                }

                //ticket tp
                if (args[0].equalsIgnoreCase("tp")) {
                    cs.sendMessage(ChatColor.RED + "Usage: /ticket tp <player>");
                }

                //ticket cl
                if (args[0].equalsIgnoreCase("cl")) {
                    cs.sendMessage(ChatColor.RED + "Usage: /ticket cl <player>");
                }

                //ticket del
                if (args[0].equalsIgnoreCase("del")) {
                    cs.sendMessage(ChatColor.RED + "Usage: /ticket del <player>");
                }

                //ticket clear
                if (args[0].equalsIgnoreCase("clear")){
                    // Resetting the counter together with the map makes the next /helpop report
                    // position 1.
                    if (!listener.playerTicket.isEmpty()){
                        listener.playerTicket.clear();
                        listener.ticketCounter = 0;
                        cs.sendMessage(ChatColor.GREEN + "All tickets cleared.");
                    }
                    else if ((args[0].equalsIgnoreCase("clear")) && (listener.playerTicket.isEmpty())){
                        cs.sendMessage(ChatColor.RED + "There is nothing to clear.");
                    }
                }
            }
            // Each of the three try blocks looks the player up, but only the block whose
            // subcommand matches touches it, so at most one acts. Bukkit.getPlayer returns null
            // when no online player matches, so p.isOnline() throws and the catch sends the error.
            // An online player with no ticket gets no reply.
            if (args.length == 2){
                //ticket cl <player>
                try {
                    Player p = Bukkit.getPlayer(args[1]);
                    if (args[0].equalsIgnoreCase("cl")){
                        if (p.isOnline() && listener.playerTicket.containsKey(p.getName())){
                            listener.playerTicket.remove(p.getName());
                            // This guard keeps the counter from dropping below zero.
                            if (listener.ticketCounter > 0){
                                listener.ticketCounter -= 1;
                            }
                            cs.sendMessage(ChatColor.GREEN + p.getName() + "'s ticket claimed.");
                        }
                    }
                }
                catch (NullPointerException ex) {
                    cs.sendMessage(ChatColor.DARK_RED + "Error: " + args[1] + " is not online or in queue!");
                    System.out.println("Error: " + ex);
                }

                //ticket tp <player>
                try {
                    Player p = Bukkit.getPlayer(args[1]);
                    if (args[0].equalsIgnoreCase("tp")){
                        if (p.isOnline() && listener.playerTicket.containsKey(p.getName())){
                            listener.playerTicket.remove(p.getName());
                            if (listener.ticketCounter > 0){
                                listener.ticketCounter -= 1;
                            }
                            // The sender, not the ticket owner, is moved to the owner's current
                            // location. The ticket is already removed at this point.
                            player.teleport(p.getLocation());
                            cs.sendMessage(ChatColor.GRAY + "Teleporting to " + p.getName() + "...");
                        }
                    }
                }
                catch (NullPointerException ex) {
                    cs.sendMessage(ChatColor.DARK_RED + "Error: " + args[1] + " is not online or in queue!");
                    System.out.println("Error: " + ex);
                }

                //ticket del <player>
                try {
                    Player p = Bukkit.getPlayer(args[1]);
                    if (args[0].equalsIgnoreCase("del")){
                        // Behaves like cl; only the reply differs.
                        if (p.isOnline() && listener.playerTicket.containsKey(p.getName())){
                            listener.playerTicket.remove(p.getName());
                            if (listener.ticketCounter > 0){
                                listener.ticketCounter -= 1;
                            }
                            cs.sendMessage(ChatColor.RED + p.getName() + "'s ticket removed.");
                        }
                    }
                }
                catch (NullPointerException ex) {
                    cs.sendMessage(ChatColor.DARK_RED + "Error: " + args[1] + " is not online or in queue!");
                    System.out.println("Error: " + ex);
                }
            }
        }
        // Returning true on every path keeps Bukkit from also printing the command's usage text.
        return true;
    }
}
