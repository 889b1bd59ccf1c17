// Stand-in for org.bukkit.event.player.PlayerJoinEvent of the Bukkit 1.12.2 API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {

    private final Player player;

    /**
     * Bukkit keeps joinMessage; this stub drops it.
     */
    public PlayerJoinEvent(Player playerJoined, String joinMessage) {
        this.player = playerJoined;
    }

    public final Player getPlayer() {
        return player;
    }
}
