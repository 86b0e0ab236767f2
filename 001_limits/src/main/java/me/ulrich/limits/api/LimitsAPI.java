/*
 * Keeps per-player, per-plot counts of placed limited blocks in memory and syncs them with the
 * BlockLimit section of the config. The counts live in a static map from player UUID string to
 * PlayerLimits, whose plot map holds PlotLimit objects with block-type counts. Writes go through
 * setPlaced or setPlacedFinal, which rebuild the plot entry and queue it under "plot.uuid" in both
 * the removed and added maps. saveALL later deletes and then rewrites those config keys and
 * empties the queues. Plot names pass through TranlatePlotName first, so they contain no dots and
 * can be split back out of queue keys and config paths.
 */
package me.ulrich.limits.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;

import me.ulrich.limits.Main;
import me.ulrich.limits.manager.Config;
import me.ulrich.limits.types.PlayerLimits;
import me.ulrich.limits.types.PlotLimit;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LimitsAPI {
 
	/**
	 * Delegates to the instance held by Main; the maps below are static, so every instance shares
	 * them.
	 */
	public static LimitsAPI getInstance(){
		return Main.getMain().getLimitapi();
	}
	/**
	 * Maps a player UUID string to that player's plot limits; the set and load methods replace or
	 * extend entries here.
	 */
	private static HashMap<String,  PlayerLimits> playerlimits = new HashMap<>();
	/**
	 * Queue of entries whose config keys saveALL deletes, keyed "plot.uuid"; the set methods fill
	 * it together with addlimits.
	 */
	private static HashMap<String,  PlayerLimits> removedlimits = new HashMap<>();
	/**
	 * Queue of entries saveALL writes after the deletions; it receives the same objects as
	 * removedlimits.
	 */
	private static HashMap<String,  PlayerLimits> addlimits = new HashMap<>();
	public static HashMap<String,  PlayerLimits> getPlayerLimits(){
		return playerlimits;
	} 
	public static HashMap<String,  PlayerLimits> getRemovedLimits(){
		return removedlimits;
	}
	public static HashMap<String,  PlayerLimits> getAddLimits(){
		return addlimits;
	}
	//clears a plot limits
	public boolean clearPlotLimits(String current) {
		// Walks every loaded player and, for each plot entry equal to the translated name, sets
		// each of its block types to 0. setPlacedFinal builds a new block map and swaps the plot
		// entry, so the block map being iterated is not altered. The reset entries are queued, so
		// the next saveALL persists the zeros.
		try {
			String Ncurrent = TranlatePlotName(current);
			Iterator< Entry<String,  PlayerLimits> > players = getPlayerLimits().entrySet().iterator();
			while (players.hasNext()) {
				Entry<String,  PlayerLimits> player = players.next();
 
				Iterator<Entry<String,  PlotLimit> > plots = getPlayerLimits().get(player.getKey()).getPlotLimit().entrySet().iterator();
				while (plots.hasNext()) {
					Entry<String,  PlotLimit> curplot = plots.next();
					if (curplot.getKey().equals(Ncurrent)) {
						Iterator<Entry<String,  Integer> > curblocks = curplot.getValue().getBlocks().entrySet().iterator();
						while (curblocks.hasNext()) {
							Entry<String,  Integer> block = curblocks.next();
							setPlacedFinal(player.getKey(), block.getKey(), 0, Ncurrent);
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	} 
	//get block plot from location and player
	public String getBlockPlot(Location local, Player player) {
		// The returned name is raw; setPlaced and getPlayerPlaced translate it themselves before
		// using it as a map key.
		if (Uses.getInstance().getCurrentPlot(local,player) != null) {
			return Uses.getInstance().getCurrentPlot(local,player);
		}
		return null;
	}
	//replaces . and ; in plot names so they can be used as config keys
	public String TranlatePlotName(String plot) {
		// Example: "world;1234" becomes "world|1234" and "a.b" becomes "a-b". Without dots,
		// saveALL's split on "." yields exactly plot and player, and the name stays one config
		// path segment.
		plot = plot.replace(";", "|");
		plot = plot.replace(".", "-");
		return plot;
	}
	//sets current block placed by block type and player on local,
	//does not send player messages, all work is done by API.
	public Boolean setPlacedFinal(String uuid, String Type, int newPlaced, String Ncurrent) {
		// Expects an already translated plot name and a UUID string; zero and negative counts are
		// stored as 0.
		try {
			int placed = newPlaced;
			if (newPlaced < 1) {
				placed = 0;
			}
			HashMap<String,  PlotLimit> parselimit = new HashMap<>();
			HashMap<String,  Integer> blocks = new HashMap<>();
			// Copies the plot's existing counts so other block types survive. If the player or
			// plot is not loaded, the lookup throws, the exception is ignored and the map stays
			// empty. Example: {A=3,B=1} with B set to -2 gives {A=3,B=0}.
			try { 
				if (getPlayerLimits().get(uuid).getPlotLimit().get(Ncurrent).getBlocks() != null) {
					blocks.putAll(getPlayerLimits().get(uuid).getPlotLimit().get(Ncurrent).getBlocks());
				}
			} catch(Exception e) {
				
			}
			blocks.put(Type, placed);
			PlotLimit plotlimit = new PlotLimit(Ncurrent, blocks);
			parselimit.put(Ncurrent, plotlimit);
			PlayerLimits playerlimit = new PlayerLimits(Ncurrent,
					parselimit);
			// The same object is queued for deletion and for rewrite, so saveALL clears and then
			// rewrites every block key of this plot and player.
			getRemovedLimits().put(Ncurrent + "." + uuid, playerlimit);
			getAddLimits().put(Ncurrent + "." + uuid, playerlimit);
			// A known player only has this plot replaced and keeps their other plots; a new player
			// gets the fresh PlayerLimits.
			if (getPlayerLimits().containsKey(uuid)) {
				getPlayerLimits().get(uuid).getPlotLimit().put(Ncurrent, plotlimit);
			} else {
				getPlayerLimits().put(uuid, playerlimit);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	// API METHOD, there is no checking for block, you need to use
	// hasLimitBlock(String) for that
	public Boolean setPlaced(Player p, String Type, int newPlaced, String current) {
		// Same steps as setPlacedFinal, but it takes a raw plot name and the player's UUID, so
		// callers can pass names straight from getBlockPlot.
		String Ncurrent = TranlatePlotName(current);
		try {
			int placed = newPlaced;
			if (newPlaced < 1) {
				placed = 0;
			}
			HashMap<String,  PlotLimit> parselimit = new HashMap<>();
			HashMap<String,  Integer> blocks = new HashMap<>();
			try { 
				if (getPlayerLimits().get(p.getUniqueId().toString()).getPlotLimit().get(Ncurrent).getBlocks() != null) {
					blocks.putAll(getPlayerLimits().get(p.getUniqueId().toString()).getPlotLimit().get(Ncurrent).getBlocks());
				}
			} catch(Exception e) {
				
			}
			blocks.put(Type, placed);
			PlotLimit plotlimit = new PlotLimit(Ncurrent, blocks);
			parselimit.put(Ncurrent, plotlimit);
			PlayerLimits playerlimit = new PlayerLimits(Ncurrent,
					parselimit);
			getRemovedLimits().put(Ncurrent + "." + p.getUniqueId().toString(), playerlimit);
			getAddLimits().put(Ncurrent + "." + p.getUniqueId().toString(), playerlimit);
			if (getPlayerLimits().containsKey(p.getUniqueId().toString())) {
				getPlayerLimits().get(p.getUniqueId().toString()).getPlotLimit().put(Ncurrent, plotlimit);
			} else {
				getPlayerLimits().put(p.getUniqueId().toString(), playerlimit);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	// API METHOD
	public int getPlayerPlaced(Player p, String Type, String current) {
		String Ncurrent = TranlatePlotName(current);
		try {
			int cur = 0;
			// An unloaded player throws NullPointerException, and a plot without this type unboxes
			// a null; both are caught and return 0, as does a missing plot. Stored negatives read
			// as 0.
			if (getPlayerLimits().get(p.getUniqueId().toString()).getPlotLimit().containsKey(Ncurrent)) {
				cur = getPlayerLimits().get(p.getUniqueId().toString()).getPlotLimit().get(Ncurrent).getBlocks().get(Type);
				if (cur < 1) {
					cur = 0;
				}
			}
			return cur;
		} catch (NullPointerException e) {
			return 0;
		}
	}
	// API METHOD
	public Boolean hasLimitBlock(String Type) {
		try {
		// Matching is exact and case-sensitive on the keys under LimitedPlotBlocks; a
		// NullPointerException while reading gives false.
		Set<String> LimitedBlocks = Config.getSection("Config.LimitedPlotBlocks");
			if (LimitedBlocks.contains(Type)) {
				return true;
			}
		} catch(NullPointerException e) {
			return false;
		}
		return false;
	}
	//grab permission group limit by Config.BasePermission
	public int getPermPlayerLimit(Player p, String Type) {
		try {
			// Finds the limited block key ignoring case, then checks its group keys in section
			// order; the first group whose permission the player holds wins. Example:
			// BasePermission "limits.%group%" with group "vip" checks "limits.vip" and returns the
			// integer at LimitedPlotBlocks.<block>.vip. No matching block or group, or a
			// NullPointerException, gives 0.
			Set<String> LimitedBlocks = Config.getSection("Config.LimitedPlotBlocks");
			Iterator<String> LimitedBlocksIterator = LimitedBlocks.iterator();
			while (LimitedBlocksIterator.hasNext()) {
				String	blocklimit = LimitedBlocksIterator.next();
				if (blocklimit.equalsIgnoreCase(Type)) {
					Set<String> permissionblock = Config.getSection("Config.LimitedPlotBlocks." + blocklimit);
					Iterator<String> permissionblockIterator = permissionblock.iterator();
					while (permissionblockIterator.hasNext()) {
						String	blockpermission = permissionblockIterator.next();
						if (p.hasPermission(Config.getText("Config.BasePermission").replace("%group%", blockpermission))) {
							int Limit = Config.getInteger("Config.LimitedPlotBlocks." + blocklimit  + "." + blockpermission);
							return Limit;
						}
					}
					return 0;
				}
			}
			return 0;
		} catch(NullPointerException e) { 
			return 0;
		}
        
    }
	 
	public static boolean clearPlotLimitsWorld(String plotWorld) {
		
		return false;
	}
	//loads limits by iterating through all stored blocks, then saves them per block and per player in a static hashmap
 	public void loadPlayerLimits() {
 		// The config layout is BlockLimit.<plot>.<uuid>.<block> = count. If the BlockLimit section
 		// cannot be read, the iterator stays null and nothing loads.
 		Iterator<String> PlayerBlocks = null;
 		try {
 			PlayerBlocks = Config.getFile().get().getConfigurationSection("BlockLimit").getKeys(false).iterator();
 		} catch(Exception e) {
 			
 		} 
      	if (PlayerBlocks != null) {
      		while (PlayerBlocks.hasNext()) {
    			String plot = PlayerBlocks.next();
    			Iterator<String> uuids = Config.getFile().get().getConfigurationSection("BlockLimit." + plot).getKeys(false).iterator();
       			while(uuids.hasNext()){ 
    				String player = uuids.next(); 
 	    			    Iterator<String> blocklimits = Config.getFile().get().getConfigurationSection("BlockLimit." + plot + "." + player).getKeys(false).iterator();
 	       			 	while(blocklimits.hasNext()){ 
 	       			 		String block = blocklimits.next(); 
 	    			    	int value = Config.getFile().get().getInt("BlockLimit." + plot + "." + player + "." + block);
 	    			    	// Going through setPlacedFinal also queues every loaded entry, so the
 	    			    	// next saveALL rewrites them all, and stored values below 1 come back
 	    			    	// as 0.
 	    			    	setPlacedFinal(player, block, value, plot);
 	    			    }  
     			 }
    		}
      	}
    }
	// loads the limits of all plots the player has stored limits in
	public static void loadPlayerLimits(Player player) {
	 	// Unlike the full load, this fills playerlimits directly, without queuing or clamping. For
	 	// each plot that has an entry for this player, it loads every player stored under that
	 	// plot, not only this one.
	 	Iterator<String> PlayerBlocks = Config.getFile().get().getConfigurationSection("BlockLimit").getKeys(false).iterator();
	 	while (PlayerBlocks.hasNext()) {
			String id = PlayerBlocks.next();
			Set<String> plotplayers = Config.getFile().get().getConfigurationSection("BlockLimit." + id).getKeys(false);
			if (plotplayers.contains(player.getUniqueId().toString())) {
				Iterator<String> plotplayers_iterator = plotplayers.iterator(); 
	 		    while(plotplayers_iterator.hasNext()){ 
	 		    	String curplayer = plotplayers_iterator.next();   
	 		    	HashMap<String,  PlotLimit> parselimit = new HashMap<>();
	 		    	HashMap<String,  Integer> blocks = new HashMap<>();
	 			    Iterator<String> blocklimits = Config.getFile().get().getConfigurationSection("BlockLimit." + id + "." + curplayer).getKeys(false).iterator(); 
	 			   while(blocklimits.hasNext()){ 
	 				  String block = blocklimits.next(); 
				    	int value = Config.getFile().get().getInt("BlockLimit." + id + "." + curplayer + "." + block);
				    	blocks.put(block, value);
				    }  
	 			    PlotLimit plotlimit = new PlotLimit(id, blocks);
			    	parselimit.put(id, plotlimit);
			    	PlayerLimits playerlimit = new PlayerLimits(curplayer, parselimit);
	 			   // Players who are already loaded only have this plot's entry replaced.
	 			   if (getPlayerLimits().containsKey(curplayer)) {
	 				   getPlayerLimits().get(curplayer).getPlotLimit().put(id, plotlimit);
	 			   } else {
	 				   getPlayerLimits().put(curplayer, playerlimit);
	 			   }
	 		    }  
			}  
		}
	  
  }
	public static void unloadPlayerLimits(Player player) {
		// Drops only the in-memory entry; queued saves for the player stay and saveALL still
		// writes them.
		if (getPlayerLimits().containsKey(player.getUniqueId().toString())) {
			getPlayerLimits().remove(player.getUniqueId().toString());
		}
	}
	
	// writes the queued removed and added limits to the config,
	// entries are queued by the set methods.
	public void saveALL() {
		// The deletion pass runs before the add pass, so a key that is in both queues ends with
		// the queued value.
		Main.getMain().getLogger().log(Level.INFO, "Saving all player data...");
		//removes from config
		try {
			Iterator<Entry<String,  PlayerLimits> > removed = LimitsAPI.getRemovedLimits().entrySet().iterator();
			while (removed.hasNext()) {
				Entry<String,  PlayerLimits> id = removed.next();
				// Keys are "plot.uuid"; because dots are stripped from plot names, index 0 is the
				// plot and index 1 is the UUID.
				String[] splited = id.getKey().split("\\.");
				String plot = splited[0];
				String player = splited[1];
				Iterator<Entry<String,  Integer> > block = id.getValue().getPlotLimit().get(plot).getBlocks().entrySet().iterator();
				while (block.hasNext()) {
					Entry<String,  Integer> b = block.next();
					Config.getFile().get().set("BlockLimit." + plot + "." + player + "." + b.getKey(), null);
				}
				// The file is saved after each queued entry, not once at the end.
				Config.getFile().save();
			}
			// Reached only if every entry succeeded; an exception leaves this queue intact, and
			// the add pass still runs.
			LimitsAPI.getRemovedLimits().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//add to config
		try {
			Iterator<Entry<String,  PlayerLimits> > add = LimitsAPI.getAddLimits().entrySet().iterator();
			while (add.hasNext()) {
				Entry<String,  PlayerLimits> id = add.next();
				String[] splited = id.getKey().split("\\.");
				String plot = splited[0];
				String player = splited[1];
				Iterator<Entry<String,  Integer> > block = id.getValue().getPlotLimit().get(plot).getBlocks().entrySet().iterator();
				while (block.hasNext()) {
					Entry<String,  Integer> b = block.next();
					Config.getFile().get().set("BlockLimit." + plot + "." + player + "." + b.getKey(), b.getValue());
				}
				Config.getFile().save();
			}
			LimitsAPI.getAddLimits().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
}
