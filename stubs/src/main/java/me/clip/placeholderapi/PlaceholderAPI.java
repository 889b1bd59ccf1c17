// Stand-in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderAPI: keeps the registered hooks
// and sets the %<identifier>_<params>% placeholders of a text from them.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class PlaceholderAPI {

    private static final Map<String, PlaceholderHook> HOOKS = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

    /** A hook registered again under the same identifier takes the old one's place. */
    public static boolean registerPlaceholderHook(String identifier, PlaceholderHook hook) {
        HOOKS.put(identifier.toLowerCase(), hook);
        return true;
    }

    /** Placeholders of unknown identifiers, and those whose hook returns null, stay as they are. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            PlaceholderHook hook = HOOKS.get(matcher.group(1).toLowerCase());
            String value = hook == null ? null : hook.onRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
