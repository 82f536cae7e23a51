// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, String permission) {
        super(name, usage, permission);
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Refuses every non-op once any permission is set; Bukkit checks the sender's actual
        // permission.
        if (getPermission() != null && !sender.isOp()) {
            sender.sendMessage("\u00a7cI'm sorry, but you do not have permission to perform this command.");
            return true;
        }
        if (executor == null || !executor.onCommand(sender, this, commandLabel, args)) {
            sender.sendMessage(getUsage().replace("<command>", commandLabel));
        }
        return true;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
