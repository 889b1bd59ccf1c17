// Stand-in for org.bukkit.plugin.RegisteredServiceProvider of the Bukkit 1.12.2 API.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {

    private final T provider;

    public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
        // Keeps only the provider, unlike Bukkit.
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}
