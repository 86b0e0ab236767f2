/*
 * Bootstraps the plugin: on enable it stores itself in a static field, registers two FileManager
 * instances under the keys "config" and "data", wires the ulrichlimits command executor, checks
 * for PlotSquared and PlaceholderAPI, prepares the ActionBar helper with the server's version
 * token, and registers the block and plot-clear listener. Other classes reach this state through
 * getMain(), so the static field and the files map must be filled before any of them is loaded.
 * The hook getters report whether PlotMe, PlotSquared, ASkyBlock or uSkyBlock are enabled and hand
 * out their API objects.
 */
package me.ulrich.limits;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.worldcretornica.plotme_core.PlotMeCoreManager;

import java.util.HashMap;

import me.ulrich.limits.api.LimitsAPI;
import me.ulrich.limits.api.Uses;
import me.ulrich.limits.commands.Commands;
import me.ulrich.limits.listerns.GeneralListerns;
import me.ulrich.limits.utils.ActionBar;
import me.ulrich.limits.utils.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import us.talabrek.ultimateskyblock.api.uSkyBlockAPI;
import us.talabrek.ultimateskyblock.uSkyBlock;

public class Main extends JavaPlugin {
	
	private JavaPlugin javaplugin = this;
	/**
	 * Holds the running instance; it stays null until onEnable runs, so getMain() returns null
	 * before then.
	 */
	private static Main Main;
	public HashMap<String, FileManager>  files = new HashMap<String, FileManager>();
	PlotAPI Plot = new PlotAPI();
	public boolean isPlaceholderAPI = false;
	private LimitsAPI limitapi = new LimitsAPI();
	private Uses uses = new Uses();
	
	@Override
	public void onEnable() {
		Main = this;
		// Both entries go in before commands() and the listener registration because Commands and
		// GeneralListerns read the "config" entry from this map in static fields, which are set
		// when those classes are first used below.
		files.put("config", new FileManager("", "config", "config"));
		files.put("data", new FileManager("", "Playerdata/data", "data"));
		commands();
		hooks();
		util();
		Bukkit.getPluginManager().registerEvents(new GeneralListerns(), this);
	}

	@Override
	public void onDisable() {
		
	}
	
	private void commands() {
		getCommand("ulrichlimits").setExecutor(new Commands());
	}
	
	@SuppressWarnings("deprecation")
	private void hooks() {
		if (Bukkit.getPluginManager().isPluginEnabled("PlotSquared")) {
			Bukkit.getConsoleSender().sendMessage("  §a- Found: PlotSquared");
		} else {
			Bukkit.getConsoleSender().sendMessage("  §4- PlotSquared not found!");
			Bukkit.getConsoleSender().sendMessage("  §4- Disabling plugin!");
            getServer().getPluginManager().disablePlugin(this);
		}
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			Bukkit.getConsoleSender().sendMessage("  §a- Hook: PlaceholderAPI");
			// This field is what isPlaceholderapi() reports.
			isPlaceholderAPI = true;
		} else {
			Bukkit.getConsoleSender().sendMessage("  §4- PlaceholderAPI not found!");
		}
	}
	
	private void util() {

		ActionBar.plugin = this;
		// The CraftBukkit server class lives in a versioned package, so keeping only the part
		// after the last dot turns org.bukkit.craftbukkit.v1_12_R1 into v1_12_R1 for ActionBar to
		// use.
		ActionBar.nmsver = Bukkit.getServer().getClass().getPackage().getName();
		ActionBar.nmsver = ActionBar.nmsver.substring(ActionBar.nmsver.lastIndexOf(".") + 1);
		
		if(ActionBar.nmsver.equalsIgnoreCase("v1_8_") && ActionBar.nmsver.equalsIgnoreCase("v1_9_") && ActionBar.nmsver.equalsIgnoreCase("v1_10_") && ActionBar.nmsver.equalsIgnoreCase("v1_11_") && ActionBar.nmsver.equalsIgnoreCase("v1_12_") || ActionBar.nmsver.startsWith("v1_7_")) {
			ActionBar.useOldMethods = true;
		}
	}
	
	public static Main getMain() {
		return Main;
	}
	
    public boolean isPlaceholderAPI() {
        return false;
    }
	
	public HashMap<String, FileManager> getFiles() {
		return files;
	}

	public boolean isPlaceholderapi() {
		return isPlaceholderAPI;
	}

	public LimitsAPI getLimitapi() {
		return limitapi;
	}

	public Uses getUses() {
		return uses;
	}

	/**
	 * Each of these four checks asks the plugin manager on every call, so the answer follows
	 * plugins enabled or disabled later; only the PlotSquared API object is created once, when
	 * this class is constructed.
	 */
	public boolean isPlotme() {
		return Bukkit.getPluginManager().isPluginEnabled("PlotMe");
	}

	public boolean isPlotsquared() {
		return Bukkit.getPluginManager().isPluginEnabled("PlotSquared");
	}

	public boolean isAskyblock() {
		return Bukkit.getPluginManager().isPluginEnabled("ASkyBlock");
	}

	public boolean isUskyblock() {
		return Bukkit.getPluginManager().isPluginEnabled("uSkyBlock");
	}

	public PlotMeCoreManager getPlotmeAPI() {
		return PlotMeCoreManager.getInstance();
	}

	public PlotAPI getPlotsquaredAPI() {
		return Plot;
	}

	public ASkyBlockAPI getAskyblockAPI() {
		return ASkyBlockAPI.getInstance();
	}

	public uSkyBlockAPI getUskyblockAPI() {
		return uSkyBlock.getAPI();
	}
	

	
}
