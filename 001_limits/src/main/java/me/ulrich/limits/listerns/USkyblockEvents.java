/*
 * Clears stored limits for an island when uSkyBlock restarts it, keyed by the island world's name
 * and the restarting player's UUID.
 */
package me.ulrich.limits.listerns;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import us.talabrek.ultimateskyblock.api.event.RestartIslandEvent;

@SuppressWarnings("deprecation")
public class USkyblockEvents implements Listener {

	@EventHandler
	public void OnIslandReset(RestartIslandEvent e) {
		try {

			String PlotID = e.getPlayer().getUniqueId().toString();
			// The world comes from the island location, so the key names the world that holds the
			// island.
			String PlotWorld = e.getIslandLocation().getWorld().getName();

			if (LimitsAPI.getInstance().clearPlotLimits(PlotWorld + ";" + PlotID)) {
				Bukkit.getConsoleSender()
						.sendMessage("UlrichLimits >> CLEARED PLACES OF USKYBLOCK: " + PlotWorld + ";" + PlotID);
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}
}
