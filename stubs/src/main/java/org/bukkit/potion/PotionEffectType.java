// Stand-in for org.bukkit.potion.PotionEffectType of the Bukkit 1.12.2 API: every effect type of
// the game, each known by its Bukkit name.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new Named("SPEED");
    public static final PotionEffectType SLOW = new Named("SLOW");
    public static final PotionEffectType FAST_DIGGING = new Named("FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = new Named("SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = new Named("INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = new Named("HEAL");
    public static final PotionEffectType HARM = new Named("HARM");
    public static final PotionEffectType JUMP = new Named("JUMP");
    public static final PotionEffectType CONFUSION = new Named("CONFUSION");
    public static final PotionEffectType REGENERATION = new Named("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new Named("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new Named("FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = new Named("WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = new Named("INVISIBILITY");
    public static final PotionEffectType BLINDNESS = new Named("BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = new Named("NIGHT_VISION");
    public static final PotionEffectType HUNGER = new Named("HUNGER");
    public static final PotionEffectType WEAKNESS = new Named("WEAKNESS");
    public static final PotionEffectType POISON = new Named("POISON");
    public static final PotionEffectType WITHER = new Named("WITHER");
    public static final PotionEffectType HEALTH_BOOST = new Named("HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = new Named("ABSORPTION");
    public static final PotionEffectType SATURATION = new Named("SATURATION");
    public static final PotionEffectType GLOWING = new Named("GLOWING");
    public static final PotionEffectType LEVITATION = new Named("LEVITATION");
    public static final PotionEffectType LUCK = new Named("LUCK");
    public static final PotionEffectType UNLUCK = new Named("UNLUCK");

    public abstract String getName();

    /** Null for an unknown name. */
    public static PotionEffectType getByName(String name) {
        // The lookup here is exact, so only the upper-case names match and a null name gives null;
        // Bukkit lower-cases the name first, so any case works, and it rejects null.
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
