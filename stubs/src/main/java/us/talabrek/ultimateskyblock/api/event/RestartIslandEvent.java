// Stand-in for uSkyBlock's RestartIslandEvent: the location of the island being restarted.
package us.talabrek.ultimateskyblock.api.event;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class RestartIslandEvent extends Event {
    private final Location islandLocation;

    public RestartIslandEvent(Location islandLocation) {
        this.islandLocation = islandLocation;
    }

    public Location getIslandLocation() {
        return islandLocation;
    }
}
