// Part of the stand-ins: the ground a stand-in plot or island covers, a world and a rectangle of block columns.
package stubs;

import org.bukkit.Location;

public class Area {
    private final String world;
    private final int minX;
    private final int minZ;
    private final int maxX;
    private final int maxZ;

    public Area(String world, int minX, int minZ, int maxX, int maxZ) {
        this.world = world;
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;
    }

    public String getWorld() {
        return world;
    }

    public boolean contains(String world, double x, double z) {
        return this.world.equals(world) && x >= minX && x < maxX + 1 && z >= minZ && z < maxZ + 1;
    }

    public boolean contains(Location location) {
        return contains(location.getWorld().getName(), location.getX(), location.getZ());
    }
}
