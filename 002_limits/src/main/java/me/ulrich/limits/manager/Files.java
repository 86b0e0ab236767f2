/*
 * Wraps one YAML file in the plugin's data folder: the constructor creates the file from a bundled
 * resource if it is absent, then loads it, and save and reload write it out and read it back. The
 * static map holds the two instances under "config" and "data". setupFiles fills the map, so
 * getConfig and getData return null until it has run. The text helpers always read from the config
 * instance, whichever instance they are called on. They replace %tag% with Config.Tag and turn &
 * colour codes into colours, and missing keys give fallback values instead of exceptions.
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

public class Files {
    private Plugin plugin;
    private FileConfiguration configuration;
    private File pdfile;
    private String name;
    /**
     * A shared registry that maps a short key to its loaded file.
     */
    public static HashMap<String, Files> files = new HashMap<>();

    public static void setupFiles() {
        files.put("config", new Files("", "config", "config"));
        // The data file lives in the yaml-storage subfolder and is seeded from the bundled
        // yaml-storage/data.yml.
        files.put("data", new Files("/yaml-storage/", "data", "yaml-storage/data"));
    }

    public Files(String path, String name, String resource) {
        this.name = name;
        this.plugin = Limits.getCore();
        // path is joined to the data folder as a string: "" keeps the folder itself, and
        // "/yaml-storage/" adds a subfolder.
        this.pdfile = new File(this.plugin.getDataFolder() + path, name + ".yml");
        if (!this.pdfile.exists()) {
            try {
                this.pdfile.getParentFile().mkdirs();
                // An empty file is created first, and copy then fills it from the jar resource. If
                // getResource finds nothing, copy's read fails inside its own catch and the file
                // stays empty.
                this.pdfile.createNewFile();
                if (resource != null) {
                    copy(Limits.getCore().getResource(resource + ".yml"), this.pdfile);
                }
            } catch (IOException ex) {
                System.out.println("Could not create " + name + ".yml!");
            }
        }
        // The file is loaded in every case, so an existing file is only read, never overwritten.
        this.configuration = YamlConfiguration.loadConfiguration(this.pdfile);
    }

    public FileConfiguration get() {
        return this.configuration;
    }

    public File getFile() {
        return this.pdfile;
    }

    public void save() {
        try {
            this.configuration.save(this.pdfile);
        } catch (IOException ex) {
            System.out.println("Could not save " + this.name + ".yml!");
        }
    }

    public void reload() {
        try {
            // A fresh load replaces the in-memory object, so any unsaved changes made through
            // get() are lost.
            this.configuration = YamlConfiguration.loadConfiguration(this.pdfile);
        } catch (Exception ex) {
            System.out.println("Could not reload " + this.name + ".yml!");
        }
    }
    
    public static void copy(InputStream is, File file) {
		try {
			OutputStream out = new FileOutputStream(file);

			// The copy moves 1024-byte chunks until read reports end of stream, then closes both
			// streams.
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
    public Files getFiles() {
    	return this;
    }
    
    /*****************************
     * Functions
     */
    public String getColor(String key) {
        try {
            // Turns & codes into colours, so "&aHi" becomes green "Hi". A null key gives back
            // null.
            return ChatColor.translateAlternateColorCodes('&', key);
        } catch (NullPointerException e) {
            return key;
        }
    }
    
    public String getText(String key) {
		try {
			// A missing key or a missing Config.Tag throws inside this chain. The catch then
			// returns a red "{key}", so an absent message shows its config path in chat.
			String text = getConfig().get().getString(key)
					.replace("%tag%", getConfig().get().getString("Config.Tag"));
			return getColor(text);
		}catch(Exception e) {
			return ChatColor.RED + "{" + key + "}";
		}
	}

	public String getKey(String key) throws NullPointerException {
		try {
			// Applies the same %tag% substitution as getText without colouring, and returns null
			// when the key or the tag is missing.
			return getConfig().get().getString(key)
					.replace("%tag%", getConfig().get().getString("Config.Tag"));
		}catch(NullPointerException e) {
			return null;
		}
	}
	
	public boolean getBoolean(String key) {
		try {
			// Returns true only for the string "true" in any case. A missing key gives false.
			return getKey(key).equalsIgnoreCase("true");
		}catch(NullPointerException ignore) {
			return false;
		}
	}
	
	public Object getObject(String key) {
		try {
			return getConfig().get().get(key);
		}catch(NullPointerException ignore) {
			return null;
		}
	}
	
	public int getInteger(String key) {
		try {
			// getInt already returns 0 for a missing path.
			return getConfig().get().getInt(key);
		}catch(NullPointerException ignore) {
			return 0;
		}
	}

	public Set<String> getSection(String key) {
		try {
			// Returns only the direct child keys. If the section is missing, the result is a set
			// holding one red error entry, so callers that loop over it show a visible marker.
			return getConfig().get().getConfigurationSection(key).getKeys(false);
		} catch (NullPointerException e) {
			Set<String> error = new HashSet<String>();
			error.add(ChatColor.RED + "Not Key {"+key+"}");
			return error;
		}
	}

	public List<String> getTextList(String key) {
		try {
			return getConfig().get().getStringList(key);
		} catch (NullPointerException e) {
			List<String> error = new ArrayList<String>();
			error.add(ChatColor.RED + "Not Key {"+key+"}");
			return error;
		}
	}

	public Double getDouble(String key) {
		try {
			// getDouble returns 0.0 for a missing path, not null.
			return getConfig().get().getDouble(key);
		} catch (NullPointerException ignore) {
			return null;
		}
	}

    
    /*****************************
     * Files
     */
    public static HashMap<String, Files> getHashFiles(){
    	return files;
    }
    
    public static Files getConfig() {
    	return getHashFiles().get("config");
    }

	public static Files getData() {
		return getHashFiles().get("data");
	}
}
