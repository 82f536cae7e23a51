// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.plugin.java;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /**
     * Unlike Bukkit's loadPlugin(File), this takes a description and class loader, reading only
     * main, name and command usage and permission.
     */
    public static JavaPlugin loadPlugin(YamlConfiguration description, ClassLoader loader) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> commands = new LinkedHashMap<>();
        ConfigurationSection section = description.getConfigurationSection("commands");
        for (String name : section == null ? Collections.<String>emptySet() : section.getKeys(false)) {
            String path = "commands." + name + ".";
            commands.put(name, new PluginCommand(name, description.getString(path + "usage"), description.getString(path + "permission")));
        }
        plugin.init(description.getString("name"), commands);
        return plugin;
    }
}
