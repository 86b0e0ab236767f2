/*
 * Looks up values in the plugin's "config" file, translating '&' color codes in text and
 * optionally resolving PlaceholderAPI placeholders for a player. Each accessor catches
 * NullPointerException and returns a fallback: a red error line, null, false or 0.
 */
package me.ulrich.limits.utils;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.ulrich.limits.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class LanguageManager {
    /**
     * Resolved once at class load, so Main and its files must be ready before this class is first
     * used.
     */
    private static FileManager config = Main.getMain().getFiles().get("config");

    public static String getText(String key) {
        try {
            return ChatColor.translateAlternateColorCodes('&', config.get().getString(key));
        } catch (NullPointerException ex) {
            return ChatColor.RED + "An error has occurred while trying to get a String value, //Key " + key + ".";
        }
    }

    public static String getText(Player player, String key) {
        try {
            if (Main.getMain().isPlaceholderAPI) {
                // Unlike the branch below, this neither translates '&' codes nor turns a literal
                // \n into a line break.
                return PlaceholderAPI.setPlaceholders(player, config.get().getString(key));
            } else {
                return ChatColor.translateAlternateColorCodes('&', config.get().getString(key)).replace("\\n", "\n");
            }
        } catch (NullPointerException e) {
            return ChatColor.RED + "An error has occurred while trying to get a String value, //Key " + key + ".";
        }
    }

    public static String getKey(String key) throws NullPointerException {
        try {
            return config.get().getString(key);
        } catch (NullPointerException e) {
            return null;
        }
    }
    public static boolean getBoolean(String key) {
        try {
            // A missing key gives null from getKey, so the caught exception yields false; any
            // value but "true", ignoring case, is also false.
            return getKey(key).equalsIgnoreCase("true");
        } catch (NullPointerException ignore) {
            return false;
        }
    }
    public static Object getObject(String key) {
        try {
            return config.get().get(key);
        } catch (NullPointerException ignore) {
            return null;
        }
    }
    public static int getInteger(String key) {
        try {
            return config.get().getInt(key);
        } catch (NullPointerException ignore) {
            return 0;
        }
    }
    public static List<String> getTextList(String key) {
        try {
            // A missing key gives an empty list here, so the error list appears only when a
            // NullPointerException is thrown.
            return config.get().getStringList(key);
        } catch (NullPointerException e) {
            List<String> error = new ArrayList<>();
            error.add(ChatColor.RED + "An error has occurred while trying to get a String value, //Key " + key + ".");
            return error;
        }
    }
}
