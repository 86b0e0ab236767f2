/*
 * Clears stored limits for an island when ASkyblock resets it, keyed by the island world's name
 * and the resetting player's UUID.
 */
package me.ulrich.limits.listerns;

import com.wasteofplastic.askyblock.events.IslandResetEvent;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ASkyblockEvents implements Listener {

	@EventHandler
	public void OnIslandReset(IslandResetEvent e) {
		try {

			String PlotID = e.getPlayer().getUniqueId().toString();
			String PlotWorld = e.getLocation().getWorld().getName();

			// The console message appears only when the API reports that something was cleared.
			if (LimitsAPI.getInstance().clearPlotLimits(PlotWorld + ";" + PlotID)) {
				Bukkit.getConsoleSender()
						.sendMessage("UlrichLimits >> CLEARED PLACES OF ASKYBLOCK: " + PlotWorld + ";" + PlotID);
			}

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}
}
