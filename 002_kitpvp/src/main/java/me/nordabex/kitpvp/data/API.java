package me.nordabex.kitpvp.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.UUID;

import me.nordabex.kitpvp.Main;

import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

/**
 * Stat and data helpers. Kills and deaths come from vanilla player statistics. Tokens and
 * killstreaks are kept in pData under the player's UUID.
 */
public class API {

    private Main plugin = Main.getPlugin(Main.class);

    public int getKills(Player player){
        int kills = player.getStatistic(Statistic.PLAYER_KILLS);
        return kills;
    }
    public int getDeaths(Player player){
        int deaths = player.getStatistic(Statistic.DEATHS);
        return deaths;
    }
    public int getTokens(Player player) {
        String uuid = player.getUniqueId().toString();
        int tokens = plugin.pData.getInt(uuid, "tokens");
        return tokens;
    }
    public void giveTokens(Player player, int amount){
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "tokens", getTokens(player) + amount);
    }
    /**
     * Writes the raw difference first, then clamps it. With 5 tokens, removing 8 briefly stores -3
     * and then 0.
     */
    public void removeTokens(Player player, int amount){
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "tokens", getTokens(player) - amount);
        if (getTokens(player) < 0) {
            setTokens(player, 0);
        }
    }
    public void setTokens(Player player, int amount){
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "tokens", amount);
    }
    public int getKillStreak(Player player){
        String uuid = player.getUniqueId().toString();
        int killstreak = plugin.pData.getInt(uuid, "killstreak.current");
        return killstreak;
    }
    public void setKillStreak(Player player, int amount){
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "killstreak.current", amount);
    }
    public int getBestKillStreak(Player player){
        String uuid = player.getUniqueId().toString();
        int bestKillStreak = plugin.pData.getInt(uuid, "killstreak.best");
        return bestKillStreak;
    }
    public void setBestKillStreak(Player player, int amount){
        String uuid = player.getUniqueId().toString();
        plugin.pData.setInt(uuid, "killstreak.best", amount);
    }
    /**
     * Plain double division. Zero deaths gives Infinity, or NaN when kills are also zero, so
     * callers must handle that case, as the kdr placeholder does.
     */
    public double getKDR(Player player){
        double kills = player.getStatistic(Statistic.PLAYER_KILLS);
        double deaths = player.getStatistic(Statistic.DEATHS);
        double kdr = kills / deaths;
        return kdr;
    }
    public void removePotionEffects(Player player){
        for(PotionEffect effect : player.getActivePotionEffects()) {
            player.removePotionEffect(effect.getType());
        }
    }
    public int getBounty(OfflinePlayer offlinePlayer) {
        UUID uuid = offlinePlayer.getUniqueId();
        int bounty = plugin.bountyData.bountydata.getInt(uuid + "");
        if(String.valueOf(bounty) == null) return 0;
        return bounty;
    }
    /**
     * Every bounty write saves bounties.yml at once. Setting a key to null deletes it.
     */
    public void addBounty(OfflinePlayer offlinePlayer, int amount){
        UUID uuid = offlinePlayer.getUniqueId();
        plugin.bountyData.bountydata.set(uuid+"", getBounty(offlinePlayer)+amount);
        plugin.bountyData.saveBountyData();
    }
    public void removeBounty(OfflinePlayer offlinePlayer){
        UUID uuid = offlinePlayer.getUniqueId();
        plugin.bountyData.bountydata.set(uuid+"", null);
        plugin.bountyData.saveBountyData();
    }
    public void setBounty(OfflinePlayer offlinePlayer, int amount){
        UUID uuid = offlinePlayer.getUniqueId();
        plugin.bountyData.bountydata.set(uuid+"",amount);
        plugin.bountyData.saveBountyData();
    }
    /**
     * Tests only whether the key exists. A bounty stored as 0 still counts as a bounty.
     */
    public boolean hasBounty(OfflinePlayer offlinePlayer) {
        UUID uuid = offlinePlayer.getUniqueId();
        if (plugin.bountyData.bountydata.get(uuid+"") == null) return false;
        return true;
    }
    /**
     * Armour slots are set to null one by one and active potion effects are removed as well.
     */
    public void clearInventory(Player player){
        player.getInventory().clear();
        player.getInventory().setHelmet(null);
        player.getInventory().setChestplate(null);
        player.getInventory().setLeggings(null);
        player.getInventory().setBoots(null);
        removePotionEffects(player);
    }
    /**
     * Remaining time is the stored expiry minus now. The kit name must match exactly, and "None"
     * means it is absent. Examples: 125000 ms shows minutes and seconds (2, 5). 3723000 ms shows 1
     * h, 2 m, 3 s. 90061000 ms shows 1 of each unit. The text comes from the
     * messages.kits.time-format-* templates.
     */
    public String getKitCooldown(Player player, String kit){
        String uuid = player.getUniqueId().toString();
        long currentTime = System.currentTimeMillis();
        for(String kitname : plugin.pData.getConfigurationSection(uuid.toString(), "cooldowns").getKeys(false)){
            if(kitname.equals(kit)){
                long kitcooldown = plugin.pData.getLong(uuid, "cooldowns." + kit);
                long newCooldown = kitcooldown - currentTime;
                if(newCooldown <= 60000L){ // Only seconds
                    String seconds = plugin.getConfig().getString("messages.kits.time-format-seconds");
                    long toseconds = (int)(newCooldown / 1000L) % 60;
                    seconds = seconds.replace("%second%", String.valueOf(toseconds));
                    return seconds;
                }else if(newCooldown <= 3599000L){ // Seconds and minutes
                    String seconds = plugin.getConfig().getString("messages.kits.time-format-seconds");
                    String minutes = plugin.getConfig().getString("messages.kits.time-format-minutes");
                    long toseconds = (int)(newCooldown / 1000L) % 60;
                    long tominutes = (int)(newCooldown / 1000L) /  60;
                    seconds = seconds.replace("%second%", String.valueOf(toseconds));
                    minutes = minutes.replace("%minute%", String.valueOf(tominutes));
                    return minutes + " " + seconds;
                }else if(newCooldown <= 86399000L) { // Seconds, minutes and hours
                    String seconds = plugin.getConfig().getString("messages.kits.time-format-seconds");
                    String minutes = plugin.getConfig().getString("messages.kits.time-format-minutes");
                    String hours = plugin.getConfig().getString("messages.kits.time-format-hours");
                    long toseconds = (int)(newCooldown / 1000L) % 60;
                    long tominutes = (int)(newCooldown/ 60000L % 60L);
                    long tohours = (int)(newCooldown / 3600000L % 24L);
                    seconds = seconds.replace("%second%", String.valueOf(toseconds));
                    minutes = minutes.replace("%minute%", String.valueOf(tominutes));
                    hours = hours.replace("%hour%", String.valueOf(tohours));
                    if (tohours == 0) {
                        if (tominutes == 0) {
                            return seconds;
                        } else {
                            return minutes + " " + seconds;
                        }
                    } else {
                        return hours + " " + minutes + " " + seconds;
                    }
                }else{ // Seconds, minutes, hours and days
                    String seconds = plugin.getConfig().getString("messages.kits.time-format-seconds");
                    String minutes = plugin.getConfig().getString("messages.kits.time-format-minutes");
                    String hours = plugin.getConfig().getString("messages.kits.time-format-hours");
                    String days = plugin.getConfig().getString("messages.kits.time-format-days");
                    int toseconds = (int) (newCooldown / 1000) % 60;
                    int tominutes = (int) (newCooldown / (1000 * 60) % 60);
                    int tohours = (int) (newCooldown / (1000 * 60 * 60) % 24);
                    int todays = (int) (newCooldown / (1000 * 60 * 60 * 24));
                    seconds = seconds.replace("%second%", String.valueOf(toseconds));
                    minutes = minutes.replace("%minute%", String.valueOf(tominutes));
                    hours = hours.replace("%hour%", String.valueOf(tohours));
                    days = days.replace("%day%", String.valueOf(todays));
                    if (todays == 0) { // If there is zero days, remove it from the line
                        if (tohours == 0) { // If there is zero hours, remove it from the line
                            if (tominutes == 0) { // If there is zero minutes, remove it from the line
                                return days + " " + seconds;
                            } else {
                                return days + " " + minutes + " " + seconds;
                            }
                        } else {
                            return hours + " " + minutes + " " + seconds;
                        }
                    } else {
                        return days + " " + hours + " " + minutes + " " + seconds;
                    }
                }
            }
        }
        return "None";
    }
    public boolean hasKitCooldown(Player player, String kit){
        String uuid = player.getUniqueId().toString();
        if(plugin.pData.getString(uuid, "cooldowns.") == null) return false;
        for(String check : plugin.pData.getConfigurationSection(uuid, "cooldowns").getKeys(false)){
            if(kit.equalsIgnoreCase(check)){
                return true;
            }
        }
        return false;
    }
    /**
     * Stores an absolute expiry time, not a duration. For example, 300 seconds stores now +
     * 300000. Multiplying by 1000L makes the result a long, so large second counts do not overflow
     * int.
     */
    public void setKitCooldown(Player player, String kit, int seconds) {
        String uuid = player.getUniqueId().toString();
        long currentTime = System.currentTimeMillis();
        long cooldownTime = seconds * 1000L;
        long newTime = currentTime + cooldownTime;
        plugin.pData.setLong(uuid, "cooldowns." + kit, newTime);
    }
    /**
     * Scales by thousands and appends a suffix letter. For example, 1234567 has power 6, gives
     * "1.2", and becomes "1.2M". 12345 gives "12.3k", and because that is longer than 4 characters
     * the decimal is dropped, giving "12k". Values under 1000 get a trailing space from index 0.
     */
    public static String formatValue(double value) {
        String suffix = " kMBT";
        String formattedNumber = "";

        NumberFormat formatter = new DecimalFormat("#,###.#");
        int power = (int)StrictMath.log10(value);
        value = value/Math.pow(10,(power/3)*3);
        formattedNumber=formatter.format(value);
        formattedNumber = formattedNumber + suffix.charAt(power/3);
        return formattedNumber.length()>4 ?  formattedNumber.replaceAll("\\.[0-9]+", "") : formattedNumber;
    }
}
