/*
 * Gates a kit menu behind WorldGuard regions, builds that menu from config, and resolves clicks in
 * it. The command opens the menu only when one of the player's current regions is on the
 * configured list; otherwise a configured message is sent. Each entry under kits.gui.slots becomes
 * one item, with lore chosen by permission and cooldown state. A click in a window whose title
 * matches the configured menu title is cancelled, then resolved against the config entry whose key
 * equals the clicked slot number. Resolving checks permission and cooldown, gives the kit and
 * records a new cooldown.
 */
package me.nordabex.kitpvp.kits;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.nordabex.kitpvp.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class KitCommand implements CommandExecutor, Listener {

    /**
     * Shared plugin instance, used for config reads and for the playerStats and kitManager
     * helpers.
     */
    private Main plugin;

    public KitCommand(Main pl) {
        this.plugin = pl;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("You must be a player to do this.");
            return true;
        } else {

            Player player = (Player) sender;

            List<String> regions = plugin.getConfig().getStringList("settings.kit select region");

            // Walks every region at the player's location. The first region on the configured list
            // opens the menu and ends the command.
            for (ProtectedRegion rg : WGBukkit.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation())) {
                ArrayList<String> triggerRegions = new ArrayList<>();

                for (String region : regions) {
                    triggerRegions.add(region);
                }

                // The region ID is lowercased but the list entries are not, so only lowercase
                // entries in the config can ever match.
                if (triggerRegions.contains(rg.getId().toLowerCase())) {

                    kitGUI(player);
                    return true;
                }
            }

            // Reached when the player stands in no region or in none of the listed ones.
            String message = plugin.getConfig().getString("messages.not in kit region");
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

        }

        return true;
    }


    public void kitGUI(Player player) {
        // Bukkit requires a chest size that is a multiple of 9, such as 27 or 54.
        int size = plugin.getConfig().getInt("kits.gui.size");
        String title = plugin.getConfig().getString("kits.gui.title");
        Inventory inv = Bukkit.getServer().createInventory(null, size, ChatColor.translateAlternateColorCodes('&', title));

        // Only the direct child keys are read, so each key is one menu entry.
        for (String items : plugin.getConfig().getConfigurationSection("kits.gui.slots").getKeys(false)) {
            String displayname = plugin.getConfig().getString("kits.gui.slots." + items + ".displayname");
            // Material.valueOf throws IllegalArgumentException when the configured name is not a
            // Material constant.
            Material itemMaterial = Material.valueOf(plugin.getConfig().getString("kits.gui.slots." + items + ".material"));
            boolean glowing = plugin.getConfig().getBoolean("kits.gui.slots." + items + ".glowing");
            int position = plugin.getConfig().getInt("kits.gui.slots." + items + ".position");
            List<String> itemLoreColored = new ArrayList<>();
            String permission = plugin.getConfig().getString("kits.gui.slots." + items + ".permission");
            boolean fillerValue = plugin.getConfig().getBoolean("kits.gui.slots." + items + ".filler");


            // Filler entries get no lore and need no kit or permission.
            if (!fillerValue) {
                String kit = plugin.getConfig().getString("kits.gui.slots." + items + ".kit");
                // The no-permission lore is added first, and the cooldown or select-kit lore is
                // still appended after it. A player without permission therefore sees both sets.
                if (!player.hasPermission(permission)) {
                    List<String> itemLore = plugin.getConfig().getStringList("kits.gui.slots." + items + ".lore.no-permission");
                    for (String lore : itemLore) {
                        itemLoreColored.add(ChatColor.translateAlternateColorCodes('&', lore));
                    }
                }
                if (plugin.playerStats.hasKitCooldown(player, kit)) {
                    List<String> itemLore = plugin.getConfig().getStringList("kits.gui.slots." + items + ".lore.cooldown");
                    String cooldown = plugin.playerStats.getKitCooldown(player, kit);
                    for (String lore : itemLore) {
                        // replaceAll treats the placeholder as a regex and the cooldown text as a
                        // replacement pattern.
                        lore = lore.replaceAll("%cooldown%", cooldown);
                        itemLoreColored.add(ChatColor.translateAlternateColorCodes('&', lore));
                    }
                } else {
                    List<String> itemLore = plugin.getConfig().getStringList("kits.gui.slots." + items + ".lore.select-kit");
                    for (String lore : itemLore) {
                        itemLoreColored.add(ChatColor.translateAlternateColorCodes('&', lore));
                    }
                }
            }

            // The data value is cut to a byte and then widened to a short. For example, 300
            // becomes 44 and 200 becomes -56.
            ItemStack item = new ItemStack(itemMaterial, 1, (short) (byte) plugin.getConfig().getInt("kits.gui.slots." + items + ".data"));
            ItemMeta itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayname));
            itemMeta.setLore(itemLoreColored);

            if (glowing) {
                // A hidden enchantment makes the item shine. The true flag allows the level
                // regardless of the enchantment's limits.
                itemMeta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }

            item.setItemMeta(itemMeta);
            // When two entries share a position, the later one overwrites the earlier.
            inv.setItem(position, item);
        }

        player.openInventory(inv);

    }


    @EventHandler
    public void GUIclick(InventoryClickEvent event) {

        // Assumes that every clicker is a Player.
        Player player = (Player) event.getWhoClicked();
        Inventory open = event.getInventory();
        ItemStack item = event.getCurrentItem();
        int slot = event.getSlot();

        // The menu is recognised only by its title, so any window with the same title is handled
        // here too.
        if (open.getName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("kits.gui.title")))) {
            // Cancelled before the early returns, so no item can be moved in or out of the menu.
            event.setCancelled(true);

            // A click in the player's own inventory below the menu resolves nothing.
            if (item == null || !item.hasItemMeta() || event.getRawSlot() >= open.getSize()) {
                return;
            }

            // The slot number is used as the config key, so an entry resolves only when its key
            // equals the slot it is placed in.
            boolean fillerValue = plugin.getConfig().getBoolean("kits.gui.slots." + slot + ".filler");

            if (fillerValue) {
                return;
            }

            event.setCancelled(true);

            String permission = plugin.getConfig().getString("kits.gui.slots." + slot + ".permission");
            if (!player.hasPermission(permission)) {
                String message = plugin.getConfig().getString("messages.kits.no-permission");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, message)));
                return;
            }

            String kit = plugin.getConfig().getString("kits.gui.slots." + slot + ".kit");

            // While the kit is on cooldown, the menu is rebuilt so its lore shows the current
            // remaining time.
            if (plugin.playerStats.hasKitCooldown(player, kit)) {
                String message = plugin.getConfig().getString("messages.kits.cooldown");
                String cooldown = plugin.playerStats.getKitCooldown(player, kit);
                message = message.replaceAll("%time%", cooldown);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                kitGUI(player);
                return;
            }

            String message = plugin.getConfig().getString("messages.kits.kit-claimed");
            // The clicked item's coloured display name fills in the %kit% placeholder.
            message = message.replaceAll("%kit%", item.getItemMeta().getDisplayName());

            player.sendMessage(ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, message)));

            plugin.kitManager.giveKit(player, kit);

            // The literal value none skips recording a cooldown.
            if (!plugin.getConfig().getString("kits.gui.slots." + slot + ".cooldown").equalsIgnoreCase("none")) {
                // getInt yields 0 for a value that is not numeric.
                int cooldown = plugin.getConfig().getInt("kits.gui.slots." + slot + ".cooldown");
                plugin.playerStats.setKitCooldown(player, kit, cooldown);
            }


            player.closeInventory();
        }

    }

}
