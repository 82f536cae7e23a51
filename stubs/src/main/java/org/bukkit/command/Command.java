// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    private final String permission;
    private final String usage;

    /**
     * Bukkit's Command has no constructor that takes a permission; it is set through
     * setPermission.
     */
    protected Command(String name, String usage, String permission) {
        this.name = name;
        this.usage = usage == null ? "/<command>" : usage;
        this.permission = permission;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public String getUsage() {
        return usage;
    }
}
