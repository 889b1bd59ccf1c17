package me.nordabex.kitpvp;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats (org.bstats:bstats-bukkit) under the names Main uses. The build shades bStats into the
 * plugin jar and relocates it into this plugin's package.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }

    public static class SimplePie extends org.bstats.charts.SimplePie {

        public SimplePie(String chartId, Callable<String> callable) {
            super(chartId, callable);
        }
    }
}
