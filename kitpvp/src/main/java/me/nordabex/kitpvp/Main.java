/*
 * Starts the kit PvP plugin. onEnable builds the data holders, command executors, listeners,
 * placeholder hook and stats API, hooks Vault's economy, then loads config.yml and starts two
 * repeating sync tasks. Other classes reach shared state through the public fields such as pData,
 * kitData, bountyData and playerStats, so each must be assigned before a task or listener reads
 * it. One task deletes expired kit cooldowns from player data every tick. The other redraws the
 * kit GUI about once a second for players who have it open.
 */
package me.nordabex.kitpvp;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderHook;
import me.negative.kitpvprecoded.statlossprevention.StatLossPreventionAPI;
import me.nordabex.kitpvp.commands.ReloadConfig;
import me.nordabex.kitpvp.data.API;
import me.nordabex.kitpvp.data.BountyData;
import me.nordabex.kitpvp.data.JoinData;
import me.nordabex.kitpvp.data.KitData;
import me.nordabex.kitpvp.data.PlayerData;
import me.nordabex.kitpvp.hooks.HookPAPI;
import me.nordabex.kitpvp.kits.KitAdmin;
import me.nordabex.kitpvp.kits.KitCommand;
import me.nordabex.kitpvp.kits.KitManager;
import me.nordabex.kitpvp.listeners.Death;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    public PlayerData pData;
    public KitData kitData;
    public API playerStats;
    public StatLossPreventionAPI statLossPreventionAPI;
    public KitManager kitManager;
    public BountyData bountyData;
    private KitCommand kitcmd;
    private HookPAPI hookPAPI;
    /**
     * Static, so the economy can be read through getEconomy without a Main reference; it stays
     * null when setupEconomy finds no Vault plugin or no registered Economy provider.
     */
    public static Economy econ = null;
    public ArrayList<Player> buildmode = new ArrayList<>();

    /**
     * Order matters here: pData and kitcmd are assigned before the repeating tasks that read them
     * are scheduled. The bStats pie reads the language lazily through its lambda, so it sees the
     * config loaded further down.
     */
    public void onEnable() {

        // METRICS
        Metrics metrics = new Metrics(this, 7993);

        // Reports the configured language, or "en" when the key is missing.
        metrics.addCustomChart(new Metrics.SimplePie("used_language", () -> getConfig().getString("language", "en")));

        // REGISTERS
        registerCommands();
        registerEvents();
        registerPlayerData();
        registerKitData();
        registerKitCMDIntegration();

        hookPAPI();
        getAPI();

        getStatLossPreventionAPI();

        // register other
        registerBountyData();

        // economy (vault)
        setupEconomy();

        // config
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        reloadConfig();

        // CLEARING COOLDOWNS
        kitcooldowns();

        // keep open kit GUIs up to date
        inventoryrefresh();

        // find addons
        findAddons();
    }

    private void findAddons() {

        // KILL STREAKS ADDON
        // BOUNTY ADDON
        // STAT LOSS PREVENTION ADDON
        System.out.println(" ");
        System.out.println("[KitPvP Recoded Addons] Searching for addons...");

        if (pluginEnabled("KitPvPKillStreakAddon")) {
            System.out.println("[KitPvP Recoded Addons] Found addon KillStreaks");
        }

        if (pluginEnabled("KitPvPBountyAddon")) {
            System.out.println("[KitPvP Recoded Addons] Found addon Bounty");
        }

        if (pluginEnabled("KitPvPStatLossPrevention")) {
            System.out.println("[KitPvP Recoded Addons] Found addon Stat Loss Prevention");
        }

        // The fallback line prints only when none of the three names is found; each check asks the
        // plugin manager again.
        if (!pluginEnabled("KitPvPKillStreakAddon") && !pluginEnabled("KitPvPBountyAddon") && !pluginEnabled("KitPvPStatLossPrevention")) {
            System.out.println("[KitPvP Recoded Addons] No addons found");
        }

        System.out.println(" ");
    }

    /**
     * Checks only that the plugin manager returns a plugin under this exact name; whether that
     * plugin is currently enabled is not tested.
     */
    public boolean pluginEnabled(String name) {

        if (Bukkit.getPluginManager().getPlugin(name) == null) {
            return false;
        }

        return true;
    }

    /**
     * Replaces playerStats with a fresh API and kitManager with a fresh KitManager.
     */
    public void getAPI() {

        getPlayer();
        getKitManager();
    }

    private void hookPAPI() {

        hookPAPI = new HookPAPI();
        hookPAPI.registerPAPIPlaceholders();
    }

    public void registerPAPIPlaceholders() {
        // Groups digits by thousands with up to two decimals, so a kill streak of 1234567 prints
        // as 1,234,567 and a bounty of 2500 as $2,500.
        DecimalFormat df = new DecimalFormat("###,###,###,###.##");
        PlaceholderAPI.registerPlaceholderHook("kitpvp2", new PlaceholderHook() {
            @Override
            public String onRequest(OfflinePlayer p, String params) {
                if (p != null && p.isOnline()) {
                    return onPlaceholderRequest(p.getPlayer(), params);
                }
                return null;
            }

            @Override
            public String onPlaceholderRequest(Player p, String params) {
                if (p == null) {
                    return null;
                }
                // Both kill streak identifiers answer only when a plugin named
                // KitPvPKillStreakAddon is present; otherwise they fall through to null.
                if(pluginEnabled("KitPvPKillStreakAddon")) {
                    if (params.equalsIgnoreCase("current-killstreak")) {
                        int currentkillstreak = playerStats.getKillStreak(p);
                        return df.format(currentkillstreak);
                    }
                    if (params.equalsIgnoreCase("best-killstreak")) {
                        int bestkillstreak = playerStats.getBestKillStreak(p);
                        return df.format(bestkillstreak);
                    }
                }
                if (pluginEnabled("KitPvPBountyAddon") && params.equalsIgnoreCase("bounty")) {
                    if (!playerStats.hasBounty(p)) {
                        return "None";
                    } else {
                        int bounty = playerStats.getBounty(p);
                        return "$" + df.format(bounty);
                    }
                }
                // The zero cases are settled before the ratio is used, because getKDR divides by
                // deaths: 10 kills and 0 deaths give "Infinite", 0 kills and 5 deaths give "None",
                // 0 and 0 reach the last branch and give "None", and 7 kills with 3 deaths format
                // 2.333 as "2.33".
                if (params.equalsIgnoreCase("kdr")) {
                    double playerKDR = playerStats.getKDR(p);
                    DecimalFormat df1 = new DecimalFormat("###,###.##");
                    if (playerStats.getDeaths(p) == 0 && playerStats.getKills(p) != 0) {
                        return "Infinite";
                    } else if (playerStats.getKills(p) == 0 && playerStats.getDeaths(p) != 0) {
                        return "None";
                    } else if (playerStats.getKills(p) != 0) {
                        return df1.format(playerKDR);
                    } else if (playerStats.getDeaths(p) == 0) {
                        return "None";
                    }
                }
                return null;
            }
        });
    }

    private void registerPlayerData() {

        pData = new PlayerData();
    }

    private void registerKitData() {

        // Setup creates kits.yml with an empty kits section when it is missing and loads it; the
        // save and reload that follow write it back and re-read it from disk.
        kitData = new KitData();
        kitData.setupKitData();
        kitData.saveKitData();
        kitData.reloadKitData();
    }

    private void registerBountyData() {

        // The same setup, save, reload sequence for the bounty data that API's bounty methods read
        // through bountyData.bountydata.
        bountyData = new BountyData();
        bountyData.setupBountyData();
        bountyData.saveBountyData();
        bountyData.reloadBountyData();
    }

    public void getKitManager() {

        kitManager = new KitManager();
    }

    private void registerKitCMDIntegration() {

        // kitcmd, the /kit executor and the registered listener are three separate KitCommand
        // objects; the GUI refresh task calls this one.
        kitcmd = new KitCommand(this);
    }

    private void registerCommands() {

        getCommand("kit").setExecutor(new KitCommand(this));
        getCommand("kitadmin").setExecutor(new KitAdmin(this));
        getCommand("kitpvpreload").setExecutor(new ReloadConfig(this));
    }

    private void registerEvents() {

        PluginManager manager = Bukkit.getServer().getPluginManager();
        manager.registerEvents(new KitCommand(this), this);
        manager.registerEvents(new JoinData(this), this);
        manager.registerEvents(new Death(this), this);
    }

    public void getPlayer() {

        playerStats = new API();
    }

    public void getStatLossPreventionAPI() {

        statLossPreventionAPI = new StatLossPreventionAPI();
    }

    /**
     * The result says whether econ was set; onEnable ignores it, so a missing Vault or provider
     * only leaves econ null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public static Economy getEconomy() {
        return econ;
    }

    public WorldGuardPlugin getWorldGuard() {

        // Yields null when no plugin named WorldGuard is loaded or it is not a WorldGuardPlugin,
        // so callers must check the result.
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");

        if (plugin != null && plugin instanceof WorldGuardPlugin) {
            return (WorldGuardPlugin) plugin;
        }

        return null;
    }

    private void kitcooldowns() {

        // Runs every tick, starting one tick after enabling. Each cooldown entry holds an expiry
        // time in epoch milliseconds written by API.setKitCooldown. Once the clock passes it, the
        // entry is set to null, so a cooldown ending at 5000 ms is cleared on the first tick that
        // reads 5001 or later.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {

            for (Player player : Bukkit.getOnlinePlayers()) {

                // Any exception for one player, for example when the cooldowns section cannot be
                // read, is swallowed so the loop moves on to the next player.
                try {

                    for (String kit : pData.getConfigurationSection(player.getUniqueId().toString(), "cooldowns").getKeys(false)) {

                        long currentTime = System.currentTimeMillis();
                        long kitcooldown = pData.getLong(player.getUniqueId().toString(), "cooldowns." + kit);

                        if (currentTime > kitcooldown) {
                            pData.setString(player.getUniqueId().toString(), "cooldowns." + kit, null);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        }, 1, 1);
    }

    private void inventoryrefresh() {
        // Every 20 ticks, players whose open inventory title equals kits.gui.title, with &-codes
        // translated, get kitGUI called again through kitcmd.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getOpenInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("kits.gui.title")))) {
                    kitcmd.kitGUI(player);
                }
            }
        }, 1, 20);
    }

}
