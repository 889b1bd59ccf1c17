// Stand-in for org.bukkit.enchantments.Enchantment of the Bukkit 1.12.2 API, with the enchantments
// the plug-in, its tests and the README use, each known by its Bukkit name.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment ARROW_INFINITE = new Named("ARROW_INFINITE");
    public static final Enchantment DAMAGE_ALL = new Named("DAMAGE_ALL");

    public abstract String getName();

    /** Null for an unknown name. */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    private static final class Named extends Enchantment {

        private final String name;

        Named(String name) {
            this.name = name;
            BY_NAME.put(name, this);
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
