// Stand-in for org.bukkit.configuration.file.YamlConfiguration of the Bukkit 1.12.2 API: a
// configuration read from and written to YAML by SnakeYAML, in block style. Map keys are read as
// strings, and nested maps become sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration() {
        super(new YamlConfigurationOptions());
    }

    @Override
    public YamlConfigurationOptions options() {
        return (YamlConfigurationOptions) super.options();
    }

    @Override
    public String saveToString() {
        if (options().copyDefaults() && defaults != null) {
            for (String key : defaults.getKeys(true)) {
                // Missing defaults are written into this configuration itself, so they stay set
                // after saving; Bukkit only merges them into the text it writes.
                if (!(defaults.get(key) instanceof MemorySection) && !isSet(key)) {
                    set(key, defaults.get(key));
                }
            }
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder text = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        if (!map.isEmpty()) {
            text.append(new Yaml(dumperOptions).dump(toMap(this)));
        }
        return text.toString();
    }

    private static Map<String, Object> toMap(MemorySection section) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            values.put(key, value instanceof MemorySection ? toMap((MemorySection) value) : value);
        }
        return values;
    }

    /** A missing file loads as an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // No error is logged here, unlike Bukkit, which logs that the file cannot be loaded.
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Text that is not valid YAML throws SnakeYAML's exception, unlike Bukkit, which logs it
        // and returns an empty configuration.
        Object data = new Yaml().load(reader);
        if (data instanceof Map) {
            fill(config, (Map<?, ?>) data);
        }
        return config;
    }

    private static void fill(MemorySection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                fill((MemorySection) section.createSection(key), (Map<?, ?>) entry.getValue());
            } else {
                section.set(key, entry.getValue());
            }
        }
    }
}
