/*
 * Plugin entry point. It builds one ChatListener and hands it to one StaffExecutor, so chat
 * events, both commands and the reminder task share the same ticket map and counter. onEnable
 * registers the listener and executors, then prepares the config. If reminder.enable is true, it
 * schedules a repeating task that sends the ticket list to online staff.
 */
package me.meltato.stafftickets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class StaffTickets extends JavaPlugin {
    List<String> trigger = new ArrayList<String>();

    /**
     * Field order matters here: chatListener must exist before staffExecutor, which receives it in
     * its constructor.
     */
    private ChatListener chatListener = new ChatListener(this);
    private StaffExecutor staffExecutor = new StaffExecutor(this, chatListener);

    public void onEnable() {
        //Register our listener
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(chatListener, this);

        //Register command executors
        getCommand("ticket").setExecutor(staffExecutor);
        getCommand("helpop").setExecutor(staffExecutor);

        this.getConfig().set("trigger", this.trigger);

        getConfig().getInt("ticket-reminder.enable.delay");
        updateConfig();
        //setup scheduler to loop notify staff with interval timer
        if(getConfig().getBoolean("reminder.enable")) {
            // Runs off the main server thread. The first run comes after 60 * 60 = 3600 ticks,
            // which is 180 seconds at 20 ticks per second. Later runs repeat every
            // reminder.interval ticks.
            Bukkit.getServer().getScheduler().runTaskTimerAsynchronously(this, new BukkitRunnable() {
                @Override
                public void run() {
                    //broadcast to all staff
                    for(Player p : Bukkit.getOnlinePlayers()) {
                        // Staff receive the "no tickets" line as well, so each run messages every
                        // online holder of staffticket.mod.
                        if(p.hasPermission("staffticket.mod")) {
                            if(!chatListener.playerTicket.isEmpty()) {
                                p.sendMessage("(" + ChatColor.GREEN + "Available Tickets: " + ChatColor.YELLOW + chatListener.ticketCounter + ChatColor.WHITE + ")");
                                for (Map.Entry<String, String> entry : chatListener.playerTicket.entrySet()){
                                    p.sendMessage(ChatColor.AQUA + entry.getKey() + entry.getValue());
                                }
                                
                            }
                            else {
                                p.sendMessage(ChatColor.RED + "There are no tickets available.");
                            }
                        }
                    }
                }
            }, 60 * 60l, this.getConfig().getInt("reminder.interval"));
        }
    }

    public void onDisable() {

    }
    
    public void updateConfig() {
    	this.getConfig();
    	// saveDefaultConfig writes the bundled config.yml only when no file exists yet.
    	// reloadConfig then rereads the file from disk.
    	this.saveDefaultConfig();
    	this.reloadConfig();
    }
}
