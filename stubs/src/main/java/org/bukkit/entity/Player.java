// Stand-in for org.bukkit.entity.Player of the Bukkit 1.12.2 API, holding the members the plug-in
// calls (in Bukkit some of them are declared on LivingEntity and Entity); standin.StandinPlayer
// implements it.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

    String getName();

    World getWorld();

    Location getLocation();

    /** Null when the last death was not a kill by a player. */
    Player getKiller();

    int getStatistic(Statistic statistic);

    Collection<PotionEffect> getActivePotionEffects();

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    void updateInventory();
}
