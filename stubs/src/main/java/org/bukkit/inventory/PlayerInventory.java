// Stand-in for org.bukkit.inventory.PlayerInventory of the Bukkit 1.12.2 API.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    ItemStack getHelmet();

    ItemStack getChestplate();

    ItemStack getLeggings();

    ItemStack getBoots();

    void setHelmet(ItemStack helmet);

    void setChestplate(ItemStack chestplate);

    void setLeggings(ItemStack leggings);

    void setBoots(ItemStack boots);
}
