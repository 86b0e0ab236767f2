// Stand-in for PlaceholderAPI: replaces %identifier_params% (and %rel_identifier_params% between two players)
// through the hook registered under that identifier.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.Relational;
import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
    /**
     * Hooks stay registered for the life of the JVM, since this stub has no
     * unregisterPlaceholderHook, unlike PlaceholderAPI.
     */
    private static final Map<String, EZPlaceholderHook> hooks = new HashMap<>();

    public static boolean registerPlaceholderHook(String identifier, EZPlaceholderHook hook) {
        return hooks.putIfAbsent(identifier.toLowerCase(), hook) == null;
    }

    public static String setPlaceholders(Player player, String text) {
        return replace(text, "", (hook, params) -> hook.onPlaceholderRequest(player, params));
    }

    public static String setRelationalPlaceholders(Player one, Player two, String text) {
        return replace(text, "rel_", (hook, params) ->
                hook instanceof Relational ? ((Relational) hook).onPlaceholderRequest(one, two, params) : null);
    }

    private static String replace(String text, String prefix, java.util.function.BiFunction<EZPlaceholderHook, String, String> request) {
        Matcher matcher = Pattern.compile("%" + prefix + "([^%_]+)_([^%]+)%").matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            EZPlaceholderHook hook = hooks.get(matcher.group(1).toLowerCase());
            String value = hook == null ? null : request.apply(hook, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
