// Stand-in for BentoBox's island events: the reset of an island, with its owner.
package world.bentobox.bentobox.api.events.island;

import java.util.UUID;

import org.bukkit.event.Event;

public class IslandEvent {

    public static class IslandResetEvent extends Event {
        private final UUID owner;

        public IslandResetEvent(UUID owner) {
            this.owner = owner;
        }

        public UUID getOwner() {
            return owner;
        }
    }
}
