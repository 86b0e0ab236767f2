// Stand-in for uSkyBlock's API: the island registered here at a location, or null.
package us.talabrek.ultimateskyblock.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class uSkyBlockAPI {
    private final List<IslandInfo> islands = new ArrayList<>();

    public void addIsland(IslandInfo island) {
        islands.add(island);
    }

    public IslandInfo getIslandInfo(Location location) {
        for (IslandInfo island : islands) {
            if (island.getArea().contains(location)) {
                return island;
            }
        }
        return null;
    }
}
