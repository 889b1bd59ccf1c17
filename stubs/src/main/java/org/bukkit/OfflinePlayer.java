// Stand-in for org.bukkit.OfflinePlayer of the Bukkit 1.12.2 API.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean isOnline();

    /** Null while the player is offline. */
    Player getPlayer();
}
