// Stand-in for org.bukkit.inventory.Inventory of the Bukkit 1.12.2 API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

    /** The title the inventory was made with. */
    String getName();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Puts each item into the first empty slot; returns those that found no room, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void clear();
}
