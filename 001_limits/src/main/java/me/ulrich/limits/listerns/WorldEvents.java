/*
 * Asks the limits API to drop the limits stored for a world when Bukkit unloads it, passing only
 * the world name.
 */
package me.ulrich.limits.listerns;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldUnloadEvent;

public class WorldEvents implements Listener {

	@EventHandler
	public void onWorldDelete(WorldUnloadEvent e) {
		try {

			String PlotWorld = e.getWorld().getName();

			// This is a static call, unlike the per-plot instance method the other listeners use.
			if (LimitsAPI.clearPlotLimitsWorld(PlotWorld)) {
				Bukkit.getConsoleSender()
						.sendMessage("UlrichLimits >> CLEARED PLACES OF UNLOADWORLD: " + PlotWorld + "--ALL");
			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}
}
