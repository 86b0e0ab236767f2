/*
 * Clears the stored limits kept under "ASKYBLOCK" when an island is reset. The limits are keyed by
 * the resetting player's UUID string.
 */
package me.ulrich.limits.listerns;

import com.wasteofplastic.askyblock.events.IslandResetEvent;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ASkyblockListerns implements Listener {

	@EventHandler
	public void OnIslandReset(IslandResetEvent e) {
		try {
				// Errors are printed and swallowed so a failed cleanup does not disturb the reset
				// event.
				LimitsAPI.getInstance().clearPlotLimits("ASKYBLOCK", e.getPlayer().getUniqueId().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
