package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/* Stand-in for the Bukkit API: a YAML file's values on dotted paths. */
public class FileConfiguration {

    private Map<String, Object> root = new LinkedHashMap<>();

    // a missing file gives an empty configuration
    public FileConfiguration(File file) {
        // Malformed YAML throws here, whereas Bukkit's loadConfiguration logs the error and gives
        // an empty configuration.
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath())) {
                root = new Yaml().load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void set(String path, Object value) {
        Map<String, Object> map = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        }
        map.put(keys[keys.length - 1], value);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }
}
