// The stand-in server's console, doing the host's part for one plug-in jar:
//   java -jar stubs-1.0-console.jar PLUGIN.jar [ADDON ...]
// The current folder is the server folder. It presents the addons named, loads the jar in a class
// loader of its own, enables it, ticks twenty times a second and reads console lines from standard
// input until "stop" or the end of input; see USAGE.
package standin;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public final class Console {

    static final String[] USAGE = {
        "join NAME",
        "op NAME",
        "perm NAME NODE",
        "NAME /COMMAND [ARGS]",
        "/COMMAND [ARGS]",
        "give NAME SLOT MATERIAL [AMOUNT] [ENCHANT:LEVEL ...]",
        "rename NAME SLOT TEXT",
        "tp NAME WORLD X Y Z",
        "region ID WORLD X1 Y1 Z1 X2 Y2 Z2",
        "click NAME SLOT",
        "kill VICTIM [KILLER]",
        "papi NAME TEXT",
        "show NAME",
        "wait SECONDS",
        "stop",
    };

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer(new File("."));
        for (int i = 1; i < args.length; i++) {
            server.addPlugin(args[i], StandinPlugin.class);
        }
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader()));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line.trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long resumeAt = 0;
        while (true) {
            try {
                server.tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            while (server.getCurrentTick() >= resumeAt && !lines.isEmpty()) {
                String line = lines.take();
                if (line.equals("stop")) {
                    server.stop();
                    System.exit(0);
                }
                resumeAt = server.getCurrentTick() + 20 * run(server, line);
            }
            // Sleeps a fixed 50 ms after each tick, so ticks fall below twenty a second when a
            // tick or a line takes time; a server sleeps only what is left of each 50 ms.
            Thread.sleep(50);
        }
    }

    /** Runs one console line; returns the seconds to wait before the next. */
    static long run(StandinServer server, String line) {
        if (line.isEmpty()) {
            return 0;
        }
        String[] words = line.split(" +");
        try {
            return execute(server, words, line);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            System.out.println("Usage: " + usage(words[0]));
        }
        return 0;
    }

    private static String usage(String word) {
        for (String usage : USAGE) {
            if (usage.startsWith(word + " ") || usage.equals(word)) {
                return usage;
            }
        }
        return word.startsWith("/") ? USAGE[4] : USAGE[3];
    }

    private static StandinPlayer player(StandinServer server, String name) {
        StandinPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    private static Location location(World world, String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private static long execute(StandinServer server, String[] words, String line) {
        switch (words[0]) {
            case "join":
                server.join(words[1]);
                break;
            case "op":
                // Only sets an in-memory flag on a player who has joined; a server's op command
                // also saves the op and accepts a player who is not online.
                player(server, words[1]).op = true;
                break;
            case "perm":
                player(server, words[1]).permissions.add(words[2].toLowerCase());
                break;
            case "give":
                give(player(server, words[1]), words);
                break;
            case "rename":
                ItemStack item = item(player(server, words[1]), words[2]);
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', line.split(" +", 4)[3]));
                item.setItemMeta(meta);
                break;
            case "tp":
                player(server, words[1]).location = location(server.world(words[2]), words, 3);
                break;
            case "region":
                World world = server.world(words[2]);
                WGBukkit.getRegionManager(world).addRegion(new ProtectedCuboidRegion(words[1], location(world, words, 3), location(world, words, 6)));
                break;
            case "click":
                StandinPlayer clicker = player(server, words[1]);
                int slot = Integer.parseInt(words[2]);
                if (slot < 0 || slot >= clicker.getOpenInventory().getTopInventory().getSize() + 36) {
                    throw new IllegalArgumentException(line);
                }
                server.click(clicker, slot);
                break;
            case "kill":
                server.kill(player(server, words[1]), words.length > 2 ? player(server, words[2]) : null);
                break;
            case "papi":
                StandinServer.print(PlaceholderAPI.setPlaceholders(player(server, words[1]), line.split(" +", 3)[2]));
                break;
            case "show":
                show(server, player(server, words[1]));
                break;
            case "wait":
                return Long.parseLong(words[1]);
            default:
                if (words[0].startsWith("/")) {
                    command(server, server.getConsoleSender(), line.substring(1));
                } else if (words[1].startsWith("/")) {
                    command(server, player(server, words[0]), line.split(" +", 2)[1].substring(1));
                } else {
                    throw new IllegalArgumentException(line);
                }
        }
        return 0;
    }

    private static void command(StandinServer server, CommandSender sender, String commandLine) {
        if (!server.dispatchCommand(sender, commandLine)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    private static void give(StandinPlayer player, String[] words) {
        int next = 4;
        int amount = 1;
        if (words.length > 4 && words[4].matches("\\d+")) {
            amount = Integer.parseInt(words[4]);
            next = 5;
        }
        ItemStack item = new ItemStack(Material.valueOf(words[3]), amount, (short) 0);
        ItemMeta meta = item.getItemMeta();
        for (int i = next; i < words.length; i++) {
            String[] enchant = words[i].split(":");
            Enchantment enchantment = Enchantment.getByName(enchant[0]);
            if (enchantment == null) {
                throw new IllegalArgumentException(words[i]);
            }
            meta.addEnchant(enchantment, Integer.parseInt(enchant[1]), true);
        }
        item.setItemMeta(meta);
        switch (words[2]) {
            case "helmet":
                player.getInventory().setHelmet(item);
                break;
            case "chestplate":
                player.getInventory().setChestplate(item);
                break;
            case "leggings":
                player.getInventory().setLeggings(item);
                break;
            case "boots":
                player.getInventory().setBoots(item);
                break;
            default:
                player.getInventory().setItem(Integer.parseInt(words[2]), item);
        }
    }

    /** The item in SLOT: 0-35, helmet, chestplate, leggings or boots. */
    private static ItemStack item(StandinPlayer player, String slot) {
        switch (slot) {
            case "helmet":
                return player.getInventory().getHelmet();
            case "chestplate":
                return player.getInventory().getChestplate();
            case "leggings":
                return player.getInventory().getLeggings();
            case "boots":
                return player.getInventory().getBoots();
            default:
                return player.getInventory().getItem(Integer.parseInt(slot));
        }
    }

    private static void show(StandinServer server, StandinPlayer player) {
        StandinInventory inventory = player.getInventory();
        StandinServer.print(player.getName() + " inventory:" + items(inventory));
        StandinServer.print(player.getName() + " armour: helmet " + describe(inventory.getHelmet()) + ", chestplate " + describe(inventory.getChestplate())
                + ", leggings " + describe(inventory.getLeggings()) + ", boots " + describe(inventory.getBoots()));
        List<String> effects = new ArrayList<>();
        for (PotionEffect effect : player.getActivePotionEffects()) {
            effects.add(effect.getType().getName() + " " + effect.getAmplifier() + " " + effect.getDuration());
        }
        StandinServer.print(player.getName() + " effects: " + String.join(", ", effects));
        StandinServer.print(player.getName() + " balance: " + server.economy.getBalance(player));
        Inventory open = player.getOpenInventory().getTopInventory();
        StandinServer.print(player.getName() + " open: " + open.getName() + items(open));
    }

    private static String items(Inventory inventory) {
        StringBuilder text = new StringBuilder();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                text.append("\n  ").append(slot).append(' ').append(describe(inventory.getItem(slot)));
            }
        }
        return text.toString();
    }

    private static String describe(ItemStack item) {
        if (item == null) {
            return "-";
        }
        StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) {
            text.append(" \"").append(meta.getDisplayName()).append('"');
        }
        if (meta.hasEnchants()) {
            List<String> enchants = new ArrayList<>();
            for (Map.Entry<Enchantment, Integer> enchant : meta.getEnchants().entrySet()) {
                enchants.add(enchant.getKey().getName() + ":" + enchant.getValue());
            }
            text.append(" {").append(String.join(", ", enchants)).append('}');
        }
        if (meta.hasLore()) {
            text.append(" [").append(String.join(" | ", meta.getLore())).append(']');
        }
        return text.toString();
    }
}
