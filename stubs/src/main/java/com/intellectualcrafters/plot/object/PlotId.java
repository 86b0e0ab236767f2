// Stand-in for PlotSquared's PlotId: x;y.
package com.intellectualcrafters.plot.object;

/**
 * Unlike PlotSquared's PlotId, this stub has no equals or hashCode, so two ids with the same x and
 * y are not equal.
 */
public class PlotId {
    private final int x;
    private final int y;

    public PlotId(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return x + ";" + y;
    }
}
