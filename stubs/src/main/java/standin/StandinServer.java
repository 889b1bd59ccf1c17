// The stand-in server: a working in-memory Bukkit 1.12 server that loads a plug-in for its tests
// and for the console. Its folder is the server folder. It presents PlaceholderAPI, WorldGuard and
// Vault, with an in-memory economy, as plug-ins; keeps the online players, the listeners, the
// services and the scheduled tasks, which tick() runs; and does the server's part when a player
// joins, types a command, clicks or dies.
package standin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandinServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

    public final File folder;
    public final StandinEconomy economy = new StandinEconomy();
    /** The description of the plug-in being made, for JavaPlugin's constructor. */
    public PluginDescriptionFile loading;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final List<Consumer<Event>> handlers = new ArrayList<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private long currentTick;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {

        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            print(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandinServer(File folder) throws ReflectiveOperationException {
        this.folder = folder;
        Bukkit.setServer(this);
        addPlugin("PlaceholderAPI", StandinPlugin.class);
        addPlugin("WorldGuard", WorldGuardPlugin.class);
        register(Economy.class, economy, addPlugin("Vault", StandinPlugin.class), ServicePriority.Normal);
    }

    /** Prints a line with its colour codes shown as &-codes. */
    static void print(String text) {
        System.out.println(text.replace(ChatColor.COLOR_CHAR, '&'));
    }

    /** Presents an enabled plug-in of that class under the name. */
    public JavaPlugin addPlugin(String name, Class<? extends JavaPlugin> type) throws ReflectiveOperationException {
        return enable(new PluginDescriptionFile(name, "1.0", type.getName()), type);
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        return enable(description, loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class));
    }

    private JavaPlugin enable(PluginDescriptionFile description, Class<? extends JavaPlugin> type) throws ReflectiveOperationException {
        loading = description;
        JavaPlugin plugin = type.getDeclaredConstructor().newInstance();
        plugins.put(description.getName(), plugin);
        plugin.setEnabled(true);
        return plugin;
    }

    /** Disables the plug-ins, the last loaded first. */
    public void stop() {
        List<Plugin> loaded = new ArrayList<>(plugins.values());
        for (int i = loaded.size() - 1; i >= 0; i--) {
            ((JavaPlugin) loaded.get(i)).setEnabled(false);
        }
    }

    public World world(String name) {
        return worlds.computeIfAbsent(name, worldName -> () -> worldName);
    }

    /** The player comes online at 0 64 0 in the world "world". */
    public StandinPlayer join(String name) {
        StandinPlayer player = new StandinPlayer(name, new Location(world("world"), 0, 64, 0));
        players.put(name.toLowerCase(), player);
        callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    /** Runs a command line, without its slash, as the sender; false when no plug-in has the command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (Plugin plugin : plugins.values()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
            if (command != null) {
                try {
                    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    throw new IllegalStateException("Unhandled exception executing command '" + words[0] + "'", e);
                }
                return true;
            }
        }
        return false;
    }

    /** The player clicks a raw slot of the view it has open (see InventoryClickEvent). */
    public InventoryClickEvent click(StandinPlayer player, int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(player, rawSlot);
        callEvent(event);
        return event;
    }

    /** The victim dies, killed by the killer unless it is null; the server counts the statistics. */
    public void kill(StandinPlayer victim, StandinPlayer killer) {
        victim.killer = killer;
        PlayerDeathEvent event = new PlayerDeathEvent(victim, victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
        callEvent(event);
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
            broadcastMessage(event.getDeathMessage());
        }
        victim.statistics.merge(Statistic.DEATHS, 1, Integer::sum);
        if (killer != null) {
            killer.statistics.merge(Statistic.PLAYER_KILLS, 1, Integer::sum);
        }
    }

    /** One server tick: runs each task that is due. */
    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.next <= currentTick) {
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task);
                }
                task.runnable.run();
            }
        }
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public String getName() {
        return "Standin";
    }

    public String getVersion() {
        return "standin (MC: 1.12.2)";
    }

    /**
     * This is always false here, whereas a real server reports its configured online mode.
     */
    public boolean getOnlineMode() {
        return false;
    }

    public Collection<StandinPlayer> getOnlinePlayers() {
        return players.values();
    }

    public StandinPlayer getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /** The online player by that name, or an offline one with the same offline-mode UUID. */
    public OfflinePlayer getOfflinePlayer(String name) {
        StandinPlayer online = getPlayer(name);
        if (online != null) {
            return online;
        }
        return new OfflinePlayer() {

            public String getName() {
                return name;
            }

            public UUID getUniqueId() {
                return StandinPlayer.offlineUUID(name);
            }

            public boolean isOnline() {
                return false;
            }

            public Player getPlayer() {
                return null;
            }
        };
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public ServicesManager getServicesManager() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public int broadcastMessage(String message) {
        for (StandinPlayer player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner argument is dropped here, while Bukkit's inventory reports that owner as its
        // holder.
        return new StandinInventory(size, title);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                Class<?> type = method.getParameterTypes()[0];
                handlers.add(event -> {
                    if (type.isInstance(event)) {
                        try {
                            // An exception thrown by a handler propagates out of callEvent here,
                            // while Bukkit logs it and goes on to the next handler.
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Could not pass " + type.getSimpleName() + " to " + plugin.getName(), e);
                        }
                    }
                });
            }
        }
    }

    public void callEvent(Event event) {
        for (Consumer<Event> handler : handlers) {
            handler.accept(event);
        }
    }

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // Only one provider is kept per service, so a later registration replaces an earlier one
        // whatever its priority. Bukkit keeps every provider, and getRegistration returns the one
        // with the highest priority.
        services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period).getTaskId();
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(task, 1, 0);
    }

    private Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(tasks.size() + 1, runnable, currentTick + Math.max(delay, 1), period);
        tasks.add(task);
        return task;
    }

    private static final class Task implements BukkitTask {

        private final int id;
        private final Runnable runnable;
        private final long period;
        private long next;

        Task(int id, Runnable runnable, long next, long period) {
            this.id = id;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        public int getTaskId() {
            return id;
        }
    }
}
