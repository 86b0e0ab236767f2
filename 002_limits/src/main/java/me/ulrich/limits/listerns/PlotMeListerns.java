/*
 * On a plot clear, the limits stored under "PLOTME" are removed. The plot's ID is first turned
 * into a key by tranlateLocalName.
 */
package me.ulrich.limits.listerns;

import com.worldcretornica.plotme_core.bukkit.event.PlotClearEvent;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlotMeListerns implements Listener {

	@EventHandler
	public void OnPlotClear(PlotClearEvent e) {
		try {
				// The same key translation must be applied here as when the limits were stored, or
				// nothing would match and be cleared.
				LimitsAPI.getInstance().clearPlotLimits("PLOTME", LimitsAPI.getInstance().tranlateLocalName(e.getPlot().getId()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


}
