// Stand-in for org.bukkit.inventory.InventoryView of the Bukkit 1.12.2 API: what a player has open.
package org.bukkit.inventory;

public abstract class InventoryView {

    public abstract Inventory getTopInventory();

    public final String getTitle() {
        return getTopInventory().getName();
    }
}
