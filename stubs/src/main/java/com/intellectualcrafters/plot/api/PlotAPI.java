// Stand-in for PlotSquared's PlotAPI: finds, among the plots registered here, the one at a location.
package com.intellectualcrafters.plot.api;

import java.util.ArrayList;
import java.util.List;

import com.intellectualcrafters.plot.object.Plot;

import org.bukkit.Location;

public class PlotAPI {
    private static final List<Plot> plots = new ArrayList<>();

    public static void addPlot(Plot plot) {
        plots.add(plot);
    }

    public Plot getPlot(Location location) {
        for (Plot plot : plots) {
            if (plot.getArea().contains(location)) {
                return plot;
            }
        }
        return null;
    }
}
