// Stand-in for PlotMe's BukkitLocation: a Bukkit Location seen as PlotMe's ILocation.
package com.worldcretornica.plotme_core.bukkit.api;

import com.worldcretornica.plotme_core.api.ILocation;

import org.bukkit.Location;

public class BukkitLocation implements ILocation {
    private final Location location;

    public BukkitLocation(Location location) {
        this.location = location;
    }

    @Override
    public String getWorldName() {
        return location.getWorld().getName();
    }

    @Override
    public double getX() {
        return location.getX();
    }

    @Override
    public double getZ() {
        return location.getZ();
    }
}
