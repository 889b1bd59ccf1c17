// Stand-in for org.bukkit.configuration.MemorySection of the Bukkit 1.12.2 API: a section of a
// configuration, its values kept in insertion order under dotted paths. A value this configuration
// lacks is read from the defaults of its root, if it has any.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected MemorySection defaults;
    private final MemorySection root;
    private final String fullPath;

    protected MemorySection() {
        root = this;
        fullPath = "";
    }

    protected MemorySection(MemorySection parent, String key) {
        root = parent.root;
        fullPath = parent.fullPath.isEmpty() ? key : parent.fullPath + "." + key;
    }

    /** Takes the values read where this root lacks one. */
    public void setDefaults(MemorySection defaults) {
        root.defaults = defaults;
    }

    public void addDefault(String path, Object value) {
        if (root.defaults == null) {
            root.defaults = new MemorySection();
        }
        root.defaults.set(path, value);
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection) {
                for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    /** The section that holds the last key of path, made on the way if create; null if missing. */
    private MemorySection holder(String path, boolean create) {
        MemorySection section = this;
        int dot;
        while ((dot = path.indexOf('.')) >= 0) {
            String key = path.substring(0, dot);
            Object child = section.map.get(key);
            if (!(child instanceof MemorySection)) {
                if (!create) {
                    return null;
                }
                child = new MemorySection(section, key);
                section.map.put(key, child);
            }
            section = (MemorySection) child;
            path = path.substring(dot + 1);
        }
        return section;
    }

    /** The value at path in this section alone; an empty last key names the section itself. */
    private Object find(String path) {
        MemorySection section = holder(path, false);
        String key = path.substring(path.lastIndexOf('.') + 1);
        return section == null || key.isEmpty() ? section : section.map.get(key);
    }

    public boolean isSet(String path) {
        return find(path) != null;
    }

    public Object get(String path) {
        Object value = find(path);
        if (value == null && root.defaults != null) {
            value = root.defaults.find(fullPath.isEmpty() ? path : fullPath + "." + path);
        }
        return value;
    }

    /** Makes the sections on the way; a null value removes the key. */
    public void set(String path, Object value) {
        MemorySection section = holder(path, true);
        String key = path.substring(path.lastIndexOf('.') + 1);
        if (value == null) {
            section.map.remove(key);
        } else {
            section.map.put(key, value);
        }
    }

    public ConfigurationSection createSection(String path) {
        MemorySection parent = holder(path, true);
        String key = path.substring(path.lastIndexOf('.') + 1);
        MemorySection section = new MemorySection(parent, key);
        parent.map.put(key, section);
        return section;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /** Null unless the value at path is a section. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }
}
