// Stand-in for org.bukkit.enchantments.Enchantment of the Bukkit 1.12.2 API: every enchantment of
// the game, each known by its Bukkit name.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Enchantment {

    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Named("PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = new Named("PROTECTION_FIRE");
    public static final Enchantment PROTECTION_FALL = new Named("PROTECTION_FALL");
    public static final Enchantment PROTECTION_EXPLOSIONS = new Named("PROTECTION_EXPLOSIONS");
    public static final Enchantment PROTECTION_PROJECTILE = new Named("PROTECTION_PROJECTILE");
    public static final Enchantment OXYGEN = new Named("OXYGEN");
    public static final Enchantment WATER_WORKER = new Named("WATER_WORKER");
    public static final Enchantment THORNS = new Named("THORNS");
    public static final Enchantment DEPTH_STRIDER = new Named("DEPTH_STRIDER");
    public static final Enchantment FROST_WALKER = new Named("FROST_WALKER");
    public static final Enchantment BINDING_CURSE = new Named("BINDING_CURSE");
    public static final Enchantment DAMAGE_ALL = new Named("DAMAGE_ALL");
    public static final Enchantment DAMAGE_UNDEAD = new Named("DAMAGE_UNDEAD");
    public static final Enchantment DAMAGE_ARTHROPODS = new Named("DAMAGE_ARTHROPODS");
    public static final Enchantment KNOCKBACK = new Named("KNOCKBACK");
    public static final Enchantment FIRE_ASPECT = new Named("FIRE_ASPECT");
    public static final Enchantment LOOT_BONUS_MOBS = new Named("LOOT_BONUS_MOBS");
    public static final Enchantment SWEEPING_EDGE = new Named("SWEEPING_EDGE");
    public static final Enchantment DIG_SPEED = new Named("DIG_SPEED");
    public static final Enchantment SILK_TOUCH = new Named("SILK_TOUCH");
    public static final Enchantment DURABILITY = new Named("DURABILITY");
    public static final Enchantment LOOT_BONUS_BLOCKS = new Named("LOOT_BONUS_BLOCKS");
    public static final Enchantment ARROW_DAMAGE = new Named("ARROW_DAMAGE");
    public static final Enchantment ARROW_KNOCKBACK = new Named("ARROW_KNOCKBACK");
    public static final Enchantment ARROW_FIRE = new Named("ARROW_FIRE");
    public static final Enchantment ARROW_INFINITE = new Named("ARROW_INFINITE");
    public static final Enchantment LUCK = new Named("LUCK");
    public static final Enchantment LURE = new Named("LURE");
    public static final Enchantment MENDING = new Named("MENDING");
    public static final Enchantment VANISHING_CURSE = new Named("VANISHING_CURSE");

    public abstract String getName();

    /** Null for an unknown name. */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    private static final class Named extends Enchantment {

        private final String name;

        Named(String name) {
            this.name = name;
            // Names are registered as the class loads and a repeated name replaces the old one,
            // whereas Bukkit fills this table only when the server registers enchantments and
            // throws on a repeat.
            BY_NAME.put(name, this);
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
