/*
 * Detects which plot or island integration Main has enabled and turns a location into the name
 * that limits are counted under; LimitsAPI.getBlockPlot calls getCurrentPlot for this.
 */
package me.ulrich.limits.api;

import com.worldcretornica.plotme_core.api.ILocation;
import com.worldcretornica.plotme_core.bukkit.api.BukkitLocation;

import me.ulrich.limits.Main;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Uses {
	//get api usage
	public String getUsage() {
		// Checks the integrations in a fixed priority order and reports the first one enabled;
		// none, or any exception, yields survival mode.
		try {
			if (Main.getMain().isPlotme()) {
				return "PLOTME";
			} else if (Main.getMain().isPlotsquared()) {
				return "PLOTSQUARED";
			} else if (Main.getMain().isAskyblock()) {
				return "ASKYBLOCK";
			} else if (Main.getMain().isUskyblock()) {
				return "USKYBLOCK";
			} else {
				return "SURVIVAL";
			}
		}catch(Exception e) {
			return "SURVIVAL";
		}
	} 
	//get current plot to calculate limit WHEN dependencies are present in server
	public String getCurrentPlot(Location local,Player player) {
		// Consults only the first enabled integration, in the same order as getUsage, and returns
		// the plot id, the island owner's UUID string or the island leader.
		try {
			if (Main.getMain().isPlotme() == true) {
            	ILocation ilocal = new BukkitLocation(local);
				if (Main.getMain().getPlotmeAPI().getPlotId(ilocal) != null) {
            		 return Main.getMain().getPlotmeAPI().getPlotId(ilocal);
            	}
         	} else if (Main.getMain().isPlotsquared()) {
         		if (Main.getMain().getPlotsquaredAPI().getPlot(local) != null) {
             	 return Main.getMain().getPlotsquaredAPI().getPlot(local).toString();
         		}
         	} else if (Main.getMain().isAskyblock()) {
         		if (Main.getMain().getAskyblockAPI().islandAtLocation(local)  == true) {
             		return Main.getMain().getAskyblockAPI().getIslandAt(local).getOwner().toString();
         		}
         	} else if (Main.getMain().isUskyblock()) {
         		if (Main.getMain().getUskyblockAPI().getIslandInfo(local) != null) {
         			return Main.getMain().getUskyblockAPI().getIslandInfo(local).getLeader(); 
                } 
         	}
		}catch(Exception e) {
		} 
		// Reached when no integration is enabled, the location has no plot or island, or a lookup
		// threw; each player then gets one bucket per world, such as world;<uuid>.
		return local.getWorld().getName() + ";"+ player.getUniqueId().toString();
	}
	public static Uses getInstance() {
		return Main.getMain().getUses();
	}
}
