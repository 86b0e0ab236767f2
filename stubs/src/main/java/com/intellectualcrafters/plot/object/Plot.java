// Stand-in for PlotSquared's Plot: an id in a world, its owner and its ground; written as world;id.
package com.intellectualcrafters.plot.object;

import java.util.UUID;

import stubs.Area;

public class Plot {
    private final PlotId id;
    private final UUID owner;
    private final Area area;

    public Plot(PlotId id, UUID owner, Area area) {
        this.id = id;
        this.owner = owner;
        this.area = area;
    }

    public UUID guessOwner() {
        return owner;
    }

    public Area getArea() {
        return area;
    }

    @Override
    public String toString() {
        return area.getWorld() + ";" + id;
    }
}
