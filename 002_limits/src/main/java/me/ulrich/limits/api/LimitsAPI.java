/*
 * Tracks how many blocks of each type an owner has placed per local system, reading and writing
 * the in-memory maps held by LimitsManager, and looks up configured limits by permission group.
 * Mutators build a fresh system map, install it with setSystem on the live getPlayerLimits entry,
 * then mirror the same map into getNewPlayerLimits, creating that entry first if absent. Full or
 * per-id removals are also recorded in getRemovedPlayerLimits or getRemovedIdLimits. When
 * plot-based limiting is on, reads use the owner of the plot at the player's location instead of
 * the player. A pipe-separated string codec for locations is included.
 */
package me.ulrich.limits.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.ulrich.limits.Limits;
import me.ulrich.limits.manager.FileManager;
import me.ulrich.limits.manager.LimitsManager;
import me.ulrich.limits.packet.PlacedIds;
import me.ulrich.limits.packet.PlayerLimits;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class LimitsAPI {
	
	/**
	 * Returns the instance held by the plugin core rather than creating one, so all callers share
	 * the same object.
	 */
	public static LimitsAPI getInstance() {
		return Limits.getCore().getLimitapi();
	}
	
	/**
	 * Drops the owner from both the live and pending maps and queues the id in
	 * getRemovedPlayerLimits; each map removal has its own catch, so a failure in one still lets
	 * the other run and the id is still queued.
	 */
	public boolean clearPlayerLimits(String uuid) {
		try {
			try {
				if(LimitsManager.getInstance().getPlayerLimits().containsKey(uuid)) {
					LimitsManager.getInstance().getPlayerLimits().remove(uuid);
				}
			}catch(Exception e) {
				
			}
			try {
				if(LimitsManager.getInstance().getNewPlayerLimits().containsKey(uuid)) {
					LimitsManager.getInstance().getNewPlayerLimits().remove(uuid);
				}
			}catch(Exception ea) {
				
			}
			
			LimitsManager.getInstance().getRemovedPlayerLimits().add(uuid);
			
			return true;
		}catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Removes the entry for cur_system from every owner whose entry there has id cur_id, and
	 * returns false only if an exception escapes the outer loop.
	 */
	public boolean clearPlotLimits(String cur_system, String cur_id) {
		try {
			
			HashMap<String, PlayerLimits> uuidlist = LimitsManager.getInstance().getPlayerLimits();
			Iterator<Map.Entry<String, PlayerLimits>> uuidlistIterator = uuidlist.entrySet().iterator();
			HashMap<String, List<String>> removedids = new HashMap<String, List<String>>();
			// Starts from a copy of the ids already queued for this system, so previous removals
			// are kept when the map is written back at the end.
			List<String> listremoved = new ArrayList<String>(LimitsManager.getInstance().getRemovedIdLimits().getOrDefault(cur_system, new ArrayList<String>()));
			
			while(uuidlistIterator.hasNext()) {
				Map.Entry<String, PlayerLimits> uuid = uuidlistIterator.next();
				HashMap<String, PlacedIds> systemlist = uuid.getValue().getSystem();
				Iterator<Map.Entry<String, PlacedIds>> systemlistIterator = systemlist.entrySet().iterator();
				
				while(systemlistIterator.hasNext()) {
					Map.Entry<String, PlacedIds> listsystem = systemlistIterator.next();
					String system = listsystem.getKey();
					PlacedIds val = listsystem.getValue();
					
					if(cur_system.equals(system)) {
						if(cur_id.equals(val.getId())) {
							
							// The map is rebuilt without the matched key instead of removing from
							// systemlist, so the iterator over systemlist is never disturbed by
							// the change.
							HashMap<String, PlacedIds> newsystem = new HashMap<String, PlacedIds>();
							// The same list collects cur_id once per matching owner, so three
							// matching owners add it three times.
							listremoved.add(cur_id);

							for(Map.Entry<String, PlacedIds> entry : systemlist.entrySet()) {
								if(entry.getKey().equals(system)) {
									continue;
								}
								
								newsystem.put(entry.getKey(), entry.getValue());
							}
							
							// The key is always cur_system here, so removedids holds at most one
							// entry.
							removedids.put(system, listremoved);
							
							LimitsManager.getInstance().getPlayerLimits().get(uuid.getKey()).setSystem(newsystem);
							try {
								if(!LimitsManager.getInstance().getNewPlayerLimits().containsKey(uuid.getKey())) {
									LimitsManager.getInstance().getNewPlayerLimits().put(uuid.getKey(), new PlayerLimits(uuid.getKey(), newsystem));
								}
								
								LimitsManager.getInstance().getNewPlayerLimits().get(uuid.getKey()).setSystem(newsystem);
							}catch(Exception ea) {
								ea.printStackTrace();
							}
						}
					}
				}
			}
			
			// putAll replaces any earlier list for this system, which is why the list was seeded
			// from the existing one above.
			LimitsManager.getInstance().getRemovedIdLimits().putAll(removedids);
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Sets the stored count for block name to newPlaced at the system and id found at local,
	 * keeping the other block counts; owners without a live entry are skipped and the call still
	 * returns true.
	 */
	public boolean removeBlock(String pid, Location local, String name, int newPlaced) {
			if(!LimitsManager.getInstance().getPlayerLimits().containsKey(pid)) {
				return true;
			}
			
			String id = LimitsManager.getInstance().getLocalID(local);
			String system = LimitsManager.getInstance().getLocalSystem(local);
			
			HashMap<String, Integer> listblocks = new HashMap<String, Integer>();
			
			try {
				// If the owner has no entry for this system, get returns null and the loop throws;
				// the catch leaves listblocks empty, so only name is stored.
				for(Map.Entry<String, Integer> block : LimitsManager.getInstance().getPlayerLimits().get(pid).getSystem().get(system).getBlocks().entrySet()) {
					if(block.getKey().equals(name)) {
						continue;
					}
					
					listblocks.put(block.getKey(), block.getValue());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			listblocks.put(name, newPlaced);
			
			// The system map is copied so that the owner's current map is replaced through
			// setSystem rather than edited in place.
			HashMap<String, PlacedIds> newsystem = new HashMap<String, PlacedIds>(LimitsManager.getInstance().getPlayerLimits().get(pid).getSystem());
			PlacedIds blocks = new PlacedIds(id, listblocks);
			newsystem.put(system, blocks);
			
			LimitsManager.getInstance().getPlayerLimits().get(pid).setSystem(newsystem);
			try {
				if(!LimitsManager.getInstance().getNewPlayerLimits().containsKey(pid)) {
					LimitsManager.getInstance().getNewPlayerLimits().put(pid, new PlayerLimits(pid, newsystem));
				}
				
				LimitsManager.getInstance().getNewPlayerLimits().get(pid).setSystem(newsystem);
			}catch(Exception ea) {
				
			}
			
			return true;
	}
	
	/**
	 * Works like removeBlock but first creates an empty live entry for an unknown owner, so the
	 * first placement at a location is recorded.
	 */
	public boolean addBlock(String pid, Location local, String name, int newPlaced) {
		try {
			String id = LimitsManager.getInstance().getLocalID(local);
			String system = LimitsManager.getInstance().getLocalSystem(local);
			
			if(!LimitsManager.getInstance().getPlayerLimits().containsKey(pid)) {
				HashMap<String, PlacedIds> newsystem = new HashMap<String, PlacedIds>();
				PlayerLimits limit = new PlayerLimits(system, newsystem);
				LimitsManager.getInstance().getPlayerLimits().put(pid, limit);
				// The same PlayerLimits object goes into both the live and pending maps, so later
				// setSystem calls on one are seen through the other.
				LimitsManager.getInstance().getNewPlayerLimits().put(pid, limit);
			}
			
			HashMap<String, Integer> listblocks = new HashMap<String, Integer>();
			
			try {
				for(Map.Entry<String, Integer> block : LimitsManager.getInstance().getPlayerLimits().get(pid).getSystem().get(system).getBlocks().entrySet()) {
					if(block.getKey().equals(name)) {
						continue;
					}
					
					listblocks.put(block.getKey(), block.getValue());
				}
			}catch(Exception e){

			}
			
			// newPlaced is stored as given; the caller supplies the new total, not a delta.
			listblocks.put(name, newPlaced);
			
			HashMap<String, PlacedIds> newsystem = new HashMap<String, PlacedIds>(LimitsManager.getInstance().getPlayerLimits().get(pid).getSystem());
			PlacedIds blocks = new PlacedIds(id, listblocks);
			newsystem.put(system, blocks);
			
			LimitsManager.getInstance().getPlayerLimits().get(pid).setSystem(newsystem);
			
			try {
				if(!LimitsManager.getInstance().getNewPlayerLimits().containsKey(pid)) {
					LimitsManager.getInstance().getNewPlayerLimits().put(pid, new PlayerLimits(pid, newsystem));
				}
				
				LimitsManager.getInstance().getNewPlayerLimits().get(pid).setSystem(newsystem);
			}catch(Exception ea) {
				ea.printStackTrace();
			}
			
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Reads the stored count for blocktype in the system at the player's location, returning 0
	 * when any level of the lookup is missing.
	 */
	public int getPlayerPlaced(Player p, String blocktype) {
		String pid = p.getUniqueId().toString();
		
		// Under plot-based limits the count is read for the plot owner; off any owned plot
		// getLocalOwner gives null and the player's own id is kept.
		if(Limits.getCore().isLimitByPlot()) {
			String uuid = LimitsManager.getInstance().getLocalOwner(p.getLocation());
			if(uuid != null) {
				pid = uuid;
			}
		}
		
		try {
			int cur = 0;
			String system = LimitsManager.getInstance().getLocalSystem(p.getLocation());
			
			if(LimitsManager.getInstance().getPlayerLimits().containsKey(pid)) {
				if(LimitsManager.getInstance().getPlayerLimits().get(pid).getSystem().containsKey(system)) {
					if(LimitsManager.getInstance().getPlayerLimits().get(pid).getSystem().get(system).getBlocks().containsKey(blocktype)) {
						cur = LimitsManager.getInstance().getPlayerLimits().get(pid).getSystem().get(system).getBlocks().get(blocktype);
						
						// Stored counts below 1 are reported as 0, so a count of -2 reads as 0.
						if(cur < 1) {
							cur = 0;
						}
					}
				}
			}
			
			return cur;
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * True only when Type is a key of the LimitedBlocks section, compared case-sensitively; a
	 * missing section is caught and yields false.
	 */
	public Boolean hasLimitBlock(String Type) {
		try {
			Set<String> LimitedBlocks = FileManager.getConfig().getSection("LimitedBlocks");
			if(LimitedBlocks.contains(Type)) {
				return true;
			}
		} catch(Exception e) {
			
		}
		
		return false;
	}
	
	/**
	 * Finds the first LimitedBlocks key equal to Type ignoring case, then returns the value of the
	 * first group under it whose permission the player holds, or 0 if none.
	 */
	public int getPermPlayerLimit(Player p, String Type) {
		
		try {
			
			if(Limits.getCore().isLimitByPlot()) {
				String uuid = LimitsManager.getInstance().getLocalOwner(p.getLocation());
				if(!(uuid == null)) {
					// The plot owner's permissions are only used when that owner is online and the
					// owner is not the literal server marker; otherwise the visiting player is
					// checked.
					if(!(uuid.equalsIgnoreCase("server")) && Bukkit.getPlayer(UUID.fromString(uuid)) != null) {
						p = Bukkit.getPlayer(UUID.fromString(uuid));
					}
				}
			}
			
			
			Set<String> LimitedBlocks = FileManager.getConfig().getSection("LimitedBlocks");
			int Limit = 0;
			
			for(String blocklimit : LimitedBlocks) {
				if(blocklimit.equalsIgnoreCase(Type)) {
					Set<String> permissionblock = FileManager.getConfig().getSection("LimitedBlocks." + blocklimit);
					
					for(String blockpermission : permissionblock) {
						// The group name fills %group% in Config.BasePermission; for a pattern
						// like limits.%group% and group vip the checked node is limits.vip.
						if(p.hasPermission(FileManager.getConfig().getText("Config.BasePermission").replace("%group%", blockpermission))) {
							Limit = FileManager.getConfig().getInteger("LimitedBlocks." + blocklimit + "." + blockpermission);
							return Limit;
						}
					}
					// only the first matching block entry is checked
					return 0;
				}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Removes only the live entry; pending and removal maps are left as they are.
	 */
	public static void unloadPlayerLimits(Player player) {
		if(LimitsManager.getInstance().getPlayerLimits().containsKey(player.getUniqueId().toString())) {
			LimitsManager.getInstance().getPlayerLimits().remove(player.getUniqueId().toString());
		}
	}
	
	/**
	 * Swaps separators so that a;b.c becomes a|b-c.
	 */
	public String tranlateLocalName(String plot) {
		plot = plot.replace(";", "|");
		plot = plot.replace(".", "-");
		
		return plot;
	}
	
	public String encodeLocation(Location loc) {
		try {
			String world = loc.getWorld().getName();
			double x = loc.getX();
			double y = loc.getY();
			double z = loc.getZ();
			
			float pitch = loc.getPitch();
			float yaw = loc.getYaw();
			
			// Fields are world|x|y|z|pitch|yaw, the order decodeLocation reads back.
			String located = world + "|" + String.valueOf(x) + "|" + String.valueOf(y) + "|" + String.valueOf(z) + "|" + String.valueOf(pitch) + "|" + String.valueOf(yaw);
			return located;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public Location decodeLocation(String located) {
		try {
			// The pipe is escaped because split takes a regular expression; a string with fewer
			// than six fields throws and null is returned.
			String[] splited = located.split("\\|");
			World world = Bukkit.getWorld(splited[0]);
			double x = Double.valueOf(splited[1]);
			double y = Double.valueOf(splited[2]);
			double z = Double.valueOf(splited[3]);
			
			float pitch = Float.valueOf(splited[4]);
			float yaw = Float.valueOf(splited[5]);
			
			// Location takes yaw before pitch, so the two parsed fields are passed in swapped
			// order to match the encoding.
			return new Location(world, x, y, z, yaw, pitch);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
