// Stand-in for org.bukkit.command.PluginCommand of the Bukkit 1.12.2 API: a command from a
// plug-in's plugin.yml, run by the executor that the plug-in sets.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
