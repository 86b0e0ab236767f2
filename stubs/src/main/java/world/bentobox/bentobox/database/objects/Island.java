// Stand-in for BentoBox's Island: its owner and its ground.
package world.bentobox.bentobox.database.objects;

import java.util.UUID;

import stubs.Area;

public class Island {
    private final UUID owner;
    private final Area area;

    public Island(UUID owner, Area area) {
        this.owner = owner;
        this.area = area;
    }

    public UUID getOwner() {
        return owner;
    }

    public Area getArea() {
        return area;
    }
}
