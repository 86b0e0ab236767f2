// Stand-in for uSkyBlock's IslandInfo: the leader's UUID, the island's location and its ground.
package us.talabrek.ultimateskyblock.api;

import org.bukkit.Location;

import stubs.Area;

public class IslandInfo {
    private final String leader;
    private final Location islandLocation;
    private final Area area;

    public IslandInfo(String leader, Location islandLocation, Area area) {
        this.leader = leader;
        this.islandLocation = islandLocation;
        this.area = area;
    }

    public String getLeader() {
        return leader;
    }

    public Location getIslandLocation() {
        return islandLocation;
    }

    public Area getArea() {
        return area;
    }
}
