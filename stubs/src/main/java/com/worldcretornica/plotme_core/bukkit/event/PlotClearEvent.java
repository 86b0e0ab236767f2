// Stand-in for PlotMe's PlotClearEvent: the plot being cleared.
package com.worldcretornica.plotme_core.bukkit.event;

import com.worldcretornica.plotme_core.Plot;

import org.bukkit.event.Event;

public class PlotClearEvent extends Event {
    private final Plot plot;

    public PlotClearEvent(Plot plot) {
        this.plot = plot;
    }

    public Plot getPlot() {
        return plot;
    }
}
