// Stand-in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderHook: answers the placeholders of
// one identifier.
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class PlaceholderHook {

    /** The value of %identifier_params% for the player, or null to leave it as it is. */
    public abstract String onRequest(OfflinePlayer player, String params);

    public abstract String onPlaceholderRequest(Player player, String params);
}
