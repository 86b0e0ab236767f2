// Stand-in for Bukkit's Material: a handful of block types.
package org.bukkit;

/**
 * Far fewer constants than Bukkit's Material.
 */
public enum Material {
    AIR, STONE, DIRT, COBBLESTONE, CHEST, HOPPER, FURNACE, TNT, BEACON, DIAMOND_BLOCK
}
