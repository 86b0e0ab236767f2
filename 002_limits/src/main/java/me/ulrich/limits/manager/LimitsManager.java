/*
 * Tracks per-owner block-limit data and persists it to the "data" YAML file. Pending changes
 * collect in static caches (new or changed limits, removed ids, removed players), and saveData
 * writes each group into data.<uuid>.<system>.<id> as a list of "key;count" strings before
 * clearing it. loadData reads that layout back into playerLimits. The location helpers ask
 * whichever plot or skyblock integration the core reports as active for the owner, the system name
 * and the id of the area around a location. The caches are static, so every instance and
 * getInstance() share the same maps.
 */
package me.ulrich.limits.manager;

import com.worldcretornica.plotme_core.api.ILocation;
import com.worldcretornica.plotme_core.bukkit.api.BukkitLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.ulrich.limits.Limits;
import me.ulrich.limits.api.LimitsAPI;
import me.ulrich.limits.packet.PlacedIds;
import me.ulrich.limits.packet.PlayerLimits;

import org.bukkit.Location;

public class LimitsManager {

    /**
     * In-memory limits per owner id, filled by loadData; saveData does not write this map.
     */
    private static HashMap<String, PlayerLimits> playerLimits = new HashMap<>();
    /**
     * Owners whose limits must be written on the next saveData; cleared after each write.
     */
    private static HashMap<String, PlayerLimits> newPlayerLimits = new HashMap<>();
    /**
     * System name mapped to ids that saveData deletes under every owner in the data file.
     */
    private static HashMap<String, List<String>> removedIdLimits = new HashMap<>();
    private static HashMap<String, List<String>> removedSystemLimits = new HashMap<>();
    /**
     * Owner ids whose whole data node is removed on the next saveData.
     */
    private static List<String> removedPlayerLimits = new ArrayList<>();

    /**
     * Returns the manager owned by the plugin core rather than a new object.
     */
    public static LimitsManager getInstance() {
        return Limits.getCore().getLimitsmanager();
    }

    /**
     * Clears the shared caches in place, so references handed out earlier see the empty maps.
     */
    public void clearCaches() {
        try {
            getPlayerLimits().clear();
            getNewPlayerLimits().clear();
            getRemovedIdLimits().clear();
            getRemovedSystemLimits().clear();
            getRemovedPlayerLimits().clear();
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs three independent phases, each in its own try block, so a failure in one phase still
     * lets the later ones run. Each phase clears its cache and saves the file only when it
     * finishes; if it fails, the cache keeps its entries for the next call.
     */
    public void saveData() {
        try {
            // Requires a "data" section in the file; without one the first phase throws and is
            // skipped.
            Set<String> listuuid = FileManager.getData().get().getConfigurationSection("data").getKeys(false);
            for (String uuid : listuuid) {
                HashMap<String, List<String>> list = getRemovedIdLimits();
                for (Map.Entry<String, List<String>> removedlist : list.entrySet()) {
                    for (String id : removedlist.getValue()) {
                        // The id is deleted from every owner that has it, not from any one owner.
                        if (FileManager.getData().get().contains("data." + uuid + "." + removedlist.getKey() + "." + id)) {
                            FileManager.getData().get().set("data." + uuid + "." + removedlist.getKey() + "." + id, null);
                        }
                    }
                }
            }
            getRemovedIdLimits().clear();
            FileManager.getData().save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<String> list = getRemovedPlayerLimits();
            for (String player : list) {
                // Setting a path to null removes the node and everything under it.
                FileManager.getData().get().set("data." + player, null);
            }
            getRemovedPlayerLimits().clear();
            FileManager.getData().save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Writes each pending owner's systems as lists of block entries.
        try {
            HashMap<String, PlayerLimits> list = getNewPlayerLimits();
            for (Map.Entry<String, PlayerLimits> newlist : list.entrySet()) {
                HashMap<String, PlacedIds> listSystem = newlist.getValue().getSystem();
                for (Map.Entry<String, PlacedIds> system : listSystem.entrySet()) {
                    HashMap<String, Integer> listblocks = system.getValue().getBlocks();
                    List<String> blocks = new ArrayList<>();
                    for (Map.Entry<String, Integer> block : listblocks.entrySet()) {
                        // An entry for key "KEY" with count 5 is stored as "KEY;5", the format
                        // loadData splits on ';'.
                        blocks.add(block.getKey() + ";" + block.getValue());
                    }
                    // The old system node is removed first, so earlier ids under that system do
                    // not remain beside the new one.
                    FileManager.getData().get().set("data." + newlist.getKey() + "." + system.getKey(), null);
                    FileManager.getData().get().set("data." + newlist.getKey() + "." + system.getKey() + "." + system.getValue().getId(), blocks);
                }
            }
            getNewPlayerLimits().clear();
            FileManager.getData().save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds playerLimits from data.<uuid>.<system>.<id> lists and adds to the map without
     * clearing it first. A missing "data" section or a malformed entry throws out of the method.
     */
    public void loadData() {
        Set<String> list = FileManager.getData().get().getConfigurationSection("data").getKeys(false);
        for (String uuid : list) {
            Set<String> listsystem = FileManager.getData().get().getConfigurationSection("data."+uuid).getKeys(false);
            HashMap<String, PlacedIds> systemlist = new HashMap<>();
            for (String system : listsystem) {
                Set<String> listids = FileManager.getData().get().getConfigurationSection("data."+uuid+"."+system).getKeys(false);
                for (String id : listids) {
                    HashMap<String,Integer> listblocks = new HashMap<>();
                    List<String> blocks = FileManager.getData().get().getStringList("data." + uuid + "." + system + "." + id);
                    for(String block : blocks){
                        // "KEY;5" splits into "KEY" and "5"; an entry with no ';' or with a count
                        // that is not a number throws here.
                        String[] splited = block.split(";");
                        listblocks.put(splited[0],Integer.parseInt(splited[1]));
                    }
                    // Each system maps to a single PlacedIds, so when a system node holds several
                    // ids, the last one iterated replaces the earlier ones.
                    systemlist.put(system, new PlacedIds(id, listblocks));
                }
            }
            PlayerLimits limit = new PlayerLimits(uuid, systemlist);
            LimitsManager.getInstance().getPlayerLimits().put(uuid, limit);
        }
    }

    /**
     * Returns the owner id of the plot or island at the location, using the first integration the
     * core reports as enabled. "server" comes back only when no integration is enabled; an
     * exception or a location outside any plot or island gives null.
     */
    public String getLocalOwner(Location local) {
        try {
            if (Limits.getCore().isPlotme()) {
                ILocation ilocal = new BukkitLocation(local);
                if (Limits.getCore().getPlotmeAPI().getPlotId(ilocal) != null) {
                    return null;
                }
            } else if (Limits.getCore().isPlotsquared()) {
                if (Limits.getCore().getPlotsquaredAPI().getPlot(local) != null) {
                    return Limits.getCore().getPlotsquaredAPI().getPlot(local).guessOwner().toString();
                }
            } else if (Limits.getCore().isAskyblock()) {
                if (Limits.getCore().getAskyblockAPI().islandAtLocation(local)) {
                    return Limits.getCore().getAskyblockAPI().getOwner(local).toString();
                }
            } else if(Limits.getCore().isUskyblock()){
                if(Limits.getCore().getUskyblockAPI().getIslandInfo(local)!=null){
                    // The leader value is parsed as a UUID and turned back into a string, so a
                    // leader that is not in UUID form throws and the method returns null.
                    return UUID.fromString(Limits.getCore().getUskyblockAPI().getIslandInfo(local).getLeader()).toString();
                }
            } else if(Limits.getCore().isBskyblock()){
                if(Limits.getCore().getbSkyBlockAPI().getIslandAt(local).isPresent()){
                    return Limits.getCore().getbSkyBlockAPI().getIslandAt(local).get().getOwner().toString();
                }
            } else {
                return "server";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the active integration's name in capitals when the location lies inside one of its
     * plots or islands, and "SURVIVAL" otherwise, including after any exception.
     */
    public String getLocalSystem(Location local) {
        try {
            if (Limits.getCore().isPlotme()) {
                ILocation ilocal = new BukkitLocation(local);
                if (Limits.getCore().getPlotmeAPI().getPlotId(ilocal) != null) {
                    return "PLOTME";
                } else {
                    return "SURVIVAL";
                }
            } else if (Limits.getCore().isPlotsquared()) {
                if (Limits.getCore().getPlotsquaredAPI().getPlot(local) != null) {
                    return "PLOTSQUARED";
                } else {
                    return "SURVIVAL";
                }
            } else if (Limits.getCore().isAskyblock()) {
                if (Limits.getCore().getAskyblockAPI().islandAtLocation(local)) {
                    return "ASKYBLOCK";
                } else {
                    return "SURVIVAL";
                }
            } else if(Limits.getCore().isUskyblock()){
                if(Limits.getCore().getUskyblockAPI().getIslandInfo(local)!=null){
                    return "USKYBLOCK";
                } else {
                    return "SURVIVAL";
                }
            } else if(Limits.getCore().isBskyblock()){
                if(Limits.getCore().getbSkyBlockAPI().getIslandAt(local).isPresent()){
                    return "BSKYBLOCK";
                } else {
                    return "SURVIVAL";
                }
            } else {
                return "SURVIVAL";
            }
        } catch (Exception e) {
            return "SURVIVAL";
        }
    }

    /**
     * Returns the key under which a location's placements are counted: the owner id when limits
     * are per plot, otherwise a translated id of the plot or island. It falls back to the
     * translated world name when nothing matches or a lookup throws.
     */
    public String getLocalID(Location local) {
        // In this mode the result can be null or "server", exactly as getLocalOwner returns it.
        if (Limits.getCore().isLimitByPlot()) {
            return getLocalOwner(local);
        }
        try {
            if (Limits.getCore().isPlotme()) {
                ILocation ilocal = new BukkitLocation(local);
                if (Limits.getCore().getPlotmeAPI().getPlotId(ilocal) != null) {
                    return LimitsAPI.getInstance().tranlateLocalName(Limits.getCore().getPlotmeAPI().getPlotId(ilocal));
                }
            } else if (Limits.getCore().isPlotsquared()) {
                if (Limits.getCore().getPlotsquaredAPI().getPlot(local) != null) {
                    return LimitsAPI.getInstance().tranlateLocalName(Limits.getCore().getPlotsquaredAPI().getPlot(local).toString());
                }
            } else if (Limits.getCore().isAskyblock()) {
                if (Limits.getCore().getAskyblockAPI().islandAtLocation(local)) {
                    return LimitsAPI.getInstance().tranlateLocalName(Limits.getCore().getAskyblockAPI().getIslandAt(local).getOwner().toString());
                }
            } else if(Limits.getCore().isUskyblock()){
                if(Limits.getCore().getUskyblockAPI().getIslandInfo(local)!=null){
                    // For uSkyBlock the island's location is encoded first and then translated.
                    return LimitsAPI.getInstance().tranlateLocalName(LimitsAPI.getInstance().encodeLocation(Limits.getCore().getUskyblockAPI().getIslandInfo(local).getIslandLocation()));
                }
            } else if(Limits.getCore().isBskyblock()){
                if(Limits.getCore().getbSkyBlockAPI().getIslandAt(local).isPresent()){
                    return LimitsAPI.getInstance().tranlateLocalName(Limits.getCore().getbSkyBlockAPI().getIslandAt(local).get().getOwner().toString());
                }
            }
        } catch (Exception ignore) {
        }
        // A location outside every plot or island, or in a world with no integration, is keyed by
        // its world name.
        return LimitsAPI.getInstance().tranlateLocalName(local.getWorld().getName());
    }

    /**
     * Getters return the live static collections, so callers change shared state directly.
     */
    public HashMap<String, PlayerLimits> getPlayerLimits() {
        return playerLimits;
    }

    public void setPlayerLimits(HashMap<String, PlayerLimits> playerLimits) {
        LimitsManager.playerLimits = playerLimits;
    }

    public HashMap<String, PlayerLimits> getNewPlayerLimits() {
        return newPlayerLimits;
    }

    public static void setNewPlayerLimits(HashMap<String, PlayerLimits> newPlayerLimits) {
        LimitsManager.newPlayerLimits = newPlayerLimits;
    }

    public HashMap<String, List<String>> getRemovedIdLimits() {
        return removedIdLimits;
    }

    public static void setRemovedIdLimits(HashMap<String, List<String>> removedIdLimits) {
        LimitsManager.removedIdLimits = removedIdLimits;
    }

    public static HashMap<String, List<String>> getRemovedSystemLimits() {
        return removedSystemLimits;
    }

    public static void setRemovedSystemLimits(HashMap<String, List<String>> removedSystemLimits) {
        LimitsManager.removedSystemLimits = removedSystemLimits;
    }

    public List<String> getRemovedPlayerLimits() {
        return removedPlayerLimits;
    }

    public static void setRemovedPlayerLimits(List<String> removedPlayerLimits) {
        LimitsManager.removedPlayerLimits = removedPlayerLimits;
    }
}
