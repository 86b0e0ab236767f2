// Stand-in for PlotMe's ILocation: a position as PlotMe reads it.
package com.worldcretornica.plotme_core.api;

public interface ILocation {
    String getWorldName();

    double getX();

    double getZ();
}
