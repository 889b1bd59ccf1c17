// The stand-in server's inventory: a chest inventory with its title, or a player's 36 slots with
// the four armour slots. An empty slot, or one set to AIR, holds null, as on a server.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinInventory implements PlayerInventory {

    private final String title;
    private final ItemStack[] items;
    private final ItemStack[] armour = new ItemStack[4];

    public StandinInventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    private static ItemStack stored(ItemStack item) {
        return item == null || item.getType() == Material.AIR ? null : item;
    }

    public String getName() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = stored(item);
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // Each item takes the first empty slot whole, whatever its amount; Bukkit first tops
            // up similar stacks and splits by the maximum stack size.
            int free = Arrays.asList(items).indexOf(null);
            if (free < 0) {
                left.put(i, add[i]);
            } else {
                items[free] = stored(add[i]);
            }
        }
        return left;
    }

    /** Empties the slots; the armour stays. */
    public void clear() {
        Arrays.fill(items, null);
    }

    public ItemStack getHelmet() {
        return armour[0];
    }

    public ItemStack getChestplate() {
        return armour[1];
    }

    public ItemStack getLeggings() {
        return armour[2];
    }

    public ItemStack getBoots() {
        return armour[3];
    }

    public void setHelmet(ItemStack helmet) {
        armour[0] = stored(helmet);
    }

    public void setChestplate(ItemStack chestplate) {
        armour[1] = stored(chestplate);
    }

    public void setLeggings(ItemStack leggings) {
        armour[2] = stored(leggings);
    }

    public void setBoots(ItemStack boots) {
        armour[3] = stored(boots);
    }
}
