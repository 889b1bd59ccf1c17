// Stand-in for org.bukkit.plugin.PluginDescriptionFile of the Bukkit 1.12.2 API: a plug-in's name,
// version, main class and commands, as its plugin.yml gives them.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> yaml = new Yaml().load(stream);
        name = (String) yaml.get("name");
        // A missing version becomes the text "null" here; Bukkit throws
        // InvalidDescriptionException when name, version or main is missing.
        version = String.valueOf(yaml.get("version"));
        main = (String) yaml.get("main");
        commands = yaml.containsKey("commands") ? (Map<String, Map<String, Object>>) yaml.get("commands") : Collections.emptyMap();
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        name = pluginName;
        version = pluginVersion;
        main = mainClass;
        commands = Collections.emptyMap();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
