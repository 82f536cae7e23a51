// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * getCommand does an exact map lookup, without Bukkit's lowercasing or plugin-prefixed fallback.
 */
public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    final void init(String name, Map<String, PluginCommand> commands) {
        this.name = name;
        this.dataFolder = new File("plugins", name);
        this.commands = commands;
    }

    @Override
    public String getName() {
        return name;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
