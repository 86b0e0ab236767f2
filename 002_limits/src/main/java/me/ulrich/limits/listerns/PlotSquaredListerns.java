/*
 * When PlotSquared clears a plot, builds a "world;plotId" key, translates it into a local id, and
 * deletes the limits stored for that plot under the PLOTSQUARED system.
 */
package me.ulrich.limits.listerns;

import com.plotsquared.bukkit.events.PlotClearEvent;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlotSquaredListerns implements Listener {

	@EventHandler
	public void OnPlotClear(PlotClearEvent e) {
		try {
				String id = LimitsAPI.getInstance().tranlateLocalName(e.getWorld() + ";" + e.getPlotId());
				LimitsAPI.getInstance().clearPlotLimits("PLOTSQUARED", id);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


}
