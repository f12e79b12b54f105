package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/* Stand-in for the Bukkit API: runs tasks as the stand-in server passes ticks. */
public class BukkitScheduler {

    // task -> {next tick, period}
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long now;

    public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {now + delay, period});
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            now++;
            for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
                if (task.getValue()[0] == now) {
                    task.getValue()[0] += task.getValue()[1];
                    task.getKey().run();
                }
            }
        }
    }
}
