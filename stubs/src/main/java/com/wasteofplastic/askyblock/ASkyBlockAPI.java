// Stand-in for ASkyBlock's API: the island registered here at a location, and its owner.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public class ASkyBlockAPI {
    private static final ASkyBlockAPI instance = new ASkyBlockAPI();
    private final List<Island> islands = new ArrayList<>();

    public static ASkyBlockAPI getInstance() {
        return instance;
    }

    /**
     * ASkyBlock's API has no addIsland; in this stub an island exists only once it has been
     * registered here.
     */
    public void addIsland(Island island) {
        islands.add(island);
    }

    public Island getIslandAt(Location location) {
        for (Island island : islands) {
            if (island.getArea().contains(location)) {
                return island;
            }
        }
        return null;
    }

    public boolean islandAtLocation(Location location) {
        return getIslandAt(location) != null;
    }

    public UUID getOwner(Location location) {
        Island island = getIslandAt(location);
        return island == null ? null : island.getOwner();
    }
}
