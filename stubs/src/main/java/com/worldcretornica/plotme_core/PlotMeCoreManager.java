// Stand-in for PlotMe's core manager: the id of the plot registered here at a location, or null.
package com.worldcretornica.plotme_core;

import java.util.ArrayList;
import java.util.List;

import com.worldcretornica.plotme_core.api.ILocation;

public class PlotMeCoreManager {
    private static final PlotMeCoreManager instance = new PlotMeCoreManager();
    private final List<Plot> plots = new ArrayList<>();

    public static PlotMeCoreManager getInstance() {
        return instance;
    }

    public void addPlot(Plot plot) {
        plots.add(plot);
    }

    public String getPlotId(ILocation location) {
        for (Plot plot : plots) {
            if (plot.getArea().contains(location.getWorldName(), location.getX(), location.getZ())) {
                return plot.getId();
            }
        }
        return null;
    }
}
