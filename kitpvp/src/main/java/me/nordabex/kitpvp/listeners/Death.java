/*
 * Handles each player death. When another player made the kill, it pays the killer a configured
 * reward through the economy held by Main, unless the victim died in a world listed by the stat
 * loss prevention plugin, in which case the handler returns before any reward or message. It then
 * optionally broadcasts a randomly picked configured death message, choosing the killer list or
 * the unknown list by whether a player killer exists, and optionally sends personal messages to
 * killer and victim. Every setting is read from the plugin config at each death.
 */
package me.nordabex.kitpvp.listeners;

import java.util.List;
import java.util.Random;

import me.clip.placeholderapi.PlaceholderAPI;
import me.nordabex.kitpvp.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Death implements Listener {

    /**
     * Kept to reach the config and the stat loss prevention API held by the plugin instance.
     */
    private Main plugin;
    public Death(Main pl) {
        plugin = pl;
    }

    @EventHandler
    public void death(PlayerDeathEvent event){
        event.setDeathMessage("");
        Player victim = event.getEntity();
        // getKiller is null when no player is credited with the kill, and instanceof is false for
        // null, so mob, fall and other deaths skip rewards and take the unknown message branches
        // below.
        if (victim.getKiller() instanceof Player) {
            // Deaths in worlds protected by the stat loss prevention addon are skipped entirely
            if (Bukkit.getPluginManager().getPlugin("KitPvPStatLossPrevention") != null) {
                String victimWorld = event.getEntity().getWorld().getName();
                // Matched by exact, case-sensitive world name.
                List<String> protectedWorlds = plugin.statLossPreventionAPI.getProtectedWorlds();
                for (String worldName : protectedWorlds) {
                    if (victimWorld.equals(worldName)) {
                        return;
                    }
                }
            }
            Player killer = victim.getKiller();
            boolean rewardEnabled = plugin.getConfig().getBoolean("kill rewards.enabled");
            if (rewardEnabled) {
                boolean randomizedEnabled = plugin.getConfig().getBoolean("kill rewards.randomized");
                if (randomizedEnabled) {
                    Random random = new Random();
                    int amount = plugin.getConfig().getInt("kill rewards.amount");
                    // The random reward ranges from 0 up to amount minus one, so with amount 50
                    // the killer gets between 0 and 49.
                    int amountGiven = random.nextInt(amount);
                    Main.getEconomy().depositPlayer(killer, amountGiven);

                }
                // The fixed reward pays the full configured amount, so 50 deposits exactly 50.
                if (!randomizedEnabled) {
                    int amount = plugin.getConfig().getInt("kill rewards.amount");
                    Main.getEconomy().depositPlayer(killer, amount);

                }
            }
        }


        // The key must match the config exactly as written here, spelling included.
        boolean broadcastDeathMessages = plugin.getConfig().getBoolean("settings.broadcast death messsages");
        boolean sendDeathMessages = plugin.getConfig().getBoolean("settings.send death messages to players");
        if(broadcastDeathMessages){
            if (victim.getKiller() instanceof Player) {
                Player killer = victim.getKiller();
                List<String> messages = plugin.getConfig().getStringList("death messages.death messages broadcasted.player");
                Random rand = new Random();
                // One message is picked uniformly from the configured list on each death.
                String message = messages.get(rand.nextInt(messages.size()));
                // This broadcast gets killer and victim names substituted but is the only message
                // not passed through PlaceholderAPI.
                message = message.replaceAll("%killer%", killer.getName()).replaceAll("%victim%", victim.getName());
                Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', message));
            } else {
                List<String> messages = plugin.getConfig().getStringList("death messages.death messages broadcasted.unknown");
                Random rand = new Random();
                String message = messages.get(rand.nextInt(messages.size()));
                message = message.replaceAll("%victim%", victim.getName());
                // PlaceholderAPI resolves the remaining placeholders for the victim before &
                // colour codes are translated.
                Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(victim, message)));
            }
            // Personal messages sit inside the broadcast branch, so they go out only when
            // broadcasting is also enabled.
            if (sendDeathMessages) {
                if (victim.getKiller() instanceof Player) {
                    Player killer = victim.getKiller();
                    List<String> killermsg = plugin.getConfig().getStringList("death messages.death messages to players.killer");
                    List<String> victimmsg = plugin.getConfig().getStringList("death messages.death messages to players.victim");
                    Random rand = new Random();
                    String killermessage = killermsg.get(rand.nextInt(killermsg.size()));
                    String victimmessage = victimmsg.get(rand.nextInt(victimmsg.size()));
                    // %player% names the other party: the victim in the killer's message and the
                    // killer in the victim's message.
                    killermessage = killermessage.replaceAll("%player%", victim.getName());
                    victimmessage = victimmessage.replaceAll("%player%", killer.getName());
                    killer.sendMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(killer, killermessage)));
                    victim.sendMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(victim, victimmessage)));
                } else {
                    // With no player killer, only the victim receives a personal message.
                    List<String> messages = plugin.getConfig().getStringList("death messages.death messages to players.unknown");
                    Random rand = new Random();
                    String message = messages.get(rand.nextInt(messages.size()));
                    victim.sendMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(victim, message)));
                }
            }
        }
    }
}
