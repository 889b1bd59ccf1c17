/*
 * Reads and writes per-player KitPvP state. Kills, deaths and the ratio come from Bukkit
 * statistics, while tokens, kill streaks, kit cooldowns and cosmetics live in pData under the
 * player's UUID string, and bounties live in bountyData.bountydata under the same key. Each bounty
 * write is saved to disk at once. Kit cooldowns are stored as absolute expiry times by
 * setKitCooldown, turned into readable text by getKitCooldown, and removed by Main's tick task
 * once they pass. getKits lists kit names from kitData, and formatValue shortens large numbers.
 */
package me.nordabex.kitpvp.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nordabex.kitpvp.Main;

import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class API {

    /**
     * Looked up when an API object is built, so it must be constructed after the plugin instance
     * exists; every method reaches the data holders through it.
     */
    private Main plugin = Main.getPlugin(Main.class);

    public int getKills(Player player) {
        return player.getStatistic(Statistic.PLAYER_KILLS);
    }

    public int getDeaths(Player player) {
        return player.getStatistic(Statistic.DEATHS);
    }

    public int getTokens(Player player) {
        String uuid = player.getUniqueId().toString();
        return plugin.pData.getInt(uuid, "tokens");
    }

    public void giveTokens(Player player, int amount) {
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "tokens", getTokens(player) + amount);
    }

    /**
     * Subtracts first and clamps afterwards: 5 tokens minus 8 stores -3, then setTokens writes 0.
     */
    public void removeTokens(Player player, int amount) {
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "tokens", getTokens(player) - amount);
        if (getTokens(player) < 0) {
            setTokens(player, 0);
        }
    }

    public void setTokens(Player player, int amount) {
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "tokens", amount);
    }

    public int getKillStreak(Player player) {
        String uuid = player.getUniqueId().toString();
        return plugin.pData.getInt(uuid, "killstreak.current");
    }

    public void setKillStreak(Player player, int amount) {
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "killstreak.current", amount);
    }

    public int getBestKillStreak(Player player) {
        String uuid = player.getUniqueId().toString();
        return plugin.pData.getInt(uuid, "killstreak.best");
    }

    public void setBestKillStreak(Player player, int amount) {
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "killstreak.best", amount);
    }

    /**
     * Plain double division: 0 deaths gives Infinity, or NaN when kills are 0 too, so callers such
     * as the kdr placeholder test the zero cases before formatting.
     */
    public double getKDR(Player player) {
        double kills = player.getStatistic(Statistic.PLAYER_KILLS);
        double deaths = player.getStatistic(Statistic.DEATHS);
        return kills / deaths;
    }

    public void removePotionEffects(Player player) {
        for (PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
    }

    public int getBounty(OfflinePlayer offlinePlayer) {
        UUID uuid = offlinePlayer.getUniqueId();
        // getInt gives 0 when no entry exists for this UUID.
        int bounty = plugin.bountyData.bountydata.getInt(uuid + "");

        if (String.valueOf(bounty) == null) {
            return 0;
        }

        return bounty;
    }

    public void addBounty(OfflinePlayer offlinePlayer, int amount) {
        UUID uuid = offlinePlayer.getUniqueId();
        // Adds to the stored value and saves at once: a bounty of 100 plus 50 stores 150, and with
        // no entry it starts from 0.
        plugin.bountyData.bountydata.set(uuid + "", getBounty(offlinePlayer) + amount);
        plugin.bountyData.saveBountyData();
    }

    public void removeBounty(OfflinePlayer offlinePlayer) {
        UUID uuid = offlinePlayer.getUniqueId();
        // Setting null deletes the key, which is what hasBounty tests.
        plugin.bountyData.bountydata.set(uuid + "", null);
        plugin.bountyData.saveBountyData();
    }

    public void setBounty(OfflinePlayer offlinePlayer, int amount) {
        UUID uuid = offlinePlayer.getUniqueId();
        plugin.bountyData.bountydata.set(uuid + "", amount);
        plugin.bountyData.saveBountyData();
    }

    public boolean hasBounty(OfflinePlayer offlinePlayer) {
        UUID uuid = offlinePlayer.getUniqueId();
        // Any stored value counts as a bounty, including 0.
        if (plugin.bountyData.bountydata.get(uuid + "") == null) {
            return false;
        }

        return true;
    }

    public void clearInventory(Player player) {
        player.getInventory().clear();
        // After clear, the four armor slots are also set to null one by one, then all active
        // potion effects are removed.
        player.getInventory().setHelmet(null);
        player.getInventory().setChestplate(null);
        player.getInventory().setLeggings(null);
        player.getInventory().setBoots(null);

        removePotionEffects(player);
    }

    /**
     * Finds the kit among the player's cooldown keys by exact, case-sensitive name and subtracts
     * the current time from its stored expiry. The remaining milliseconds are split into parts,
     * and the configured time-format messages are filled in for %second%, %minute%, %hour% and
     * %day%. Each tier below chooses which parts to join with spaces.
     */
    public String getKitCooldown(Player player, String kit) {

        String uuid = player.getUniqueId().toString();
        long currentTime = System.currentTimeMillis();

        for (String kitname : plugin.pData.getConfigurationSection(uuid, "cooldowns").getKeys(false)) {
            if (kitname.equals(kit)) {

                long kitcooldown = plugin.pData.getLong(uuid, "cooldowns." + kit);
                long newCooldown = kitcooldown - currentTime;

                // if cooldown is at most 60,000 (1 minute)
                if (newCooldown <= 60000) {

                    String seconds = plugin.getConfig().getString("messages.kits.time-format-seconds");

                    // 45,300 ms left gives 45 in the seconds format.
                    int toseconds = (int) (newCooldown / 1000) % 60;

                    seconds = seconds.replace("%second%", String.valueOf(toseconds));

                    return seconds;

                } // cooldown less than 1 hour (3600000)
                else if (newCooldown <= 3599000) {

                    String seconds = plugin.getConfig().getString("messages.kits.time-format-seconds");
                    String minutes = plugin.getConfig().getString("messages.kits.time-format-minutes");

                    // Minutes are the whole seconds divided by 60 with no modulo, since this tier
                    // stays under an hour: 125,000 ms gives 2 minutes and 5 seconds, while 120,000
                    // ms returns the minutes text alone.
                    int toseconds = (int) (newCooldown / 1000) % 60;

                    int tominutes = (int) (newCooldown / 1000) / 60;

                    seconds = seconds.replace("%second%", String.valueOf(toseconds));
                    minutes = minutes.replace("%minute%", String.valueOf(tominutes));


                    if (toseconds == 0) {
                        return minutes;
                    } else {
                        return minutes + " " + seconds;
                    }
                    // cooldown less than 1 day
                } else if (newCooldown <= 86399000) {
                    String seconds = plugin.getConfig().getString("messages.kits.time-format-seconds");
                    String minutes = plugin.getConfig().getString("messages.kits.time-format-minutes");
                    String hours = plugin.getConfig().getString("messages.kits.time-format-hours");

                    // 3,725,000 ms splits into 1 hour, 2 minutes and 5 seconds and returns all
                    // three; 7,200,000 ms returns only the hours text. Values just above 3,599,000
                    // land here with 0 hours and show minutes and seconds.
                    int toseconds = (int) (newCooldown / 1000) % 60;

                    int tominutes = (int) ((newCooldown / (1000 * 60)) % 60);

                    int tohours = (int) ((newCooldown / (1000 * 60 * 60)) % 24);

                    seconds = seconds.replace("%second%", String.valueOf(toseconds));
                    minutes = minutes.replace("%minute%", String.valueOf(tominutes));
                    hours = hours.replace("%hour%", String.valueOf(tohours));

                    if (tohours == 0) {
                        return minutes + " " + seconds;
                    } else if (tominutes == 0) {
                        if (toseconds == 0) {
                            return hours;
                        } else {
                            return hours + " " + seconds;
                        }
                    } else {
                        return hours + " " + minutes + " " + seconds;
                    }

                } else {
                    String seconds = plugin.getConfig().getString("messages.kits.time-format-seconds");
                    String minutes = plugin.getConfig().getString("messages.kits.time-format-minutes");
                    String hours = plugin.getConfig().getString("messages.kits.time-format-hours");
                    String days = plugin.getConfig().getString("messages.kits.time-format-days");

                    // 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second and returns all four
                    // parts. Whenever hours are nonzero all four are joined, even if minutes or
                    // seconds are zero.
                    int toseconds = (int) (newCooldown / 1000) % 60;

                    int tominutes = (int) ((newCooldown / (1000 * 60)) % 60);

                    int tohours = (int) ((newCooldown / (1000 * 60 * 60)) % 24);

                    int todays = (int) (newCooldown / (1000 * 60 * 60 * 24));

                    seconds = seconds.replace("%second%", String.valueOf(toseconds));
                    minutes = minutes.replace("%minute%", String.valueOf(tominutes));
                    hours = hours.replace("%hour%", String.valueOf(tohours));
                    days = days.replace("%day%", String.valueOf(todays));


                    // Days are 0 here only for values between 86,399,000 and 86,400,000 ms.
                    if (todays == 0) {
                        return hours + " " + minutes + " " + seconds;
                    } else if (tohours == 0) {
                        if (tominutes == 0) {
                            if (toseconds == 0) {
                                return days;
                            } else {
                                return days + " " + seconds;
                            }
                        } else {
                            return days + " " + minutes + " " + seconds;
                        }
                    } else {
                        return days + " " + hours + " " + minutes + " " + seconds;
                    }

                }
            }

        }
        // Reached when no cooldown key matches the kit name exactly.
        return "None";
    }

    public boolean hasKitCooldown(OfflinePlayer player, String kit) {
        String uuid = player.getUniqueId().toString();

        // Returns false when pData's getString for the "cooldowns." path gives null. Otherwise,
        // unlike getKitCooldown, names are compared ignoring case, so "PvP" matches a stored
        // "pvp".
        if (plugin.pData.getString(uuid, "cooldowns.") == null) {
            return false;
        }

        for (String check : plugin.pData.getConfigurationSection(uuid, "cooldowns").getKeys(false)) {

            if (kit.equalsIgnoreCase(check)) {
                return true;
            }
        }

        return false;
    }

    public void setKitCooldown(Player player, String kit, int seconds) {
        String uuid = player.getUniqueId().toString();

        long currentTime = System.currentTimeMillis();
        // The L suffix keeps the multiplication in long. A 300-second cooldown stores now plus
        // 300,000 ms as the expiry that Main's tick task and getKitCooldown compare with the
        // clock.
        long cooldownTime = seconds * 1000L;
        long newTime = currentTime + cooldownTime;

        plugin.pData.setLong(uuid, "cooldowns." + kit, newTime);
    }

    /**
     * Each cosmetic kind keeps its unlocked names as a list at "cosmetics.<kind>.unlocked" and the
     * chosen one at ".selected"; these path segments contain spaces.
     */
    public List<String> getKillEffects(Player player) {

        String uuid = player.getUniqueId().toString();
        return plugin.pData.getStringList(uuid, "cosmetics.kill effects.unlocked");
    }

    public List<String> getKillSounds(Player player) {

        String uuid = player.getUniqueId().toString();
        return plugin.pData.getStringList(uuid, "cosmetics.kill sounds.unlocked");
    }

    public List<String> getDeathSounds(Player player) {

        String uuid = player.getUniqueId().toString();
        return plugin.pData.getStringList(uuid, "cosmetics.death sounds.unlocked");
    }

    public String getCurrentKillEffect(Player player) {
        String uuid = player.getUniqueId().toString();
        return plugin.pData.getString(uuid, "cosmetics.kill effects.selected");
    }

    public String getCurrentKillSound(Player player) {
        String uuid = player.getUniqueId().toString();
        return plugin.pData.getString(uuid, "cosmetics.kill sounds.selected");
    }

    public String getCurrentDeathSound(Player player) {
        String uuid = player.getUniqueId().toString();
        return plugin.pData.getString(uuid, "cosmetics.death sounds.selected");
    }

    public void setCurrentKillEffect(Player player, String effect) {
        String uuid = player.getUniqueId().toString();
        plugin.pData.setString(uuid, "cosmetics.kill effects.selected", effect);
    }

    public void setCurrentKillSound(Player player, String sound) {
        String uuid = player.getUniqueId().toString();
        plugin.pData.setString(uuid, "cosmetics.kill sounds.selected", sound);
    }

    public void setCurrentDeathSound(Player player, String sound) {
        String uuid = player.getUniqueId().toString();
        plugin.pData.setString(uuid, "cosmetics.death sounds.selected", sound);
    }

    public List<String> getKits() {

        List<String> kitsName = new ArrayList<String>();

        // Copies the names of the sections directly under kits; setupKitData creates that section,
        // so a new file gives an empty list.
        for (String name : plugin.kitData.kits.getConfigurationSection("kits").getKeys(false)) {

            kitsName.add(name);
        }
        return kitsName;
    }

    /**
     * Takes the whole part of log10 as the power, divides by the largest power of 1000 not above
     * the value, and appends the suffix character at power/3, where index 0 is a space. 1,234,567
     * has power 6, becomes 1.2 and gives "1.2M"; 1,500 gives "1.5k". 12,345,678 formats as
     * "12.3M", which is longer than 4 characters, so the decimals are stripped to "12M". 950 gives
     * "950 " with a trailing space.
     */
    public static String formatValue(double value) {
        final String suffix = " kMBT";
        String formattedNumber = "";
        NumberFormat formatter = new DecimalFormat("#,###.#");
        int power = (int) StrictMath.log10(value);
        value = value / (Math.pow(10, (power / 3) * 3));
        formattedNumber = formatter.format(value);
        formattedNumber = formattedNumber + suffix.charAt(power / 3);
        return formattedNumber.length() > 4 ? formattedNumber.replaceAll("\\.[0-9]+", "") : formattedNumber;
    }
}
