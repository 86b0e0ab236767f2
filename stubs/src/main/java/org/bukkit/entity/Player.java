// Stand-in for Bukkit's Player: name, UUID, place, inventory, permissions, and the messages it receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private Location location;

    public Player(String name, UUID uniqueId, Location location, Collection<String> permissions) {
        this.name = name;
        this.uniqueId = uniqueId;
        this.location = location;
        for (String permission : permissions) {
            this.permissions.add(permission.toLowerCase());
        }
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Returns nothing and fires no event, unlike Bukkit's teleport, which returns a boolean.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public boolean hasPermission(String name) {
        // Only constructor-given names count, case ignored, while Bukkit also applies permission
        // defaults such as op.
        return permissions.contains(name.toLowerCase());
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public List<String> getMessages() {
        return messages;
    }
}
