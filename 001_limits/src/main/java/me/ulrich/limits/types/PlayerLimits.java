/*
 * Pairs a player id string with a map of PlotLimit entries keyed by string. The constructor goes
 * through the setters and stores both values as given, with no copy and no null check.
 */
package me.ulrich.limits.types;

import java.util.HashMap;

public class PlayerLimits {

    private String playeruuid;
    private HashMap<String, PlotLimit> plotLimit;



    public PlayerLimits(String playeruuid, HashMap<String, PlotLimit> plotLimit){
        this.setPlayeruuid(playeruuid);
        this.setPlotLimit(plotLimit);
    }

    public String getPlayeruuid() {
        return playeruuid;
    }

    public void setPlayeruuid(String playeruuid) {
        this.playeruuid = playeruuid;
    }

    /**
     * Returns the stored map itself, so a caller's edits change this object's limits.
     */
    public HashMap<String, PlotLimit> getPlotLimit() {
        return plotLimit;
    }

    public void setPlotLimit(HashMap<String, PlotLimit> plotLimit) {
        this.plotLimit = plotLimit;
    }
}
