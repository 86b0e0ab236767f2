// Stand-in for PlotSquared's PlotClearEvent: the world and id of the plot being cleared.
package com.plotsquared.bukkit.events;

import com.intellectualcrafters.plot.object.PlotId;

import org.bukkit.event.Event;

public class PlotClearEvent extends Event {
    private final String world;
    private final PlotId plotId;

    public PlotClearEvent(String world, PlotId plotId) {
        this.world = world;
        this.plotId = plotId;
    }

    public String getWorld() {
        return world;
    }

    public PlotId getPlotId() {
        return plotId;
    }
}
