/*
 * Stores a player's current inventory as a named kit in the kit configuration, and later rebuilds
 * that kit onto a player. createKit walks the 36 main inventory slots and the four armor slots,
 * writes each item's type, durability, amount, display name, lore and enchantments under
 * "kits.<name>", and then saves the kit data. giveKit reads the same keys back. Depending on the
 * plugin's options.clear-inventory setting, it may clear the player first, then applies any listed
 * potion effects and recreates each item in its recorded slot or in free space. The key layout
 * written by createKit is what giveKit parses.
 */
package me.nordabex.kitpvp.kits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.nordabex.kitpvp.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Holds no kit state of its own; every call goes through plugin.kitData for stored kits and
 * through plugin.playerStats for clearing players.
 */
public class KitManager {

    /**
     * Looked up through the Bukkit plugin registry when the manager is constructed, giving access
     * to kitData, playerStats and the main config.
     */
    private Main plugin = Main.getPlugin(Main.class);

    /**
     * Refuses to overwrite: if a "kits.<kitName>" section already exists, it messages the player
     * and returns without changes. The kit name is used as a raw path segment, so a name
     * containing a dot would nest deeper sections.
     */
    public void createKit(Player p, String kitName) {
        FileConfiguration config = plugin.kitData.getKitData();
        PlayerInventory inv = p.getInventory();
        if (config.getConfigurationSection("kits." + kitName) != null) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7The kit &c" + kitName + "&7 already exists!"));
            return;
        }
        String path = "kits." + kitName + ".";
        config.createSection("kits." + kitName);
        // Indices 0 to 35 cover the hotbar and main storage of a PlayerInventory; armor slots are
        // read separately below, so each stored key is the slot number giveKit restores into.
        for (int i = 0; i < 36; i++) {
            ItemStack is = inv.getItem(i);
            // Empty slots produce no key at all, rather than an AIR entry as armor does.
            if (is == null || is.getType() == Material.AIR) {
                continue;
            }
            // Keys take the form "kits.<kitName>.items.<slot>", e.g. slot 4 of kit "archer" is
            // written under "kits.archer.items.4".
            String slot = path + "items." + i;
            config.set(slot + ".type", is.getType().toString().toUpperCase());
            // Durability is stored as "data" and restored by giveKit as the third ItemStack
            // constructor argument, cast back to short.
            config.set(slot + ".data", is.getDurability());
            config.set(slot + ".amount", is.getAmount());
            if (is.hasItemMeta()) {
                if (is.getItemMeta().hasDisplayName()) {
                    config.set(slot + ".name", is.getItemMeta().getDisplayName());
                }

                if (is.getItemMeta().hasLore()) {
                    config.set(slot + ".lore", is.getItemMeta().getLore());
                }
                // Enchantments are read from the ItemStack itself, and the list is written only
                // when the meta reports at least one.
                if (is.getItemMeta().hasEnchants()) {
                    Map<Enchantment, Integer> enchants = is.getEnchantments();
                    List<String> enchantList = new ArrayList<>();
                    for (Enchantment e : is.getEnchantments().keySet()) {
                        int level = enchants.get(e);
                        // Each enchantment becomes "<lowercased name>:<level>", e.g. DAMAGE_ALL at
                        // level 2 gives "damage_all:2"; giveKit splits on the colon and uppercases
                        // the name again for Enchantment.getByName.
                        enchantList.add(e.getName().toLowerCase() + ":" + level);
                    }
                    config.set(slot + ".enchants", enchantList);
                }
            }
        }
        {
            // Each of the four armor pieces is written the same way; only type, enchants, name and
            // lore are stored, so amount and durability are not kept for armor.
            if (inv.getHelmet() != null) {
                String armorPath = path + "armor.helmet.";
                ItemStack armor = inv.getHelmet();
                config.set(armorPath + "type", armor.getType().toString().toUpperCase());
                if (armor.hasItemMeta()) {
                    if (armor.getItemMeta().hasEnchants()) {
                        Map<Enchantment, Integer> enchants = armor.getEnchantments();
                        List<String> enchantList = new ArrayList<>();
                        for (Enchantment e : armor.getEnchantments().keySet()) {
                            int level = enchants.get(e);
                            enchantList.add(e.getName().toLowerCase() + ":" + level);
                        }
                        config.set(armorPath + "enchants", enchantList);
                    }
                    if (armor.getItemMeta().hasDisplayName()) {
                        config.set(armorPath + "name", armor.getItemMeta().getDisplayName());
                    }
                    if (armor.getItemMeta().hasLore()) {
                        config.set(armorPath + "lore", armor.getItemMeta().getLore());
                    }
                }
            } else {
                // An empty armor slot is still recorded, with type "AIR", so every kit created
                // here has all four armor sections.
                String armorPath = path + "armor.helmet.";
                config.set(armorPath + "type", "AIR");
            }
            if (inv.getChestplate() != null) {
                String armorPath = path + "armor.chestplate.";
                ItemStack armor = inv.getChestplate();
                config.set(armorPath + "type", armor.getType().toString().toUpperCase());
                if (armor.hasItemMeta()) {
                    if (armor.getItemMeta().hasEnchants()) {
                        Map<Enchantment, Integer> enchants = armor.getEnchantments();
                        List<String> enchantList = new ArrayList<>();
                        for (Enchantment e : armor.getEnchantments().keySet()) {
                            int level = enchants.get(e);
                            enchantList.add(e.getName().toLowerCase() + ":" + level);
                        }
                        config.set(armorPath + "enchants", enchantList);
                    }
                    if (armor.getItemMeta().hasDisplayName()) {
                        config.set(armorPath + "name", armor.getItemMeta().getDisplayName());
                    }
                    if (armor.getItemMeta().hasLore()) {
                        config.set(armorPath + "lore", armor.getItemMeta().getLore());
                    }
                }
            } else {
                String armorPath = path + "armor.chestplate.";
                config.set(armorPath + "type", "AIR");
            }
            if (inv.getLeggings() != null) {
                String armorPath = path + "armor.leggings.";
                ItemStack armor = inv.getLeggings();
                config.set(armorPath + "type", armor.getType().toString().toUpperCase());
                if (armor.hasItemMeta()) {
                    if (armor.getItemMeta().hasEnchants()) {
                        Map<Enchantment, Integer> enchants = armor.getEnchantments();
                        List<String> enchantList = new ArrayList<>();
                        for (Enchantment e : armor.getEnchantments().keySet()) {
                            int level = enchants.get(e);
                            enchantList.add(e.getName().toLowerCase() + ":" + level);
                        }
                        config.set(armorPath + "enchants", enchantList);
                    }
                    if (armor.getItemMeta().hasDisplayName()) {
                        config.set(armorPath + "name", armor.getItemMeta().getDisplayName());
                    }
                    if (armor.getItemMeta().hasLore()) {
                        config.set(armorPath + "lore", armor.getItemMeta().getLore());
                    }
                }
            } else {
                String armorPath = path + "armor.leggings.";
                config.set(armorPath + "type", "AIR");
            }
            if (inv.getBoots() != null) {
                String armorPath = path + "armor.boots.";
                ItemStack armor = inv.getBoots();
                config.set(armorPath + "type", armor.getType().toString().toUpperCase());
                if (armor.hasItemMeta()) {
                    if (armor.getItemMeta().hasEnchants()) {
                        Map<Enchantment, Integer> enchants = armor.getEnchantments();
                        List<String> enchantList = new ArrayList<>();
                        for (Enchantment e : armor.getEnchantments().keySet()) {
                            int level = enchants.get(e);
                            enchantList.add(e.getName().toLowerCase() + ":" + level);
                        }
                        config.set(armorPath + "enchants", enchantList);
                    }
                    if (armor.getItemMeta().hasDisplayName()) {
                        config.set(armorPath + "name", armor.getItemMeta().getDisplayName());
                    }
                    if (armor.getItemMeta().hasLore()) {
                        config.set(armorPath + "lore", armor.getItemMeta().getLore());
                    }
                }
            } else {
                String armorPath = path + "armor.boots.";
                config.set(armorPath + "type", "AIR");
            }
        }
        // config.set only changes the in-memory configuration; the kit reaches the kit data store
        // through this saveKitData call.
        plugin.kitData.saveKitData();
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7You have created kit &c" + kitName + "&7!"));
    }

    /**
     * Rebuilds kit "kitName" onto player p; an unknown name only sends a message. Lookups use the
     * same "kits.<kitName>." prefix that createKit writes.
     */
    public void giveKit(Player p, String kitName) {
        FileConfiguration config = plugin.kitData.getKitData();
        if (config.getConfigurationSection("kits." + kitName) == null) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7The kit &c" + kitName + " &7does not exist!"));
            return;

        }
        // When true, the player is cleared first, and every item goes back into its exact stored
        // slot or armor slot. When false, items are added to whatever free space remains, and
        // armor is handed over as ordinary items rather than worn.
        boolean clearinventory = plugin.getConfig().getBoolean("options.clear-inventory");
        if (clearinventory) {
            plugin.playerStats.clearInventory(p);
            plugin.playerStats.removePotionEffects(p);
        }
        String path = "kits." + kitName + ".";
        ConfigurationSection itemsSection = config.getConfigurationSection(path + "items");
        // Effects are read as "<type>:<amplifier>:<duration>" strings; createKit never writes this
        // key. Bukkit's getStringList returns an empty list rather than null for a missing key, so
        // the branch below runs for every kit and always removes the player's current potion
        // effects.
        List<String> effects = config.getStringList(path + "effects");
        if (effects != null) {
            plugin.playerStats.removePotionEffects(p);
            for (String s1 : effects) {
                String[] indiEffects = s1.split(":");
                // Index 1 is the amplifier and index 2 the duration in ticks, matching
                // PotionEffect(type, duration, amplifier): "speed:1:200" gives SPEED at amplifier
                // 1 for 200 ticks. An entry with fewer than three parts throws
                // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException.
                p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(indiEffects[0].toUpperCase()), Integer.parseInt(indiEffects[2]), Integer.parseInt(indiEffects[1])));
            }
        }
        // Keys are the slot numbers written by createKit and must parse as integers. A kit saved
        // from an empty main inventory has no items section and gives only its armor.
        for (String str : itemsSection == null ? Collections.<String>emptySet() : itemsSection.getKeys(false)) {
            // A key that is not numeric throws NumberFormatException out of giveKit.
            int slot = Integer.parseInt(str);
            // A slot outside 0 to 36 ends the whole method, not just this item, so later items,
            // all armor and the final inventory update are skipped. createKit itself only writes 0
            // to 35.
            if ((0 > slot) || (slot > 36)) {
                return;
            }
            String itemPath = path + "items." + slot + ".";
            int data = config.getInt(itemPath + "data");
            // The stored type is the Material enum name written by createKit; getMaterial returns
            // null for a name it does not know.
            Material material = Material.getMaterial(config.getString(itemPath + "type"));
            String name = config.getString(itemPath + "name");
            List<String> lore = config.getStringList(itemPath + "lore");
            List<String> enchants = config.getStringList(itemPath + "enchants");
            // A missing amount or data reads as 0 through getInt.
            int amount = config.getInt(itemPath + "amount");
            // For example, type "DIAMOND_SWORD", amount 1 and data 5 give one sword with
            // durability value 5.
            ItemStack is = new ItemStack(material, amount, (short) data);
            ItemMeta im = is.getItemMeta();
            // An item whose meta is null, as for AIR, is skipped here and never placed.
            if (im == null) continue;
            if (name != null) {
                // Stored names go through & colour translation, so names typed with & codes in the
                // kit data are converted to colours.
                im.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
            }
            // getStringList never returns null, so lore is always set, to an empty list when the
            // kit stores none.
            if (lore != null) {
                List<String> itemLoreColored = new ArrayList<>();
                for (String newlore : lore) {
                    itemLoreColored.add(ChatColor.translateAlternateColorCodes('&', newlore));
                }
                im.setLore(itemLoreColored);
            }
            // Uses the same "name:level" format createKit writes; passing true lets levels above
            // the enchantment's normal maximum be applied.
            if (enchants != null) {
                for (String s1 : enchants) {
                    String[] indiEnchants = s1.split(":");
                    im.addEnchant(Enchantment.getByName(indiEnchants[0].toUpperCase()), Integer.parseInt(indiEnchants[1]), true);
                }
            }
            is.setItemMeta(im);
            // addItem stacks into or fills the first slots that can take the item, and anything
            // that does not fit is returned by addItem and not given. setItem instead overwrites
            // the recorded slot, which is exact only because the inventory was just cleared.
            if (!clearinventory) {
                p.getInventory().addItem(is);
            } else {
                p.getInventory().setItem(slot, is);
            }
        }

        //GIVE ARMOR
        String helmet = config.getString(path + "armor.helmet");
        String chestplate = config.getString(path + "armor.chestplate");
        String leggings = config.getString(path + "armor.leggings");
        String boots = config.getString(path + "armor.boots");
        // Each armor piece is rebuilt only when its value under "kits.<kitName>.armor" is
        // non-null. Pieces written as "AIR" by createKit give an ItemStack with no meta, so only
        // the placement below happens for them.
        if (helmet != null) {
            String armorPath = path + "armor.helmet.";
            Material type = Material.getMaterial(config.getString(path + "armor.helmet.type"));
            String name = config.getString(armorPath + "name");
            List<String> lore = config.getStringList(armorPath + "lore");
            List<String> enchants = config.getStringList(armorPath + "enchants");
            // Armor is always built as a single item with default durability, since createKit
            // stores no amount or data for it.
            ItemStack armor = new ItemStack(type);
            ItemMeta armormeta = armor.getItemMeta();
            if (armormeta != null) {
                if (name != null) {
                    armormeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
                }
                if (lore != null) {
                    List<String> itemLoreColored = new ArrayList<>();
                    for (String newlore : lore) {
                        itemLoreColored.add(ChatColor.translateAlternateColorCodes('&', newlore));
                    }
                    armormeta.setLore(itemLoreColored);
                }
                if (enchants != null) {
                    for (String s1 : enchants) {
                        String[] indiEnchants = s1.split(":");
                        armormeta.addEnchant(Enchantment.getByName(indiEnchants[0].toUpperCase()), Integer.parseInt(indiEnchants[1]), true);
                    }
                }
                armor.setItemMeta(armormeta);
            }
            // Without clearing, the helmet goes into the main inventory like any other item
            // instead of the head slot. With clearing, setHelmet equips it directly and replaces
            // whatever is worn.
            if (!clearinventory) {
                p.getInventory().addItem(armor);
            } else {
                p.getInventory().setHelmet(armor);
            }
        }
        // Same steps as the helmet, ending in setChestplate when clearing.
        if (chestplate != null) {
            String armorPath = path + "armor.chestplate.";
            Material type = Material.getMaterial(config.getString(path + "armor.chestplate.type"));
            String name = config.getString(armorPath + "name");
            List<String> lore = config.getStringList(armorPath + "lore");
            List<String> enchants = config.getStringList(armorPath + "enchants");
            ItemStack armor = new ItemStack(type);
            ItemMeta armormeta = armor.getItemMeta();
            if (armormeta != null) {
                if (name != null) {
                    armormeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
                }
                if (lore != null) {
                    List<String> itemLoreColored = new ArrayList<>();
                    for (String newlore : lore) {
                        itemLoreColored.add(ChatColor.translateAlternateColorCodes('&', newlore));
                    }
                    armormeta.setLore(itemLoreColored);
                }
                if (enchants != null) {
                    for (String s1 : enchants) {
                        String[] indiEnchants = s1.split(":");
                        armormeta.addEnchant(Enchantment.getByName(indiEnchants[0].toUpperCase()), Integer.parseInt(indiEnchants[1]), true);
                    }
                }
                armor.setItemMeta(armormeta);
            }
            if (!clearinventory) {
                p.getInventory().addItem(armor);
            } else {
                p.getInventory().setChestplate(armor);
            }
        }
        // Same steps as the helmet, ending in setLeggings when clearing.
        if (leggings != null) {
            String armorPath = path + "armor.leggings.";
            Material type = Material.getMaterial(config.getString(path + "armor.leggings.type"));
            String name = config.getString(armorPath + "name");
            List<String> lore = config.getStringList(armorPath + "lore");
            List<String> enchants = config.getStringList(armorPath + "enchants");
            ItemStack armor = new ItemStack(type);
            ItemMeta armormeta = armor.getItemMeta();
            if (armormeta != null) {
                if (name != null) {
                    armormeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
                }
                if (lore != null) {
                    List<String> itemLoreColored = new ArrayList<>();
                    for (String newlore : lore) {
                        itemLoreColored.add(ChatColor.translateAlternateColorCodes('&', newlore));
                    }
                    armormeta.setLore(itemLoreColored);
                }
                if (enchants != null) {
                    for (String s1 : enchants) {
                        String[] indiEnchants = s1.split(":");
                        armormeta.addEnchant(Enchantment.getByName(indiEnchants[0].toUpperCase()), Integer.parseInt(indiEnchants[1]), true);
                    }
                }
                armor.setItemMeta(armormeta);
            }
            if (!clearinventory) {
                p.getInventory().addItem(armor);
            } else {
                p.getInventory().setLeggings(armor);
            }
        }
        // Same steps as the helmet, ending in setBoots when clearing.
        if (boots != null) {
            String armorPath = path + "armor.boots.";
            Material type = Material.getMaterial(config.getString(path + "armor.boots.type"));
            String name = config.getString(armorPath + "name");
            List<String> lore = config.getStringList(armorPath + "lore");
            List<String> enchants = config.getStringList(armorPath + "enchants");
            ItemStack armor = new ItemStack(type);
            ItemMeta armormeta = armor.getItemMeta();
            if (armormeta != null) {
                if (name != null) {
                    armormeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
                }
                if (lore != null) {
                    List<String> itemLoreColored = new ArrayList<>();
                    for (String newlore : lore) {
                        itemLoreColored.add(ChatColor.translateAlternateColorCodes('&', newlore));
                    }
                    armormeta.setLore(itemLoreColored);
                }
                if (enchants != null) {
                    for (String s1 : enchants) {
                        String[] indiEnchants = s1.split(":");
                        armormeta.addEnchant(Enchantment.getByName(indiEnchants[0].toUpperCase()), Integer.parseInt(indiEnchants[1]), true);
                    }
                }
                armor.setItemMeta(armormeta);
            }
            if (!clearinventory) {
                p.getInventory().addItem(armor);
            } else {
                p.getInventory().setBoots(armor);
            }
        }

        // Sends the rebuilt inventory to the client so the slot changes made above show up
        // immediately.
        p.updateInventory();
    }
}
