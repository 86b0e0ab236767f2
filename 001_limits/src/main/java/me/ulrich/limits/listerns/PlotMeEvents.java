/*
 * Clears stored limits for a PlotMe plot when it is cleared, using a world;plotId key built from
 * the event.
 */
package me.ulrich.limits.listerns;

import com.worldcretornica.plotme_core.bukkit.event.PlotClearEvent;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

@SuppressWarnings("deprecation")
public class PlotMeEvents implements Listener {

	@EventHandler
	public void OnPlotClear(PlotClearEvent e) {
		try {
			// A cancelled clear leaves the plot intact, so its limits are kept.
			if (e.isCancelled()) {
				return;
			}

			String PlotID = e.getPlot().getId();
			// The world part of the key comes from toString, not from a world name lookup.
			String PlotWorld = e.getWorld().toString();

			if (LimitsAPI.getInstance().clearPlotLimits(PlotWorld + ";" + PlotID)) {
				Bukkit.getConsoleSender()
						.sendMessage("UlrichLimits >> CLEARED PLACES OF PLOTME: " + PlotWorld + ";" + PlotID);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
