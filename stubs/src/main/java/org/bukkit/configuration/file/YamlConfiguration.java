// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    @Override
    public String saveToString() {
        return map.isEmpty() ? "" : yaml().dump(map);
    }

    @Override
    public void loadFromString(String contents) {
        Object loaded = yaml().load(contents);
        // A top level that is not a mapping gives an empty configuration here; Bukkit throws
        // InvalidConfigurationException.
        map = loaded instanceof Map ? toSection((Map<?, ?>) loaded) : new LinkedHashMap<String, Object>();
    }

    private static Map<String, Object> toSection(Map<?, ?> loaded) {
        Map<String, Object> section = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : loaded.entrySet()) {
            section.put(String.valueOf(entry.getKey()), entry.getValue() instanceof Map ? toSection((Map<?, ?>) entry.getValue()) : entry.getValue());
        }
        return section;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (NoSuchFileException e) {
            return configuration;
        } catch (Exception e) {
            // Bukkit logs this at SEVERE through its logger, not standard output.
            System.out.println("Cannot load " + file + ": " + e);
        }
        return configuration;
    }
}
