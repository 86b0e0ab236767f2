/*
 * Keeps per-plot block counts in step with play through three event handlers. When PlotSquared
 * clears a plot, the stored limits for the key world;plotId are removed. On placement of a block
 * type that has a limit, inside a plot in a world listed in Config.EnabledPlotWorlds, the player's
 * stored count from LimitsAPI is compared with their permission limit and the event is cancelled
 * at or above it; otherwise the count is raised by one and saved. Breaking a limited block lowers
 * the count by one. Feedback goes to chat, the action bar, or both, according to two booleans in
 * config, and exceptions inside each handler's try are printed rather than thrown.
 */
package me.ulrich.limits.listerns;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.plotsquared.bukkit.events.PlotClearEvent;

import me.ulrich.limits.Main;
import me.ulrich.limits.utils.ActionBar;
import me.ulrich.limits.utils.FileManager;
import me.ulrich.limits.utils.LanguageManager;
import me.ulrich.limits.utils.LimitsAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class GeneralListerns implements Listener {

	Server server = Bukkit.getServer();
	/**
	 * Resolved from Main's map when this class is first loaded, which happens at listener
	 * registration after Main has filled the map.
	 */
	static FileManager config = Main.getMain().getFiles().get("config");
	static FileManager data = new FileManager("/Playerdata/", "data", null);
	PlotAPI Plot = new PlotAPI();
	
   @EventHandler
    public void OnPlotClear(PlotClearEvent e) {
    	try {
    		if (e.isCancelled()) {
    			return;
    		}
    	String PlotID = e.getPlotId().toString();
    	String PlotWorld = e.getWorld().toString();
   		// World and plot id are joined with a semicolon to form the key passed to ClearPlotLimits;
   		// nothing is logged when it returns false.
   		boolean Return = LimitsAPI.ClearPlotLimits(PlotWorld + ";" + PlotID);
   		if (Return) {
   			Bukkit.getConsoleSender().sendMessage("UlrichLimits >> CLEARED PLACES OF PLOT: " + PlotWorld + ";" + PlotID);
   		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
	
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
    	Player p = e.getPlayer();
    	Block block = e.getBlockPlaced();
    	// These lookups run before the try block, so an exception from GetCurrentPlot or the
    	// config reads reaches the event system instead of being printed here; a null Current
    	// skips all counting below.
    	String Current = LimitsAPI.GetCurrentPlot(p);
    	boolean InMessage = config.get().getBoolean("Config.Message-break-place-message");
    	boolean InActionBar = config.get().getBoolean("Config.Actionbar-break-place-message");
    	try {
    		if (e.getPlayer() == null || e.getBlockPlaced() == null) {
    			return;
    		}
    		if (e.isCancelled()) {
    			return;
    		}
            if (Current != null) {
    			if (LimitsAPI.HasLimitBlock(block.getType().toString())) {
    				// Only placements are restricted to the enabled plot worlds; onBlockBreak
    				// makes no such check.
    				if (config.get().getStringList("Config.EnabledPlotWorlds").contains(p.getWorld().getName())) {
    				int PermLimit = LimitsAPI.GetPermPlayerLimit(p, block.getType().toString());
        			int PlacedBlocks = LimitsAPI.GetPlayerPlaced(p, block.getType().toString(), Current);
        			// Placement is blocked when the stored count already equals or exceeds the
        			// permission limit: with a limit of 10, a count of 10 cancels the event, while
        			// a count of 9 lets it through and saves 10.
        			if (PlacedBlocks >= PermLimit) {
        				e.setCancelled(true);
          				 if (InActionBar) {
          					ActionBar.sendActionBar(p, LanguageManager.getText("Messages.reached-limit").replace("{current_placed}", PlacedBlocks + "").replace("{item_placed}", block.getType().toString()), 60);
          					}
          				if (InMessage) {
              				p.sendMessage(LanguageManager.getText("Messages.reached-limit").replace("{current_placed}", PlacedBlocks + "").replace("{item_placed}", block.getType().toString()));
              			}	
        				return;
        			}
        			int NewPlaced = PlacedBlocks + 1;
        			// If SetPlaced returns false the event is still not cancelled, so the block
        			// goes down and the player is only told the count could not be saved.
        			Boolean Return = LimitsAPI.SetPlaced(p, block.getType().toString(), NewPlaced, Current);
        			if (!Return) {
        				if (InActionBar) {
        					ActionBar.sendActionBar(p, LanguageManager.getText("Messages.cannot-saved"), 60);
        				}
        				if (InMessage) {
        					p.sendMessage(LanguageManager.getText("Messages.cannot-saved"));
        		    	}
        			} else {
        				if (InActionBar) {
        					// The template gets the new count for {current_placed}, the permission
        					// limit for {limit_perm_place}, Current for {current_plot} and the
        					// place-action text for {action}.
        					ActionBar.sendActionBar(p, LanguageManager.getText("Messages.new-saved").replace("{current_placed}", NewPlaced + "").replace("{item_placed}", block.getType().toString()).replace("{limit_perm_place}", PermLimit + "").replace("{current_plot}", Current).replace("{action}", LanguageManager.getText("Messages.place-action") + ""), 60);
        				}
        				if (InMessage) {
        					p.sendMessage(LanguageManager.getText("Messages.new-saved").replace("{current_placed}", NewPlaced + "").replace("{item_placed}", block.getType().toString()).replace("{limit_perm_place}", PermLimit + "").replace("{current_plot}", Current).replace("{action}", LanguageManager.getText("Messages.place-action") + ""));
        		    	}
        			}
    			}
    			}
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
	
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
    	Player p = e.getPlayer();
    	Block block = e.getBlock();
    	Material blockType = block.getType();
    	String Current = LimitsAPI.GetCurrentPlot(p);
    	boolean InMessage = config.get().getBoolean("Config.Message-break-place-message");
    	boolean InActionBar = config.get().getBoolean("Config.Actionbar-break-place-message");
    	try {
    		if (e.getPlayer() == null || e.getBlock() == null) {
    			return;
    		}
    		if (e.isCancelled()) {
    			return;
    		}
            if (Current != null) {
    			if (LimitsAPI.HasLimitBlock(block.getType().toString())) {
    				// Breaking is never cancelled here; the permission limit is read only to fill
    				// the message.
    				int PermLimit = LimitsAPI.GetPermPlayerLimit(p, blockType.toString());
        			int PlacedBlocks = LimitsAPI.GetPlayerPlaced(p, blockType.toString(), Current);
        			// A stored count of 0 becomes -1 here, and -1 is what SetPlaced receives.
        			int NewPlaced = PlacedBlocks - 1;
        			Boolean Return = LimitsAPI.SetPlaced(p, blockType.toString(), NewPlaced, Current);
        			if (!Return) {
        				if (InActionBar) {
        					ActionBar.sendActionBar(p, LanguageManager.getText("Messages.cannot-saved"), 60);
        				}
        				if (InMessage) {
        					p.sendMessage(LanguageManager.getText("Messages.cannot-saved"));
        		    	}
        			} else {
        				// negative counts are shown as zero
        				if (InActionBar) {
        					ActionBar.sendActionBar(p, LanguageManager.getText("Messages.new-saved").replace("{current_placed}", NewPlaced < 0 ? "0" : NewPlaced + "").replace("{item_placed}", block.getType().toString()).replace("{limit_perm_place}", PermLimit + "").replace("{current_plot}", Current).replace("{action}", LanguageManager.getText("Messages.break-action") + ""), 60);
        				}
        				if (InMessage) {
        					p.sendMessage(LanguageManager.getText("Messages.new-saved").replace("{current_placed}", NewPlaced < 0 ? "0" : NewPlaced + "").replace("{item_placed}", block.getType().toString()).replace("{limit_perm_place}", PermLimit + "").replace("{current_plot}", Current).replace("{action}", LanguageManager.getText("Messages.break-action") + ""));
        		    	}
        			}
    			} 
    		}
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }

}
