// Stand-in for org.bukkit.command.Command of the Bukkit 1.12.2 API.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
