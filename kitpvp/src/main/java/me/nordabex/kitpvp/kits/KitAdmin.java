/*
 * Handles the kit administration command for players who hold the KitPvP.admin or KitPvP.*
 * permission. The first argument chooses between creating a kit, deleting one from the kit data,
 * or clearing one player's cooldown for a kit; a missing argument prints the configured help lines
 * instead. Creation is handed to plugin.kitManager, and deletion edits and then saves
 * plugin.kitData. Cooldown resets check plugin.playerStats before clearing the entry in
 * plugin.pData. Every path returns true, so Bukkit never shows the command's usage text.
 */
package me.nordabex.kitpvp.kits;

import java.util.List;

import me.nordabex.kitpvp.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KitAdmin implements CommandExecutor {

        /**
         * Set once by the constructor; it gives access to the config, kit data, stats and player
         * data that each subcommand uses.
         */
        private Main plugin;

        public KitAdmin(Main pl){
            plugin = pl;
        }

        public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {

            // Non-player senders are refused, since the rest of the method works with the sender
            // as a Player.
            if(!(sender instanceof Player)) {
                sender.sendMessage("You must be a player to use this.");
                return true;
            }

            Player player = (Player) sender;

            // Either permission is enough, and holding neither stops here.
            if (!player.hasPermission("KitPvP.admin") && !player.hasPermission("KitPvP.*")) {
                player.sendMessage(ChatColor.RED + "No permission.");
                return true;
            }

            // With no subcommand, the help list under messages.kit admin.help is sent line by line
            // with & colour codes translated.
            if(args.length == 0) {
                List<String> help = plugin.getConfig().getStringList("messages.kit admin.help");
                for(String message : help) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
                return true;
            }

            // Subcommands match case-insensitively, with add and remove as aliases; only the
            // second argument is used as the kit name and any later ones are ignored.
            if(args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("add")) {

                if(args.length == 1) {
                    List<String> help = plugin.getConfig().getStringList("messages.kit admin.help");
                    for(String message : help) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    }
                    return true;
                }

                // Any checks and messages that kit creation needs are left to
                // kitManager.createKit.
                plugin.kitManager.createKit(player, args[1]);
                return true;
            } else if(args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("remove")) {

                    if(args.length == 1) {
                        List<String> help = plugin.getConfig().getStringList("messages.kit admin.help");
                        for(String message : help) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                        }
                        return true;
                    }

                    // A kit counts as missing when getString on kits.<name> gives null, and the
                    // path lookup is case-sensitive.
                    if(plugin.kitData.kits.getString("kits." + args[1]) == null) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7The kit &c" + args[1] + "&7 does not exist!"));
                        return true;
                    }

                    // Setting the path to null removes the whole kit entry in memory, and
                    // saveKitData is called right after.
                    plugin.kitData.kits.set("kits." + args[1], null);
                    plugin.kitData.saveKitData();

                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7You have deleted kit &c" + args[1] + "&7!"));

                    return true;

            } else if(args[0].equalsIgnoreCase("resetcooldown")) {

                // resetcooldown needs both a player and a kit, as in resetcooldown <player> <kit>;
                // with only one or two arguments it prints help.
                if(args.length == 1) {
                    List<String> help = plugin.getConfig().getStringList("messages.kit admin.help");
                    for(String message : help) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    }
                    return true;
                } else if(args.length == 2) {
                    List<String> help = plugin.getConfig().getStringList("messages.kit admin.help");
                    for(String message : help) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    }
                    return true;
                } else {
                    List<String> kits = plugin.playerStats.getKits();

                    // The kit is checked before the player is looked up, and the check is
                    // case-sensitive, as the error message reminds the admin.
                    if(!kits.contains(args[2])) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe kit &7" + args[2] + " &cdoes not exist! Reminder: Kits are case sensitive!"));
                        return true;
                    }

                    // A lookup by name gives an OfflinePlayer even when that player is not online,
                    // so a stored cooldown can be reset for absent players.
                    OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);

                    // Without a stored cooldown, the admin gets the configured notice and nothing
                    // is changed.
                    boolean hasCooldown = plugin.playerStats.hasKitCooldown(target, args[2]);
                    if(!hasCooldown) {
                        String message = plugin.getConfig().getString("messages.kit admin.does not have cooldown");
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                        return true;
                    } else {
                        // The cooldown is cleared by writing null to cooldowns.<kit> under the
                        // target's UUID in the player data store.
                        plugin.pData.setString(target.getUniqueId().toString(), "cooldowns." + args[2], null);
                        String message = plugin.getConfig().getString("messages.kit admin.reset cooldown");
                        // Both placeholders are swapped with replaceAll; with the target <name>
                        // and kit Warrior, "Reset %kit% for %player%" becomes "Reset Warrior for
                        // <name>".
                        message = message.replaceAll("%player%", target.getName())
                                .replaceAll("%kit%", args[2]);
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

                        // The target is told only when the looked-up object is itself a Player,
                        // and the online Player is then fetched again by name to send the message.
                        if(target instanceof Player) {
                            Player online = Bukkit.getPlayer(target.getName());
                            String targetMsg = plugin.getConfig().getString("messages.kit admin.cooldown reset");
                            targetMsg = targetMsg.replaceAll("%kit%", args[2]);
                            online.sendMessage(ChatColor.translateAlternateColorCodes('&', targetMsg));
                        }

                    }
                }
            }

            // Reached after a successful cooldown reset and for an unrecognised first argument,
            // which gets no reply.
            return true;

        }


    }
