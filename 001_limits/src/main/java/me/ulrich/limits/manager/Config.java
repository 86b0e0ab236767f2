/*
 * Keeps a static registry of configuration file managers keyed by name and reads typed values from
 * the "config" entry. createDefaults must run before any getter. Until then getConfig returns
 * null, and each getter's NullPointerException handler returns its fallback value instead.
 */
package me.ulrich.limits.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;
import me.ulrich.limits.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class Config {

    Server server = Bukkit.getServer();
    /**
     * Static and shared across instances. createDefaults fills the key "config" and createEmptys
     * fills the key "file".
     */
    public static HashMap<String, FileManager> files = new HashMap<>();

    public static void createDefaults(){
        try {
            // If FileManager construction fails, the trace is printed and no "config" entry is
            // stored, so every getter falls back.
            files.put("config", new FileManager("", "config", "config"));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void createEmptys(String folder, String file){
        try {
            // Always stores under the key "file", so each call replaces the previous entry. The
            // path is folder/file, e.g. folder "lang" and file "en" give "lang/en". Exceptions are
            // dropped silently.
            files.put("file", new FileManager( "/"+folder+"/", file, folder + "/" + file));
        }catch (Exception e){
        }
    }

    public static String getColor(String key) {
        try {
            return ChatColor.translateAlternateColorCodes('&', key);
        } catch (NullPointerException e){
            return key;
        }
    }

    public static String getText(String key) {
        try {
            // A missing key makes getString return null, and the replace call then throws into the
            // handler below. %tag% is replaced by the colour-translated Config.Tag before the
            // whole string is translated.
            return ChatColor.translateAlternateColorCodes('&',getConfig().get().getString(key).replace("%tag%", ChatColor.translateAlternateColorCodes('&',getConfig().get().getString("Config.Tag"))));
        } catch (NullPointerException e) {
            // Returns a red {key} marker so a missing message shows up in text instead of failing.
            return ChatColor.RED + "{" +key +"}";
        }
    }

    public static String getText(Player player, String key) {
        try {
            if (Main.getMain().isPlaceholderapi()){
                // This branch passes the text through PlaceholderAPI for the player. Only the tag
                // is colour-translated, and literal \n sequences stay as they are.
                return PlaceholderAPI.setPlaceholders(player,getConfig().get().getString(key).replace("%tag%", ChatColor.translateAlternateColorCodes('&',getConfig().get().getString("Config.Tag"))));
            } else {
                // Turns the two-character sequence \n into a real line break and fills %tag%
                // through getText, which resolves its colours.
                return ChatColor.translateAlternateColorCodes('&',getConfig().get().getString(key)).replace("\\n", "\n").replace("%tag%", Config.getText("Config.Tag"));

            }
        } catch (NullPointerException e) {
            return ChatColor.RED + "{" +key +"}";
        }
    }

    public static String getKey(String key) throws NullPointerException {
        try {
            return getConfig().get().getString(key);
        } catch (NullPointerException e){
            return null;
        }
    }

    public static boolean getBoolean(String key){
        try {
            // parseBoolean returns false for null or for anything other than "true" ignoring case,
            // so a missing key gives false.
            return Boolean.parseBoolean(getKey(key));
        } catch (NullPointerException ignore){
            return false;
        }
    }
    public static Object getObject(String key){
        try {
            return getConfig().get().get(key);
        } catch (NullPointerException ignore){
            return null;
        }
    }

    public static int getInteger(String key){
        try {
            // getInt returns 0 for a missing or non-numeric path. The handler only covers an
            // unloaded config.
            return getConfig().get().getInt(key);
        } catch (NullPointerException ignore){
            return 0;
        }
    }


    public static Set<String> getSection(String key) {
        try {
            // A missing section makes getConfigurationSection return null. The fallback set then
            // holds one red error string, which callers iterating it will see.
            return getConfig().get().getConfigurationSection(key).getKeys(false);
        } catch (NullPointerException e) {
            Set<String> error = new HashSet<>();
            error.add(ChatColor.RED + "Not Key {"+key+"}");
            return error;
        }
    }


    public static List<String> getTextList(String key) {
        try {
            // getStringList gives an empty list for a missing path. The error list appears only
            // when no config is loaded.
            return getConfig().get().getStringList(key);
        } catch (NullPointerException e) {
            List<String> error = new ArrayList<>();
            error.add(ChatColor.RED + "Not Key {" + key +"}");
            return error;
        }
    }


    public static Double getDouble(String path) {
        try {
            // getDouble returns 0.0 for a missing path, and null comes back only when no config is
            // loaded.
            return getConfig().get().getDouble(path);
        } catch (NullPointerException ignore) {
            return null;
        }
    }


    public static HashMap<String, FileManager> getFiles() {
        return files;
    }

    public static FileManager getConfig() {
        return getFiles().get("config");
    }

    public static FileManager getData() {
        return getFiles().get("data");
    }
    public static FileManager getFile() {
        return getFiles().get("file");
    }



}
