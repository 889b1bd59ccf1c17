/*
 * Drives the kit plug-in from the outside, as players, ops and a console would, and checks the
 * chat messages, open inventories, balances and YAML files that result. Each test gets a freshly
 * loaded plug-in in an empty data folder from PluginTest, so kits.yml, bounties.yml and the player
 * files start blank. Kits are built through the real "kitadmin create" command via createWarrior.
 * Time-based behaviour is driven by explicit server ticks, and kills by server.kill with the
 * victim first and the killer, or null, second.
 */
package me.nordabex.kitpvp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import me.clip.placeholderapi.PlaceholderAPI;
import me.nordabex.kitpvp.data.API;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;
import standin.StandinPlugin;

/** One test a job, driven as players and the console would. */
class JobsTest extends PluginTest {

    /** Saves the op's inventory (a sword and a helmet) as the kit "warrior" of the default menu. */
    void createWarrior(StandinPlayer admin) {
        admin.getInventory().setItem(0, new ItemStack(Material.IRON_SWORD));
        admin.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        run(admin, "kitadmin create warrior");
        // The helmet slot is emptied as well, so the op wears nothing afterwards. Later checks of
        // a worn helmet can then only be met by a claimed kit.
        admin.getInventory().clear();
        admin.getInventory().setHelmet(null);
    }

    @Test
    void startWritesTheFilesAndHooksUp() {
        // Loading alone must write these three files into the data folder, before any player
        // joins.
        for (String name : Arrays.asList("config.yml", "kits.yml", "bounties.yml")) {
            assertTrue(new File(plugin.getDataFolder(), name).exists(), name);
        }
        StandinPlayer steve = server.join("Steve");
        // A plain player gets exactly one message from each command. For "kit" it is the region
        // refusal, and for the two admin commands it is the permission refusal seen later in this
        // class. dispatchCommand returning true means the command was registered and handled.
        for (String command : Arrays.asList("kit", "kitadmin", "kitpvpreload")) {
            steve.messages.clear();
            assertTrue(server.dispatchCommand(steve, command), command);
            assertEquals(1, steve.messages.size(), command);
        }
        // A player with no kills and no deaths reads "None" rather than a number.
        assertEquals("None", PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_kdr%"));
        assertSame(server.economy, Main.getEconomy());
    }

    @Test
    void joinMakesThePlayerFile() {
        StandinPlayer alex = server.join("Alex");
        YamlConfiguration data = file("players/" + alex.getUniqueId() + ".yml");
        // getKeys(false) keeps insertion order, so this also pins that "current" is written before
        // "best".
        assertEquals(Arrays.asList("current", "best"), Arrays.asList(data.getConfigurationSection("killstreak").getKeys(false).toArray()));
        assertEquals(0, data.getInt("killstreak.current"));
        assertEquals(0, data.getInt("killstreak.best"));
    }

    @Test
    void kitOpensTheMenuOnlyInsideTheRegion() {
        StandinPlayer steve = server.join("Steve");
        run(steve, "kit");
        assertEquals("&cYou must be in the kit select area to choose a kit.", said(steve));
        // "container.crafting" is the player's own inventory view, which shows that no menu was
        // opened.
        assertEquals("container.crafting", steve.getOpenInventory().getTitle());

        // The player joins at the spawn point, which lies inside this region, so the same "kit"
        // command now opens the menu.
        addKitRegion();
        run(steve, "kit");
        Inventory menu = steve.getOpenInventory().getTopInventory();
        assertEquals("&8Kits", plain(menu.getName()));
        assertEquals(27, menu.getSize());
        assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(0).getType());
        assertEquals(7, menu.getItem(0).getDurability());
        // Slot 13 is the middle of the 27-slot menu (row two, column five: 9 + 4). The warrior
        // entry comes from the default config even though no kit has been created in kits.yml.
        ItemMeta warrior = menu.getItem(13).getItemMeta();
        assertEquals("&aWarrior", plain(warrior.getDisplayName()));
        // Steve is not an op, so the first lore line reports that he lacks the kit.
        assertEquals(Arrays.asList("&cYou do not have this kit.", "&7Click to select."), Arrays.asList(plain(warrior.getLore().get(0)), plain(warrior.getLore().get(1))));
        assertEquals(Collections.singletonMap(Enchantment.ARROW_INFINITE, 1), warrior.getEnchants());
        assertEquals(Collections.singleton(ItemFlag.HIDE_ENCHANTS), warrior.getItemFlags());

        // The Recorder holds every permission but is not a Player, so the refusal here comes from
        // the sender type alone.
        Recorder console = new Recorder();
        run(console, "kit");
        assertEquals(Collections.singletonList("You must be a player to do this."), console.messages);
    }

    @Test
    void clickingAKitGivesItOnce() {
        StandinPlayer steve = op("Steve");
        createWarrior(steve);
        // Effects are set on the in-memory kit data, without saving, and the claim reads them from
        // there. In "speed:1:200" the second field is the amplifier, which is checked below.
        plugin.kitData.kits.set("kits.warrior.effects", Collections.singletonList("speed:1:200"));
        addKitRegion();
        run(steve, "kit");
        ItemStack gem = new ItemStack(Material.DIAMOND);
        ItemMeta named = gem.getItemMeta();
        named.setDisplayName("Gem");
        gem.setItemMeta(named);
        // A different item is put in the same slot index 13 of the player's own inventory, to
        // prove that clicks below the menu are told apart from clicks on it.
        steve.getInventory().setItem(13, gem);
        steve.messages.clear();
        // Raw slots 0 to 26 are the menu, and the player's storage slots 9 to 35 follow as raw 27
        // to 53. Inventory slot 13 is therefore raw 27 + (13 − 9) = 31, and clicking it must give
        // no message.
        server.click(steve, 27 + 13 - 9);
        assertTrue(steve.messages.isEmpty());

        InventoryClickEvent click = server.click(steve, 13);
        // The click is cancelled so the icon stays in the menu instead of moving onto the cursor.
        assertTrue(click.isCancelled());
        assertEquals("&7You have claimed the &aWarrior &7kit!", said(steve));
        assertEquals(Material.IRON_SWORD, steve.getInventory().getItem(0).getType());
        assertEquals(Material.IRON_HELMET, steve.getInventory().getHelmet().getType());
        assertEquals(PotionEffectType.SPEED, steve.getActivePotionEffects().iterator().next().getType());
        assertEquals(1, steve.getActivePotionEffects().iterator().next().getAmplifier());
        // The cooldown is stored as an absolute expiry in epoch milliseconds. 300000 ms is the
        // 300-second cooldown, and 5 s of slack absorbs the run time.
        long expiry = file("players/" + steve.getUniqueId() + ".yml").getLong("cooldowns.warrior");
        assertTrue(Math.abs(expiry - System.currentTimeMillis() - 300000) < 5000);
        // A successful claim closes the menu.
        assertEquals("container.crafting", steve.getOpenInventory().getTitle());

        run(steve, "kit");
        server.click(steve, 13);
        // Only milliseconds have passed since the claim, so just under 5 minutes remain and the
        // text reads "4m 5Xs". The menu stays open after a refused click.
        assertTrue(said(steve).matches("&cYou can use this kit again in &74m 5\\ds&c\\."), said(steve));
        assertEquals("&8Kits", plain(steve.getOpenInventory().getTitle()));

        StandinPlayer alex = server.join("Alex");
        run(alex, "kit");
        // Filler panes are cancelled without a message.
        assertTrue(server.click(alex, 0).isCancelled());
        assertTrue(alex.messages.isEmpty());
        server.click(alex, 13);
        assertEquals("&cYou do not have permission to use this kit.", said(alex));
        // A refused claim gives no items.
        assertNull(alex.getInventory().getItem(0));
    }

    @Test
    void anOpenMenuIsRefreshedEverySecond() {
        StandinPlayer steve = op("Steve");
        addKitRegion();
        run(steve, "kit");
        // The first tick runs a refresh before the cooldown exists. Ticks 2 to 20 must leave the
        // lore alone, and tick 21, 20 ticks (one second) after the first refresh, redraws it.
        ticks(1);
        plugin.playerStats.setKitCooldown(steve, "warrior", 300);
        ticks(19);
        // Steve is an op and owns the kit, so the "do not have" line is absent and "Click to
        // select." is the first lore line.
        assertEquals("&7Click to select.", plain(steve.getOpenInventory().getTopInventory().getItem(13).getItemMeta().getLore().get(0)));
        ticks(1);
        String lore = plain(steve.getOpenInventory().getTopInventory().getItem(13).getItemMeta().getLore().get(0));
        assertTrue(lore.matches("&7Available in &c4m 5\\ds"), lore);
    }

    @Test
    void anExpiredCooldownIsClearedOnTheNextTick() {
        StandinPlayer steve = server.join("Steve");
        // One expiry is already past and one lies a minute ahead. A single tick must drop only the
        // past one.
        plugin.pData.setLong(steve.getUniqueId().toString(), "cooldowns.warrior", System.currentTimeMillis() - 1);
        plugin.pData.setLong(steve.getUniqueId().toString(), "cooldowns.archer", System.currentTimeMillis() + 60000);
        ticks(1);
        assertFalse(plugin.playerStats.hasKitCooldown(steve, "warrior"));
        assertTrue(plugin.playerStats.hasKitCooldown(steve, "archer"));
    }

    @Test
    void kitadminCreateSavesTheInventory() {
        StandinPlayer admin = op("Admin");
        // Damage value 3, a custom name, lore and an enchantment all have to survive the save.
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 3);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("Blade");
        meta.setLore(Collections.singletonList("sharp"));
        meta.addEnchant(Enchantment.DAMAGE_ALL, 2, true);
        sword.setItemMeta(meta);
        admin.getInventory().setItem(4, sword);
        admin.getInventory().setItem(7, new ItemStack(Material.ARROW, 16, (short) 0));
        admin.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));

        run(admin, "kitadmin create warrior");
        assertEquals("&7You have created kit &cwarrior&7!", said(admin));
        YamlConfiguration kits = file("kits.yml");
        // Only the filled slots 4 and 7 are written, keyed by slot number in ascending order.
        assertEquals(Arrays.asList("4", "7"), Arrays.asList(kits.getConfigurationSection("kits.warrior.items").getKeys(false).toArray()));
        assertEquals("DIAMOND_SWORD", kits.getString("kits.warrior.items.4.type"));
        assertEquals(3, kits.getInt("kits.warrior.items.4.data"));
        assertEquals("Blade", kits.getString("kits.warrior.items.4.name"));
        assertEquals(Collections.singletonList("sharp"), kits.getStringList("kits.warrior.items.4.lore"));
        // Enchantments are saved as the lower-case enchantment name, a colon and the level.
        assertEquals(Collections.singletonList("damage_all:2"), kits.getStringList("kits.warrior.items.4.enchants"));
        assertEquals(16, kits.getInt("kits.warrior.items.7.amount"));
        // Every armour slot is written. An empty helmet becomes type "AIR" rather than being left
        // out.
        assertEquals("AIR", kits.getString("kits.warrior.armor.helmet.type"));
        assertEquals("IRON_BOOTS", kits.getString("kits.warrior.armor.boots.type"));

        // "add" behaves like "create" and refuses a name that already exists.
        run(admin, "kitadmin add warrior");
        assertEquals("&7The kit &cwarrior&7 already exists!", said(admin));
    }

    @Test
    void kitadminDeleteRemovesTheKit() {
        StandinPlayer admin = op("Admin");
        createWarrior(admin);
        run(admin, "kitadmin delete warrior");
        assertEquals("&7You have deleted kit &cwarrior&7!", said(admin));
        assertFalse(file("kits.yml").isSet("kits.warrior"));
        // "remove" behaves like "delete", and a second delete reports the kit as missing.
        run(admin, "kitadmin remove warrior");
        assertEquals("&7The kit &cwarrior&7 does not exist!", said(admin));
    }

    @Test
    void kitadminResetcooldown() {
        StandinPlayer admin = op("Admin");
        StandinPlayer steve = server.join("Steve");
        createWarrior(admin);
        plugin.playerStats.setKitCooldown(steve, "warrior", 300);

        // The reset tells both the admin and the target player.
        run(admin, "kitadmin resetcooldown Steve warrior");
        assertEquals("&7You have reset the &cwarrior &7cooldown of &cSteve&7.", said(admin));
        assertEquals("&7Your &cwarrior &7cooldown has been reset.", said(steve));
        assertFalse(plugin.playerStats.hasKitCooldown(steve, "warrior"));

        run(admin, "kitadmin resetcooldown Steve warrior");
        assertEquals("&cThat player has no cooldown on that kit.", said(admin));
        // Kit names must match exactly, so "Warrior" is not "warrior".
        run(admin, "kitadmin resetcooldown Steve Warrior");
        assertEquals("&cThe kit &7Warrior &cdoes not exist! Reminder: Kits are case sensitive!", said(admin));
        admin.messages.clear();
        // A missing kit argument sends the whole help list, one message per configured line. Its
        // last line is the resetcooldown usage.
        run(admin, "kitadmin resetcooldown Steve");
        assertEquals(plugin.getConfig().getStringList("messages.kit admin.help").size(), admin.messages.size());
        assertTrue(said(admin).startsWith("&c/kitadmin resetcooldown"));

        run(steve, "kitadmin resetcooldown Steve warrior");
        assertEquals("&cNo permission.", said(steve));
        Recorder console = new Recorder();
        // The console holds every permission, yet this subcommand still refuses it because the
        // sender is not a player.
        run(console, "kitadmin resetcooldown Steve warrior");
        assertEquals(Collections.singletonList("You must be a player to use this."), console.messages);
    }

    @Test
    void kitpvpreloadRereadsTheConfig() throws Exception {
        File config = new File(plugin.getDataFolder(), "config.yml");
        String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
        // The file on disk is changed, but the running plug-in keeps its loaded config until a
        // reload.
        Files.write(config.toPath(), text.replace("You must be in the kit select area", "Go to spawn").getBytes("UTF-8"));
        StandinPlayer steve = server.join("Steve");

        run(steve, "kitpvpreload");
        assertEquals("&cNo permission.", said(steve));
        run(steve, "kit");
        // A refused reload leaves the old text in use.
        assertEquals("&cYou must be in the kit select area to choose a kit.", said(steve));

        Recorder console = new Recorder();
        run(console, "kitpvpreload");
        assertEquals(Collections.singletonList("&aThe KitPvP config has been reloaded."), console.messages);
        run(steve, "kit");
        assertEquals("&cGo to spawn to choose a kit.", said(steve));
    }

    @Test
    void deathsPayRewardsAndTellEveryone() throws Exception {
        StandinPlayer steve = server.join("Steve");
        StandinPlayer alex = server.join("Alex");
        // Steve kills Alex. Each side then gets the broadcast death line followed by a personal
        // line.
        server.kill(alex, steve);
        assertEquals(100.0, server.economy.getBalance(steve));
        assertEquals(Arrays.asList("&cAlex &7was slain by &aSteve&7.", "&7You killed &cAlex&7."),
                Arrays.asList(plain(steve.messages.get(0)), plain(steve.messages.get(1))));
        assertEquals(Arrays.asList("&cAlex &7was slain by &aSteve&7.", "&7You were killed by &cSteve&7."),
                Arrays.asList(plain(alex.messages.get(0)), plain(alex.messages.get(1))));

        // Config changes go straight into the in-memory config, with no reload needed, and are
        // read at the next kill.
        plugin.getConfig().set("kill rewards.randomized", true);
        plugin.getConfig().set("kill rewards.amount", 1);
        server.kill(alex, steve);
        assertEquals(100.0, server.economy.getBalance(steve));

        alex.messages.clear();
        // A death with no killer uses the plain "died" texts.
        server.kill(alex, null);
        assertEquals(Arrays.asList("&cAlex &7died.", "&7You died."), Arrays.asList(plain(alex.messages.get(0)), plain(alex.messages.get(1))));

        // Registering a plug-in under this name and writing its config into
        // plugins/KitPvPStatLossPrevention/ marks "arena" as a protected world.
        server.addPlugin("KitPvPStatLossPrevention", StandinPlugin.class).getDataFolder().mkdirs();
        YamlConfiguration addon = new YamlConfiguration();
        addon.set("protected-worlds", Collections.singletonList("arena"));
        addon.save(new File(folder, "plugins/KitPvPStatLossPrevention/config.yml"));
        // Randomised rewards are switched off again, so an ordinary payout would show up in the
        // balance.
        plugin.getConfig().set("kill rewards.randomized", false);
        alex.location = new Location(server.world("arena"), 0, 64, 0);
        steve.messages.clear();
        server.kill(alex, steve);
        assertEquals(100.0, server.economy.getBalance(steve));
        // A death in a protected world pays nothing and sends the killer no message.
        assertTrue(steve.messages.isEmpty());
    }

    @Test
    void placeholders() throws Exception {
        StandinPlayer steve = op("Steve");
        StandinPlayer alex = server.join("Alex");
        // Without the add-on plug-ins loaded, these placeholders return fixed notices.
        assertEquals("KillStreak Addon Required|Bounty Addon Required", PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_killstreak%|%kitpvp2_bounty_self%"));
        server.addPlugin("KitPvPKillStreakAddon", StandinPlugin.class);
        server.addPlugin("KitPvPBountyAddon", StandinPlugin.class);
        plugin.playerStats.setKillStreak(steve, 1234);
        plugin.playerStats.setBestKillStreak(steve, 5);
        // Values are formatted with thousands separators, so 1234 becomes "1,234".
        assertEquals("1,234 5", PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_killstreak% %kitpvp2_best_killstreak%"));

        server.kill(alex, steve);
        // Steve has 1 kill and 0 deaths, which reads "Infinite". Alex has 0 kills and 1 death,
        // which reads "None".
        assertEquals("Infinite None", PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_kdr% ") + PlaceholderAPI.setPlaceholders(alex, "%kitpvp2_kdr%"));
        server.kill(steve, alex);
        server.kill(steve, alex);
        server.kill(alex, steve);
        // Steve now has 2 kills and 2 deaths, so 2 / 2 = 1, printed without decimals.
        assertEquals("1", PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_kdr%"));
        server.kill(alex, steve);
        // 3 kills / 2 deaths = 1.5.
        assertEquals("1.5", PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_kdr%"));

        createWarrior(steve);
        assertEquals("None", PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_kits_warrior_cooldown%"));
        plugin.playerStats.setKitCooldown(steve, "warrior", 90);
        // A 90-second cooldown reads "1m 30s", or "1m 29s" once a second boundary has passed.
        assertTrue(PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_kits_warrior_cooldown%").matches("1m 29s|1m 30s"));

        assertEquals("&cNo Bounty Found", plain(PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_bounty_self%")));
        plugin.playerStats.setBounty(alex, 2500);
        // The other-player form takes the name after "other_" and prints the amount with "$" and
        // separators.
        assertEquals("$2,500", PlaceholderAPI.setPlaceholders(steve, "%kitpvp2_bounty_other_Alex%"));
    }

    @Test
    void theApiThatAddonsCall() {
        StandinPlayer steve = server.join("Steve");
        StandinPlayer alex = server.join("Alex");
        API api = plugin.playerStats;
        server.kill(alex, steve);
        server.kill(steve, alex);
        // Steve ends with 1 kill and 2 deaths; the killerless death counts as a death too.
        server.kill(steve, null);
        assertEquals(1, api.getKills(steve));
        assertEquals(2, api.getDeaths(steve));

        api.setKillStreak(steve, 3);
        api.setBestKillStreak(steve, 7);
        assertEquals(3, api.getKillStreak(steve));
        assertEquals(7, api.getBestKillStreak(steve));

        assertFalse(api.hasBounty(alex));
        api.addBounty(alex, 50);
        api.addBounty(alex, 25);
        // Bounties add up (50 + 25 = 75) and are written to bounties.yml under the player's UUID
        // at once.
        assertEquals(75, file("bounties.yml").getInt(alex.getUniqueId().toString()));
        // setBounty replaces the total rather than adding to it.
        api.setBounty(alex, 10);
        assertEquals(10, api.getBounty(alex));
        api.removeBounty(alex);
        assertFalse(api.hasBounty(alex));

        api.giveTokens(steve, 5);
        api.removeTokens(steve, 2);
        assertEquals(3, api.getTokens(steve));
        // Removing 8 tokens from 3 stops at 0 instead of going negative.
        api.removeTokens(steve, 8);
        assertEquals(0, api.getTokens(steve));
        api.setTokens(steve, 9);
        assertEquals(9, api.getTokens(steve));

        assertNull(api.getCurrentKillEffect(steve));
        api.setCurrentKillEffect(steve, "flames");
        api.setCurrentKillSound(steve, "bell");
        api.setCurrentDeathSound(steve, "thunder");
        assertEquals(Arrays.asList("flames", "bell", "thunder"), Arrays.asList(api.getCurrentKillEffect(steve), api.getCurrentKillSound(steve), api.getCurrentDeathSound(steve)));
        // The unlocked lists are read from the player data under "cosmetics.kill sounds.unlocked".
        plugin.pData.setStringList(steve.getUniqueId().toString(), "cosmetics.kill sounds.unlocked", Collections.singletonList("bell"));
        assertEquals(Collections.singletonList("bell"), api.getKillSounds(steve));
        assertTrue(api.getKillEffects(steve).isEmpty());
        assertTrue(api.getDeathSounds(steve).isEmpty());

        // The menu in the config shows a warrior entry, but getKits lists only kits saved in
        // kits.yml.
        assertTrue(api.getKits().isEmpty());
        createWarrior(op("Admin"));
        assertEquals(Collections.singletonList("warrior"), api.getKits());
    }
}
