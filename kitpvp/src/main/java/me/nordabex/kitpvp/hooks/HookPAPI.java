/*
 * Exposes KitPvP statistics to PlaceholderAPI under the kitpvp2 identifier, through one anonymous
 * hook that registerPAPIPlaceholders registers. Requests for offline players go to the
 * online-player handler only when that player is online. The handler first matches whole parameter
 * names for kill streaks and KDR. It then splits any other parameter on underscores to serve kit
 * cooldowns and bounties, reading every value from plugin.playerStats. Kill-streak and bounty
 * placeholders answer with a fixed notice when their addon plugin is not enabled, and any
 * unmatched parameter yields null.
 */
package me.nordabex.kitpvp.hooks;

import java.text.DecimalFormat;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderHook;
import me.nordabex.kitpvp.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class HookPAPI {

    /**
     * Looks up the running Main instance through Bukkit's plugin class lookup, so the hook needs
     * no constructor argument.
     */
    private Main plugin = Main.getPlugin(Main.class);

    public void registerPAPIPlaceholders() {

        // Shared formatter captured by the hook groups thousands and keeps at most two decimals,
        // so 1234567 becomes "1,234,567"; it is used for kill streaks and bounties.
        DecimalFormat df = new DecimalFormat("###,###,###,###.##");

        PlaceholderAPI.registerPlaceholderHook("kitpvp2", new PlaceholderHook() {

            @Override
            public String onRequest(OfflinePlayer offlinePlayer, String params) {
                // Offline players get null, while an online one is turned into a Player so both
                // entry points share the same lookups.
                if (offlinePlayer != null && offlinePlayer.isOnline()) {
                    return this.onPlaceholderRequest(offlinePlayer.getPlayer(), params);
                }
                return null;
            }

            @Override
            public String onPlaceholderRequest(Player player, String params) {
                if(player == null) { return null; }

                // Matches only exact parameter names; there is no default case, so anything not
                // handled here continues to the underscore parsing below.
                switch(params) {
                    case "killstreak":
                        if(plugin.pluginEnabled("KitPvPKillStreakAddon")) {
                            int currentkillstreak = plugin.playerStats.getKillStreak(player);
                            return df.format(currentkillstreak);
                        } else {
                            return "KillStreak Addon Required";
                        }
                    case "best_killstreak":
                        if(plugin.pluginEnabled("KitPvPKillStreakAddon")) {
                            int bestkillstreak = plugin.playerStats.getBestKillStreak(player);
                            return df.format(bestkillstreak);
                        } else {
                            return "KillStreak Addon Required";
                        }
                    case "kdr":
                        double playerKDR = plugin.playerStats.getKDR(player);
                        // This local formatter shadows the shared one for KDR only; a ratio such
                        // as 1.6666 prints as "1.67".
                        DecimalFormat df = new DecimalFormat("###,###.##");

                        // Zero deaths with kills shows "Infinite", and zero kills shows "None"
                        // whether or not there are deaths, so the formatted ratio is reached only
                        // when both counts are nonzero.
                        if(plugin.playerStats.getDeaths(player) == 0 && plugin.playerStats.getKills(player) != 0) {
                            return "Infinite";
                        } else if(plugin.playerStats.getKills(player) == 0 && plugin.playerStats.getDeaths(player) != 0)  {
                            return "None";
                        } else  if(plugin.playerStats.getKills(player) == 0) {

                            if(plugin.playerStats.getDeaths(player) == 0) {
                                return "None";
                            }

                        }

                        return df.format(playerKDR);
                }

                // Splitting on underscores turns "kits_Warrior_cooldown" into kits, Warrior and
                // cooldown; a kit or player name that contains an underscore is cut at its first
                // underscore.
                String[] paths = params.split("_");

                if(paths[0].equals("kits") && paths.length > 2) {

                    List<String> kits = plugin.playerStats.getKits();

                    // Kit names are compared case-sensitively against the known kit list, and an
                    // unknown kit yields null.
                    if(!kits.contains(paths[1])) {
                        return null;
                    }

                    String kitname = paths[1];

                    // Only the action segment is lowercased, so "kits_Warrior_COOLDOWN" still
                    // matches; any other action falls through to the bounty check and ends as
                    // null.
                    switch (paths[2].toLowerCase()) {
                        case "cooldown":
                            boolean hasCooldown = plugin.playerStats.hasKitCooldown(player, kitname);
                            if(!hasCooldown) {
                                return "None";
                            } else {
                                return plugin.playerStats.getKitCooldown(player, kitname);
                            }
                    }
                }

                if(paths[0].equals("bounty")) {
                    // Without the bounty addon, every parameter starting with bounty returns the
                    // notice, even a malformed one.
                    if(plugin.pluginEnabled("KitPvPBountyAddon")) {
                        // bounty_other_<name> reports another player's bounty and bounty_self
                        // reports the requester's; bounty with no second segment or a different
                        // one falls through to null.
                        if(paths.length > 2 && paths[1].equals("other")) {
                            OfflinePlayer target = Bukkit.getOfflinePlayer(paths[2]);

                            boolean hasBounty = plugin.playerStats.hasBounty(target);
                            if(!hasBounty) {
                                return ChatColor.RED + "No Bounty Found";
                            } else {
                                int bounty = plugin.playerStats.getBounty(target);
                                // A bounty of 2500 shows as "$2,500".
                                return "$" + df.format(bounty);
                            }
                        } else if(paths.length > 1 && paths[1].equals("self")) {
                            boolean hasBounty = plugin.playerStats.hasBounty(player);
                            if(!hasBounty) {
                                return ChatColor.RED + "No Bounty Found";
                            } else {
                                int bounty = plugin.playerStats.getBounty(player);
                                return "$" + df.format(bounty);
                            }
                        }
                    } else {
                        return "Bounty Addon Required";
                    }
                }

                return null;
            }
        });

    }
}
