// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfiguration() {
        super(new LinkedHashMap<String, Object>(), new LinkedHashMap<String, Object>());
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    @SuppressWarnings("unchecked")
    private static void copyDefaults(Map<String, Object> map, Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = map.get(entry.getKey());
            if (value == null) {
                map.put(entry.getKey(), entry.getValue() instanceof Map ? new LinkedHashMap<String, Object>() : entry.getValue());
                value = map.get(entry.getKey());
            }
            if (value instanceof Map && entry.getValue() instanceof Map) {
                copyDefaults((Map<String, Object>) value, (Map<String, Object>) entry.getValue());
            }
        }
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults()) {
            copyDefaults(map, defaults);
        }
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void load(File file) throws IOException {
        // A missing file throws NoSuchFileException here, where Bukkit's load, reading through a
        // FileInputStream, throws FileNotFoundException.
        loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);
}
