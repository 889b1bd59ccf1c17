// Stand-in for org.bukkit.potion.PotionEffectType of the Bukkit 1.12.2 API, with the effect type
// the plug-in's tests use, known by its Bukkit name.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new Named("SPEED");

    public abstract String getName();

    /** Null for an unknown name. */
    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name);
    }

    private static final class Named extends PotionEffectType {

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
