/*
 * Counts blocks of limited types as players place and break them. Placement checks the stored
 * count against the player's permission limit and either cancels the event or records the block
 * with the count raised by one. Breaking records the removal with the count lowered by one and
 * floored at zero. Both handlers skip players holding ULimits.dontcountblocks and skip type and
 * data pairs listed under DisabledData. Counts are stored under the player's UUID, or under the
 * owner of the player's location when limit-by-plot is on.
 */
package me.ulrich.limits.listerns;

import java.util.List;

import me.ulrich.limits.Limits;
import me.ulrich.limits.api.LimitsAPI;
import me.ulrich.limits.manager.FileManager;
import me.ulrich.limits.manager.LimitsManager;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BreakPlace implements Listener {

    @EventHandler
    public void onBlockPlace(final BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (p.hasPermission("ULimits.dontcountblocks")) {
            return;
        }
        final Block block = e.getBlockPlaced();
        // The data byte comes from the item in hand and is joined with the block type name as
        // "NAME:data". For example, STONE with data 1 matches a DisabledData entry "stone:1",
        // since the comparison ignores case.
        byte data = p.getInventory().getItemInHand().getData().getData();
        final String name = block.getType().name();
        final String id = LimitsManager.getInstance().getLocalID(e.getBlock().getLocation());
        String pid = p.getUniqueId().toString();
        // When limit-by-plot is on, the owner of the location where the player stands replaces the
        // player as the key the count is stored under. If that location has no owner, the player's
        // own UUID is kept.
        if (Limits.getCore().isLimitByPlot()) {
            String uuid = LimitsManager.getInstance().getLocalOwner(p.getLocation());
            if (uuid != null)
                pid = uuid;
        }

        try {
            if (e.getPlayer() == null) {
                return;
            } else if (e.getBlockPlaced() == null) {
                // An event that another listener has already cancelled is neither checked nor
                // counted.
                return;
            } else if (e.isCancelled() == true) {
                return;
            }
            // The byte is signed, so a data value read as negative skips the DisabledData lookup
            // entirely.
            if (name != null && data >= 0) {
                List<String> disabledList = FileManager.getConfig().getTextList("DisabledData");
                for (String disabled : disabledList) {
                    if (disabled.equalsIgnoreCase(name + ":" + data))
                        return;
                }
            }

            // A null local id means the block lies outside any region LimitsManager recognizes, so
            // the placement goes ahead without being counted.
            if (id == null) return;

            if (LimitsAPI.getInstance().hasLimitBlock(block.getType().name())) {
                // Limits are applied only in worlds named in Config.Enabledworlds; in any other
                // world the block is placed freely.
                if (FileManager.getConfig().getTextList("Config.Enabledworlds")
                        .contains(p
                                .getWorld()
                                .getName())) {
                    // The limit and the current count are both looked up for the placing player,
                    // while the new count is stored under pid.
                    int PermLimit = LimitsAPI.getInstance().getPermPlayerLimit(p, block.getType().name());
                    int PlacedBlocks = LimitsAPI.getInstance().getPlayerPlaced(p, block.getType().name());
                    // With a limit of 10, a count of 10 cancels the placement, while a count of 9
                    // stores the block with a new count of 10.
                    if (PlacedBlocks >= PermLimit) {
                        e.setCancelled(true);
                        p.sendMessage(FileManager.getConfig().getText("Messages.reached-limit")
                                .replace("{current_placed}", PlacedBlocks + "")
                                .replace("{item_placed}", block.getType().name()));

                    } else {
                        int NewPlaced = PlacedBlocks + 1;
                        if (NewPlaced < 1)
                            NewPlaced = 0;
                        // addBlock receives the already-incremented count; a false result only
                        // tells the player that saving failed, and the placement itself is not
                        // cancelled.
                        boolean placed = LimitsAPI.getInstance().addBlock(pid, block.getLocation(), block.getType().name(), NewPlaced);
                        if (!placed) {
                            p.sendMessage(FileManager.getConfig().getText("Messages.cannot-saved"));
                        } else {
                            p.sendMessage(FileManager.getConfig().getText("Messages.new-saved")
                                    .replace("{current_placed}",
                                            NewPlaced + "")
                                    .replace("{item_placed}", block.getType().name())
                                    .replace("{limit_perm_place}", PermLimit + "")
                                    .replace("{current_plot}", id)
                                    .replace("{action}",
                                            FileManager.getConfig()
                                                    .getText("Messages.place-action") + ""));
                        }
                    }


                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @EventHandler
    public void onBlockBreak(final BlockBreakEvent e) {
        Player p = e.getPlayer();
        if (p.hasPermission("ULimits.dontcountblocks")) {
            return;
        }
        final Block block = e.getBlock();
        final String name = block.getType().name();
        // Each drop of the broken block is checked against DisabledData, and any match ends the
        // handler. A block with no drops skips this check.
        for (ItemStack drop : e.getBlock().getDrops()) {
            byte data = drop.getData().getData();
            if (name != null && data >= 0) {
                List<String> disabledList = FileManager.getConfig().getTextList("DisabledData");
                for (String disabled : disabledList) {
                    if (disabled.equalsIgnoreCase(name + ":" + data))
                        return;
                }
            }
        }
        final String system = LimitsManager.getInstance().getLocalSystem(e.getBlock().getLocation());
        final String id = LimitsManager.getInstance().getLocalID(e.getBlock().getLocation());
        String pid = p.getUniqueId().toString();
        if (Limits.getCore().isLimitByPlot()) {
            String uuid = LimitsManager.getInstance().getLocalOwner(p.getLocation());
            if (uuid != null)
                pid = uuid;
        }
        try {
            if (e.getPlayer() == null) {
                return;
            } else if (e.getBlock() == null) {
                return;
            } else if (e.isCancelled() == true) {
                return;
            }

            // Breaks outside any recognized system are not counted.
            if (system == null) return;

            if (LimitsAPI.getInstance().hasLimitBlock(block.getType().name())) {
                int PermLimit = LimitsAPI.getInstance().getPermPlayerLimit(p, block.getType().name());
                int PlacedBlocks = LimitsAPI.getInstance().getPlayerPlaced(p, block.getType().name());
                // A count of 1 becomes 0, and a count of 0 would become -1 but is floored to 0, so
                // the stored count never goes negative.
                int NewPlaced = PlacedBlocks - 1;
                if (NewPlaced < 1)
                    NewPlaced = 0;
                // removeBlock gets the block's location and the lowered count, stored under the
                // same pid key that placement used.
                boolean removed = LimitsAPI.getInstance().removeBlock(pid, block.getLocation(), block.getType().name(), NewPlaced);
                if (!removed) {
                    p.sendMessage(FileManager.getConfig().getText("Messages.cannot-saved"));
                } else
                    p.sendMessage(FileManager.getConfig().getText("Messages.new-saved").replace("{current_placed}", NewPlaced < 0 ? "0" : NewPlaced + "")
                            .replace("{item_placed}", block.getType().name())
                            .replace("{limit_perm_place}", PermLimit + "")
                            .replace("{current_plot}", id)
                            .replace("{action}",
                                    FileManager.getConfig()
                                            .getText("Messages.break-action") + ""));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
