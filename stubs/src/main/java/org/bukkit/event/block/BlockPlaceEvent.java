// Stand-in for Bukkit's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
    /**
     * Has no block-against or build check.
     */
    public BlockPlaceEvent(Block placed, Player player) {
        super(placed, player);
    }

    public Block getBlockPlaced() {
        return getBlock();
    }
}
