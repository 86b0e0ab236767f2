/*
 * Clears stored limits for a PlotSquared plot when it is cleared, keying them as world;plotId from
 * the event's world and plot id strings.
 */
package me.ulrich.limits.listerns;

import com.plotsquared.bukkit.events.PlotClearEvent;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlotSquaredEvents implements Listener {

	@EventHandler
	public void OnPlotClear(PlotClearEvent e) {
		try {
			if (e.isCancelled()) {

				// Cancelled events are logged to the console and skipped, keeping the plot's
				// limits.
				Bukkit.getConsoleSender().sendMessage("IS CANCELED ");
				return;
			}

			String PlotID = e.getPlotId().toString();
			String PlotWorld = e.getWorld().toString();

			// This message prints before clearing, whether or not anything is removed.
			Bukkit.getConsoleSender().sendMessage("CLEARED PLACES OF PLOTSQUARED: " + PlotWorld + ";" + PlotID);

			if (LimitsAPI.getInstance().clearPlotLimits(PlotWorld + ";" + PlotID)) {
				Bukkit.getConsoleSender().sendMessage(
						"UlrichLimits >> CLEARED PLACES OF PLOTSQUARED: " + PlotWorld + ";" + PlotID);
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

}
