/*
 * Tests how placing and breaking a HOPPER changes a player's count against a limit picked by his
 * group permission, and which placements are never counted. Each test enables the plugin through
 * ServerTest, joins players with chosen permissions and fires place or break events. It then
 * checks three things: whether the placement went through, the last message the player got, and
 * the count that placed reads at the player's current location.
 */
package me.ulrich.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Plot;
import com.intellectualcrafters.plot.object.PlotId;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import stubs.Area;

class BlockLimitsTest extends ServerTest {

    @Test
    void placingCountsUpToTheGroupLimitThenCancels() throws Exception {
        enable();
        // Steve holds only the default group, and the expected "1/2" shows the default HOPPER
        // limit in the shipped config is 2.
        Player steve = server.join("Steve", "ULimits.group.default");
        assertTrue(place(steve, 1, 1));
        assertEquals("[ULimits] Placed HOPPER: 1/2 in world.", lastMessage(steve));
        assertTrue(place(steve, 2, 1));
        // With 2 counted and a limit of 2, the third hopper is cancelled, so place returns false
        // and the count stays at 2.
        assertFalse(place(steve, 3, 1));
        assertEquals("[ULimits] You reached your limit of HOPPER: 2 placed.", lastMessage(steve));
        assertEquals(2, placed(steve));

        // Vip holds both group permissions, and the expected limit is 10, the vip group's, not the
        // default group's 2.
        Player vip = server.join("Vip", "ULimits.group.default", "ULimits.group.vip");
        assertTrue(place(vip, 4, 1));
        assertEquals("[ULimits] Placed HOPPER: 1/10 in world.", lastMessage(vip));

        // A player with no group permission gets a limit of 0, so even his first hopper is
        // refused.
        Player guest = server.join("Guest");
        assertFalse(place(guest, 5, 1));
        assertEquals("[ULimits] You reached your limit of HOPPER: 0 placed.", lastMessage(guest));
    }

    @Test
    void unlistedBlocksWorldsDisabledDataAndExemptPlayersAreNotCounted() throws Exception {
        enable();
        Player steve = server.join("Steve", "ULimits.group.default");
        // DIRT is not a limited block, and a HOPPER with data value 1 is expected to go uncounted
        // as well; both placements still go through.
        assertTrue(place(steve, Material.DIRT, 0, 1, 1));
        assertTrue(place(steve, Material.HOPPER, 1, 2, 1));
        // ULimits.dontcountblocks lets the builder place without being counted.
        Player builder = server.join("Builder", "ULimits.group.default", "ULimits.dontcountblocks");
        assertTrue(place(builder, 3, 1));
        // "other" is not among the enabled worlds in the shipped config, so the placement there is
        // allowed but not counted.
        steve.teleport(new Location(server.addWorld("other"), 0, 64, 0));
        assertTrue(place(steve, 4, 1));

        assertEquals(0, placed(steve));
        assertEquals(0, placed(builder));
        // Empty message lists show that none of the four allowed placements produced a count
        // message.
        assertTrue(steve.getMessages().isEmpty());
        assertTrue(builder.getMessages().isEmpty());
    }

    @Test
    void breakingLowersTheCountButNotBelowZero() throws Exception {
        enable();
        Player steve = server.join("Steve", "ULimits.group.default");
        place(steve, 1, 1);
        place(steve, 2, 1);
        // Breaking a counted hopper lowers the count from 2 to 1 and reports it.
        breakHopper(steve, 2, 1);
        assertEquals("[ULimits] Broke HOPPER: 1/2 in world.", lastMessage(steve));
        breakHopper(steve, 1, 1);
        // The count is already 0 here, so this second break at the same spot is expected to leave
        // it at 0 rather than -1.
        breakHopper(steve, 1, 1);
        assertEquals("[ULimits] Broke HOPPER: 0/2 in world.", lastMessage(steve));
        assertEquals(0, placed(steve));
    }

    @Test
    void limitByPlayerCountsForThePlotOwnerUnderTheOwnersLimit() throws Exception {
        // The setting is written before enable() so that it is read at startup, and PlotSquared is
        // marked enabled before that so the plugin hooks it.
        configure("Config.Limit-by-player", true);
        server.getPluginManager().markEnabled("PlotSquared");
        Player owner = server.join("Owner", "ULimits.group.vip");
        Player helper = server.join("Helper");
        // Plot 7;7 covers x and z 200 to 231 and belongs to Owner; Helper places inside it.
        PlotAPI.addPlot(new Plot(new PlotId(7, 7), owner.getUniqueId(), new Area("world", 200, 200, 231, 231)));
        enable();

        assertTrue(place(helper, 210, 210));
        // Helper has no group and alone would have a limit of 0, yet he gets 1/10 under Owner's
        // UUID, so the plot owner's vip limit applies.
        assertEquals("[ULimits] Placed HOPPER: 1/10 in " + owner.getUniqueId() + ".", lastMessage(helper));
        // placed reads at the player's location, so Owner is moved into his plot to see the count.
        owner.teleport(helper.getLocation());
        assertEquals(1, placed(owner));

        UUID offline = UUID.randomUUID();
        PlotAPI.addPlot(new Plot(new PlotId(8, 8), offline, new Area("world", 300, 300, 331, 331)));
        Player builder = server.join("Builder", "ULimits.group.default");
        assertTrue(place(builder, 310, 310));
        // This plot's owner never joined, so the limit shown is 2, the default group of Builder,
        // who placed the block.
        assertEquals("[ULimits] Placed HOPPER: 1/2 in " + offline + ".", lastMessage(builder));
    }
}
