/*
 * Holds a plot name and a map from string keys to integer counts; PlayerLimits keeps these objects
 * in its map.
 */
package me.ulrich.limits.types;

import java.util.HashMap;

public class PlotLimit {

    private String plotName;
    private HashMap<String, Integer> blocks;



    public PlotLimit(String plotName, HashMap<String, Integer> blocks) {
        this.setPlotName(plotName);
        this.setBlocks(blocks);
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    /**
     * Hands back the live map rather than a copy, so changes made through it show up here.
     */
    public HashMap<String, Integer> getBlocks() {
        return blocks;
    }

    public void setBlocks(HashMap<String, Integer> blocks) {
        this.blocks = blocks;
    }
}
