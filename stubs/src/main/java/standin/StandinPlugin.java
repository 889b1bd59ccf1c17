// A plug-in that the stand-in server presents by name alone: PlaceholderAPI, Vault and the addons.
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public class StandinPlugin extends JavaPlugin {
}
