// Stand-in for org.bukkit.scheduler.BukkitScheduler of the Bukkit 1.12.2 API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task after delay ticks, then every period ticks; returns the task's id. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    /** Runs the task once, on the next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);
}
