/*
 * On every world unload, clears the limits stored under the SURVIVAL system, using the world's
 * name as the local id.
 */
package me.ulrich.limits.listerns;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldUnloadEvent;

public class WorldListerns implements Listener {

    @EventHandler
    public void onWorldDelete(WorldUnloadEvent e) {
        String world = e.getWorld().getName();
        LimitsAPI.getInstance().clearPlotLimits("SURVIVAL", world);
    }
}
