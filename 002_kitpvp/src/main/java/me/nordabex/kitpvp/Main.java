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

/**
 * Plugin entry point. Three separate KitCommand instances are made: one as the /kit executor, one
 * as a listener, and one in kitcmd used by the GUI refresh task. They share no fields.
 */
public class Main extends JavaPlugin implements Listener {

    public PlayerData pData;
    public KitData kitData;
    public API playerStats;
    public StatLossPreventionAPI statLossPreventionAPI;
    public KitManager kitManager;
    public BountyData bountyData;
    private KitCommand kitcmd;
    public static Economy econ = null;
    public ArrayList<Player> buildmode = new ArrayList<>();
    @Override
    public void onEnable() {
        // Order matters. pData and kitcmd must be set before kitcooldowns() and inventoryrefresh()
        // start their tasks. playerStats is only read when a placeholder is requested, so the hook
        // can be registered before getAPI().
        registerCommands();
        registerEvents();
        registerPAPIPlaceholders();
        registerPlayerData();
        registerKitData();
        registerKitCMDIntegration();
        getAPI();
        getStatLossPreventionAPI();
        getBountyData();
        setupEconomy();
        // Defaults are copied and written before the reload, so the repeating tasks below read a
        // config file that exists.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        reloadConfig();
        kitcooldowns();
        inventoryrefresh();

        Metrics metrics = new Metrics(this, 7993);
        metrics.addCustomChart(new Metrics.SimplePie("used_language", () -> getConfig().getString("language", "en")));
        findAddons();

    }

    /**
     * Only logs which addons are present. Nothing here turns features on or off; the placeholder
     * hook checks presence again on each request.
     */
    private void findAddons(){
        System.out.println(" ");
        System.out.println("[KitPvP Recoded Addons] Searching for addons...");
        if(pluginEnabled("KitPvPKillStreakAddon")){
            System.out.println("[KitPvP Recoded Addons] Found addon KillStreaks");
        }
        if(pluginEnabled("KitPvPBountyAddon")){
            System.out.println("[KitPvP Recoded Addons] Found addon Bounty");
        }
        if(pluginEnabled("KitPvPStatLossPrevention")){
            System.out.println("[KitPvP Recoded Addons] Found addon Stat Loss Prevention");
        }
        if(!pluginEnabled("KitPvPKillStreakAddon") && !pluginEnabled("KitPvPBountyAddon") && !pluginEnabled("KitPvPStatLossPrevention")){
            System.out.println("[KitPvP Recoded Addons] No addons found");
        }
        System.out.println(" ");
    }
    /**
     * True as soon as the plugin is loaded. It does not check isEnabled().
     */
    private boolean pluginEnabled(String name) {
        if (Bukkit.getPluginManager().getPlugin(name) == null) {
            return false;
        }
        return true;
    }

    public void getAPI() {
        getPlayer();
        getKitManager();
    }

    /**
     * Registers the identifier "kitpvp2", so placeholders look like %kitpvp2_kdr%. A null return
     * leaves the placeholder unresolved. Example: a value of 1234567 formats as "1,234,567".
     */
    public void registerPAPIPlaceholders() {
        DecimalFormat df = new DecimalFormat("###,###,###,###.##");
        PlaceholderAPI.registerPlaceholderHook("kitpvp2", new PlaceholderHook() {
            @Override
            public String onRequest(OfflinePlayer p, String params) {
                // Offline players get null because the stats come from a live Player.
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
                // Killstreak and bounty placeholders answer only while their addon plugin is
                // loaded. Otherwise they fall through to null.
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
                if (params.equalsIgnoreCase("kdr")) {
                    double playerKDR = playerStats.getKDR(p);
                    DecimalFormat df1 = new DecimalFormat("###,###.##");
                    // Both counts nonzero: 7 kills and 2 deaths give "3.5". Deaths only gives
                    // "None", kills only gives "Infinite", and both zero gives "None". The
                    // division by zero in getKDR is never shown.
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
        kitData = new KitData();
        kitData.setupKitData();
        kitData.saveKitData();
        kitData.reloadKitData();
    }

    private void getBountyData() {
        bountyData = new BountyData();
        bountyData.setupBountyData();
        bountyData.saveBountyData();
        bountyData.reloadBountyData();
    }

    public void getKitManager() {
        kitManager = new KitManager();
    }

    private void registerKitCMDIntegration() {
        kitcmd = new KitCommand(this);
    }

    private void registerCommands() {
        getCommand("kit").setExecutor(new KitCommand(this));
        getCommand("kitadmin").setExecutor(new KitAdmin(this));
        getCommand("kitpvpreload").setExecutor(new ReloadConfig(this));
    }

    private void registerEvents() {
        PluginManager manager = getServer().getPluginManager();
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

    // Vault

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
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");

        // WorldGuard may not be loaded
        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return null;
        }

        return (WorldGuardPlugin) plugin;
    }

    // Stuff that is needed to be looped

    private void kitcooldowns(){
        // Runs every tick and deletes each cooldown whose stored expiry time (epoch ms) has
        // passed. After that, hasKitCooldown stops reporting that kit.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            for(Player player : Bukkit.getOnlinePlayers()){
                try {
                    for (String kit : pData.getConfigurationSection(player.getUniqueId().toString(), "cooldowns").getKeys(false)) {
                        long currentTime = System.currentTimeMillis();
                        long kitcooldown = pData.getLong(player.getUniqueId().toString(), "cooldowns." + kit);
                        if (currentTime > kitcooldown) {
                            pData.setString(player.getUniqueId().toString(), "cooldowns." + kit, null);
                        }
                    }
                } catch (Exception ignored) {
                    // Players without a cooldowns section are skipped
                }
            }
        }, 1L, 1L);
    }
    private void inventoryrefresh(){
        // Runs every 20 ticks. For each player whose open inventory title matches the configured
        // GUI title after colour codes are translated, kitGUI is called again. The title is read
        // on each pass, so a reload takes effect without a restart.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            for(Player player : Bukkit.getOnlinePlayers()) {
                if (player.getOpenInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&',getConfig().getString("kits.gui.title")))) {
                    kitcmd.kitGUI(player);
                }
            }
        }, 1L,20L);
    }
}
