// Stand-in for BentoBox's IslandsManager: the island registered here at a location.
package world.bentobox.bentobox.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Location;

import world.bentobox.bentobox.database.objects.Island;

public class IslandsManager {
    private final List<Island> islands = new ArrayList<>();

    public void addIsland(Island island) {
        islands.add(island);
    }

    public Optional<Island> getIslandAt(Location location) {
        return islands.stream().filter(island -> island.getArea().contains(location)).findFirst();
    }
}
