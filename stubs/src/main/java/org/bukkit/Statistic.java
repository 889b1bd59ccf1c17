// Stand-in for org.bukkit.Statistic of the Bukkit 1.12.2 API.
package org.bukkit;

public enum Statistic {
    DEATHS,
    PLAYER_KILLS
}
