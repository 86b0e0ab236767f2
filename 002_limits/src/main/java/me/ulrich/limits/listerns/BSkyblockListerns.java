/*
 * On an island reset, the limits stored under "BSKYBLOCK" are cleared. They are keyed by the
 * island owner's UUID string.
 */
package me.ulrich.limits.listerns;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import world.bentobox.bentobox.api.events.island.IslandEvent;

public class BSkyblockListerns implements Listener {


	@EventHandler
	public void OnIslandReset(IslandEvent.IslandResetEvent event) {
		try {
			// Exceptions are printed and then swallowed.
			LimitsAPI.getInstance().clearPlotLimits("BSKYBLOCK", event.getOwner().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
