/*
 * Gives staff a way to apply edits to config.yml without restarting: Main registers this executor,
 * which refreshes the shared plugin's config after a permission check.
 */
package me.nordabex.kitpvp.commands;

import me.nordabex.kitpvp.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /kitpvpreload: rereads config.yml from disk. Either permission node is enough, and the
 * console has both.
 */
public class ReloadConfig implements CommandExecutor {

    private Main plugin;

    public ReloadConfig(Main pl) {
        plugin = pl;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {

        if (!sender.hasPermission("KitPvP.admin") && !sender.hasPermission("KitPvP.*")) {
            sender.sendMessage(ChatColor.RED + "No permission.");
            // Returning true in both branches keeps Bukkit from also sending the command's usage
            // text.
            return true;
        }

        // Only config.yml is reread; kits.yml and bounty data keep their loaded copies. Main's GUI
        // refresh task reads the title on each run, so a changed title applies immediately.
        plugin.reloadConfig();
        sender.sendMessage(ChatColor.GREEN + "The KitPvP config has been reloaded.");
        return true;
    }
}
