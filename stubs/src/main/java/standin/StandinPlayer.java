// The stand-in server's player: keeps each message it is told (and prints it as "[to NAME] text"),
// its permissions, statistics, potion effects, place, inventory and the inventory it has open.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandinPlayer implements Player {

    public final List<String> messages = new ArrayList<>();
    /** Granted permission nodes, in lower case. */
    public final Set<String> permissions = new HashSet<>();
    public boolean op;
    public Location location;
    Player killer;
    final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final String name;
    private final StandinInventory inventory = new StandinInventory(36, "container.inventory");
    private final Inventory crafting = new StandinInventory(5, "container.crafting");
    private Inventory open;

    public StandinPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    /** The UUID an offline-mode server gives a player of that name. */
    static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return offlineUUID(name);
    }

    public boolean isOnline() {
        return true;
    }

    public Player getPlayer() {
        return this;
    }

    public void sendMessage(String message) {
        messages.add(message);
        StandinServer.print("[to " + name + "] " + message);
    }

    /** An op has every node; anyone else the nodes granted, in any case. */
    public boolean hasPermission(String node) {
        return op || permissions.contains(node.toLowerCase());
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public Player getKiller() {
        return killer;
    }

    public int getStatistic(Statistic statistic) {
        return statistics.getOrDefault(statistic, 0);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** The stand-in has no client to resend the inventory to. */
    public void updateInventory() {
    }

    public StandinInventory getInventory() {
        return inventory;
    }

    /** With nothing open, the view shows the player's crafting grid. */
    public InventoryView getOpenInventory() {
        return new InventoryView() {

            @Override
            public Inventory getTopInventory() {
                return open == null ? crafting : open;
            }
        };
    }

    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        return getOpenInventory();
    }

    public void closeInventory() {
        open = null;
    }
}
