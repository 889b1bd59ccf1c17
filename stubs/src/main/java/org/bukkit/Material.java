// Stand-in for org.bukkit.Material of the Bukkit 1.12.2 API, with the materials the plug-in's
// config, its tests and the README use.
package org.bukkit;

public enum Material {
    AIR,
    ARROW,
    DIAMOND_SWORD,
    GOLDEN_APPLE,
    IRON_BOOTS,
    IRON_HELMET,
    IRON_SWORD,
    STAINED_GLASS_PANE;

    /** Null for a name that is not a material. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
