// Stand-in for PlotMe's Plot: an id such as 1;2 and its ground.
package com.worldcretornica.plotme_core;

import stubs.Area;

public class Plot {
    private final String id;
    private final Area area;

    public Plot(String id, Area area) {
        this.id = id;
        this.area = area;
    }

    public String getId() {
        return id;
    }

    public Area getArea() {
        return area;
    }
}
