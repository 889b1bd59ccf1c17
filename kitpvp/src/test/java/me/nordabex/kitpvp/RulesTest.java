/*
 * Pins the rules that the job tests depend on: how a remaining cooldown is printed, how
 * API.formatValue shortens numbers, and where a kit's items go when it is given. Cooldowns are
 * written straight into player data as expiry times and read back through getKitCooldown. For kit
 * giving, a kit is saved with "kitadmin create" and then handed out through kitManager.giveKit.
 * The "options.clear-inventory" setting decides whether items return to their saved slots and
 * armour is worn, or items fill the first free slots.
 */
package me.nordabex.kitpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import me.nordabex.kitpvp.data.API;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** The rules the jobs rest on: cooldown texts, number formats, and how a kit goes back on. */
class RulesTest extends PluginTest {

    /** The text for a cooldown that ends seconds from now. */
    String cooldown(StandinPlayer player, long seconds) {
        // Half a second more, so that the whole seconds hold while the test runs.
        plugin.pData.setLong(player.getUniqueId().toString(), "cooldowns.warrior", System.currentTimeMillis() + seconds * 1000 + 500);
        return plugin.playerStats.getKitCooldown(player, "warrior");
    }

    @Test
    void cooldownTextsDropZeroUnits() {
        StandinPlayer steve = server.join("Steve");
        // A cooldown on another kit must not leak into the warrior query, which therefore reads
        // "None".
        plugin.pData.setLong(steve.getUniqueId().toString(), "cooldowns.archer", System.currentTimeMillis() + 9000);
        assertEquals("None", plugin.playerStats.getKitCooldown(steve, "warrior"));

        assertEquals("45s", cooldown(steve, 45));
        assertEquals("2m 5s", cooldown(steve, 125));
        assertEquals("2m", cooldown(steve, 120));
        // 3723 = 3600 + 2·60 + 3 gives "1h 2m 3s".
        assertEquals("1h 2m 3s", cooldown(steve, 3723));
        assertEquals("1h 3s", cooldown(steve, 3603));
        assertEquals("1h", cooldown(steve, 3600));
        assertEquals("1d 1h 1m 1s", cooldown(steve, 90061));
        // 86461 = 86400 + 60 + 1, and the zero hours are left out, giving "1d 1m 1s".
        assertEquals("1d 1m 1s", cooldown(steve, 86461));
        assertEquals("1d 1s", cooldown(steve, 86401));
        assertEquals("2d", cooldown(steve, 172800));
    }

    @Test
    void formatValueAbbreviates() {
        // Values below a thousand are printed whole, with a trailing space.
        assertEquals("999 ", API.formatValue(999));
        // One decimal is kept below ten thousand (1234 → 1.2k), none above (12345 → 12k), and
        // millions use "M".
        assertEquals("1.2k", API.formatValue(1234));
        assertEquals("12k", API.formatValue(12345));
        assertEquals("1.2M", API.formatValue(1234567));
    }

    /** Saves a sword in slot 3 and a helmet as a kit, then gives it to a player holding an apple in slot 0. */
    StandinPlayer giveBack(boolean clearInventory) {
        StandinPlayer admin = op("Admin");
        admin.getInventory().setItem(3, new ItemStack(Material.IRON_SWORD));
        admin.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        run(admin, "kitadmin create warrior");
        // The option is set in the in-memory config after the kit is saved, so giveKit reads the
        // new value.
        plugin.getConfig().set("options.clear-inventory", clearInventory);

        StandinPlayer steve = server.join("Steve");
        steve.getInventory().setItem(0, new ItemStack(Material.GOLDEN_APPLE));
        // The kit is given directly, without the menu or a click.
        plugin.kitManager.giveKit(steve, "warrior");
        return steve;
    }

    static List<Material> types(ItemStack... items) {
        Material[] types = new Material[items.length];
        for (int i = 0; i < items.length; i++) {
            // Empty slots map to null, so whole rows can be compared in one assertion.
            types[i] = items[i] == null ? null : items[i].getType();
        }
        return Arrays.asList(types);
    }

    @Test
    void aKitWithClearInventoryGoesBackInItsSlotsAndIsWorn() {
        StandinPlayer steve = giveBack(true);
        // Clearing removes the apple from slot 0, and the sword returns to its saved slot 3.
        assertEquals(Arrays.asList(null, null, null, Material.IRON_SWORD),
                types(steve.getInventory().getItem(0), steve.getInventory().getItem(1), steve.getInventory().getItem(2), steve.getInventory().getItem(3)));
        assertEquals(Material.IRON_HELMET, steve.getInventory().getHelmet().getType());
        // The chestplate was saved as "AIR", so nothing is worn there.
        assertNull(steve.getInventory().getChestplate());
    }

    @Test
    void aKitOfArmourAloneIsWorn() {
        StandinPlayer admin = op("Admin");
        admin.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        run(admin, "kitadmin create tank");
        StandinPlayer steve = server.join("Steve");
        // Here clear-inventory is left at its configured value, and the helmet is still worn.
        plugin.kitManager.giveKit(steve, "tank");
        assertEquals(Material.IRON_HELMET, steve.getInventory().getHelmet().getType());
    }

    @Test
    void aKitWithoutClearInventoryFillsTheFirstFreeSlots() {
        StandinPlayer steve = giveBack(false);
        // Without clearing, the apple stays in slot 0, and the sword and helmet fill slots 1 and 2
        // in order.
        assertEquals(Arrays.asList(Material.GOLDEN_APPLE, Material.IRON_SWORD, Material.IRON_HELMET, null),
                types(steve.getInventory().getItem(0), steve.getInventory().getItem(1), steve.getInventory().getItem(2), steve.getInventory().getItem(3)));
        // In this mode the helmet is placed as an ordinary item and is not worn.
        assertNull(steve.getInventory().getHelmet());
    }
}
