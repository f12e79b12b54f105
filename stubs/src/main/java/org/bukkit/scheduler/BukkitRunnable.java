package org.bukkit.scheduler;

/* Stand-in for the Bukkit API. */
public abstract class BukkitRunnable implements Runnable {
}
