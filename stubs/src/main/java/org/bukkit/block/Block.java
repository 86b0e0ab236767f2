// Stand-in for Bukkit's Block: a block type at a location, dropping itself when broken.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final Material type;
    private final Location location;

    public Block(Material type, Location location) {
        this.type = type;
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public Collection<ItemStack> getDrops() {
        // Any block except air drops one item of its own type here, whereas Bukkit's drops follow
        // the block's own drop rules.
        return type == Material.AIR ? Collections.emptyList() : Collections.singletonList(new ItemStack(type, (byte) 0));
    }
}
