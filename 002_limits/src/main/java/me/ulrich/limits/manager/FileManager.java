/*
 * Wraps one YAML file in the plugin's data folder and keeps its parsed configuration in memory. A
 * static registry created by setupFiles holds the "config" and "data" instances, which the rest of
 * the code reaches through getConfig and getData. The constructor creates any missing file, copies
 * the matching bundled resource into it, and then loads it. save writes the in-memory
 * configuration back to disk, and reload replaces it from disk. The typed getters all read from
 * the "config" entry and turn a NullPointerException into a fallback value.
 */
package me.ulrich.limits.manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ulrich.limits.Limits;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FileManager {
    private Plugin plugin;
    private FileConfiguration configuration;
    private File pdfile;
    private String name;


    /**
     * Registry keyed by short name; setupFiles fills it, and getConfig/getData return null from it
     * until that has run.
     */
    public static HashMap<String, FileManager> files = new HashMap<>();

    /**
     * Must run after Limits.getCore() is available, because each constructor asks the core for its
     * data folder and bundled resources.
     */
    public static void setupFiles(){
        files.put("config", new FileManager("", "config","config"));
        files.put("data", new FileManager("/yaml-storage/", "data","yaml-storage/data"));
    }

    /**
     * The path is appended to the data folder as a plain string, so "/yaml-storage/" with name
     * "data" gives <dataFolder>/yaml-storage/data.yml.
     */
    public FileManager(String path, String name, String resource){
        this.name = name;
        plugin = Limits.getCore();
        pdfile = new File(plugin.getDataFolder() + path, name + ".yml");
        if(!pdfile.exists()) {
            try {
                // Parent folders are created first so that createNewFile does not fail for the
                // nested yaml-storage file.
                pdfile.getParentFile().mkdirs();
                pdfile.createNewFile();
                // Only a file that did not exist gets the bundled defaults; an existing file is
                // left untouched.
                if(resource!=null)copy(Limits.getCore().getResource(resource + ".yml"), pdfile);
            } catch (IOException ex) {
                System.out.println("Could not create " + name + ".yml!");
            }
        }
        // Runs whether or not creation succeeded, so an instance always holds a configuration
        // object.
        configuration = YamlConfiguration.loadConfiguration(pdfile);
    }

    public FileConfiguration get() {
        return configuration;
    }

    public File getFile() {
        return pdfile;
    }

    public void save() {
        try {
            configuration.save(pdfile);
        } catch (IOException ex) {
            System.out.println("Could not save " + this.name + ".yml!");
        }
    }

    public void reload() {
        try{
            configuration = YamlConfiguration.loadConfiguration(pdfile);
        }catch (Exception ex){
            System.out.println("Could not reload " + this.name+".yml!");
        }

    }

    /**
     * Streams the resource into the file through a 1 KB buffer; any exception is printed and
     * swallowed, which can leave the file empty.
     */
    public static void copy(InputStream is, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = is.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public FileManager getFiles() {
        return this;
    }

    /**
     * Turns '&' colour codes into Minecraft colour codes; a null argument is returned unchanged as
     * null.
     */
    public String getColor(String key){
        try{
            return ChatColor.translateAlternateColorCodes('&', key);
        }catch (NullPointerException e){
            return key;
        }
    }

    /**
     * Looks the key up in config.yml, whatever file this instance wraps, and puts Config.Tag in
     * place of %tag%. A missing key gives the key itself in red braces, for example "{Msg.X}".
     */
    public String getText(String key){
        try{
            String text = this.getConfig().get().getString(key).replace("%tag%",this.getConfig().get().getString("Config.Tag"));
            return this.getColor(text);
        }catch (Exception e){
            return ChatColor.RED+"{"+key+"}";
        }
    }

    /**
     * Returns null instead of throwing when the key is missing, or when Config.Tag is missing and
     * replace gets a null replacement.
     */
    public String getKey(String key) throws NullPointerException {
        try{
            return this.getConfig().get().getString(key).replace("%tag%",this.getConfig().get().getString("Config.Tag"));
        }catch (NullPointerException e){
            return null;
        }
    }

    /**
     * Only the text "true", in any letter case, gives true; a missing key gives false.
     */
    public boolean getBoolean(String key){
        try{
            return getKey(key).equalsIgnoreCase("true");
        }catch (NullPointerException ignore){}
        return false;
    }

    public Object getObject(String key){
        try{
            return this.getConfig().get().get(key);
        }catch (NullPointerException ignore){}
        return null;
    }

    /**
     * A missing key gives 0 both through Bukkit's default and through the catch.
     */
    public int getInteger(String key) {
        try {
            return this.getConfig().get().getInt(key);
        } catch (NullPointerException ignore) {
        }
        return 0;
    }

    /**
     * When the section is missing, the result is a one-element set holding a red "Not Key {key}"
     * marker, so callers iterating it see that text instead of an empty set.
     */
    public Set<String> getSection(String key){
        try{
            return this.getConfig().get().getConfigurationSection(key).getKeys(false);
        }catch (NullPointerException e){
            Set<String> error = new HashSet<>();
            error.add(ChatColor.RED+"Not Key {"+key+"}");
            return error;
        }
    }

    public List<String> getTextList(String key){
        try{
            return this.getConfig().get().getStringList(key);
        }catch (NullPointerException e){
            List<String> error = new ArrayList<>();
            error.add(ChatColor.RED+"Not Key {"+key+"}");
            return error;
        }
    }

    /**
     * Returns the boxed value; null comes back only when the lookup throws a NullPointerException.
     */
    public Double getDouble(String key){
        try{
            return this.getConfig().get().getDouble(key);
        }catch (NullPointerException ignore){}
        return null;
    }

    public static HashMap<String, FileManager> getHashFiles(){
        return files;
    }

    /**
     * Shortcut into the registry; callers must not use it before setupFiles.
     */
    public static FileManager getConfig(){
        return getHashFiles().get("config");
    }

    public static FileManager getData(){
        return getHashFiles().get("data");
    }
}
