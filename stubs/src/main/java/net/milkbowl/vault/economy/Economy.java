// Stand-in for Vault's net.milkbowl.vault.economy.Economy; standin.StandinEconomy implements it.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    double getBalance(OfflinePlayer player);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
