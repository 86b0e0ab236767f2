/*
 * Clears the limits stored under "USKYBLOCK" when an island is restarted. The island location is
 * encoded and then translated into the lookup key.
 */
package me.ulrich.limits.listerns;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import us.talabrek.ultimateskyblock.api.event.RestartIslandEvent;

public class USkyblockListerns implements Listener {


	@EventHandler
	public void OnIslandReset(RestartIslandEvent e) {
		try {
			// The key is built in two steps: encodeLocation turns the location into a string, then
			// tranlateLocalName maps that string to the stored key.
			LimitsAPI.getInstance().clearPlotLimits("USKYBLOCK", LimitsAPI.getInstance().tranlateLocalName(LimitsAPI.getInstance().encodeLocation(e.getIslandLocation())));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
