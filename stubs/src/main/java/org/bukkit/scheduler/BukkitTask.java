// Stand-in for org.bukkit.scheduler.BukkitTask of the Bukkit 1.12.2 API.
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();
}
