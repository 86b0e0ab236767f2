// Stand-in for Bukkit's PlayerInventory: only the item in hand (null when the hand is empty).
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack itemInHand;

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack itemInHand) {
        this.itemInHand = itemInHand;
    }
}
