/*
 * Checks each land system the plugin recognises: PlotSquared, PlotMe, ASkyBlock, uSkyBlock,
 * BentoBox's BSkyBlock, and the plain survival world. For each, it checks the system name and
 * place id found at a location, and that the system's reset or clear event wipes the counts of
 * that place only. Most tests mark the land plugin enabled and register a plot or island for Steve
 * (x 0 to 31) and Alex (x 40 to 71). They then hand a reset event to resetClearsOnlyThatPlace,
 * which enables ULimits and places one hopper for each player. The remaining tests look at how
 * counts in a plot and in the survival world stay apart, including across a restart.
 */
package me.ulrich.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Plot;
import com.intellectualcrafters.plot.object.PlotId;
import com.plotsquared.bukkit.events.PlotClearEvent;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.events.IslandResetEvent;
import com.worldcretornica.plotme_core.PlotMeCoreManager;

import me.clip.placeholderapi.PlaceholderAPI;
import me.ulrich.limits.manager.LimitsManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.world.WorldUnloadEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Area;
import us.talabrek.ultimateskyblock.api.IslandInfo;
import us.talabrek.ultimateskyblock.api.event.RestartIslandEvent;
import us.talabrek.ultimateskyblock.uSkyBlock;
import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.api.addons.Addon;
import world.bentobox.bentobox.api.events.island.IslandEvent;

class LandSystemsTest extends ServerTest {
    Player steve;
    Player alex;

    @BeforeEach
    void joinPlayers() {
        steve = server.join("Steve", "ULimits.group.default");
        alex = server.join("Alex", "ULimits.group.default");
    }

    /** Steve's place covers x 0 to 31, Alex's x 40 to 71. */
    Area area(Player player) {
        // Any player other than Steve gets Alex's ground.
        int minX = player == steve ? 0 : 40;
        return new Area("world", minX, 0, minX + 31, 31);
    }

    /** Each places a block on his own place; the reset clears Steve's counts and leaves Alex's. */
    void resetClearsOnlyThatPlace(String system, String id, Event reset) throws Exception {
        // Enabling happens here, after the caller has registered its plots or islands.
        enable();
        place(steve, 5, 5);
        place(alex, 45, 5);
        // place left Steve standing at 5,5, so system and id are read inside his own plot or
        // island.
        assertEquals(system, LimitsManager.getInstance().getLocalSystem(steve.getLocation()));
        assertEquals(id, LimitsManager.getInstance().getLocalID(steve.getLocation()));
        assertEquals(1, placed(steve));

        // The reset goes through the plugin manager so the plugin's listener receives it like any
        // server event.
        server.getPluginManager().callEvent(reset);
        assertEquals(0, placed(steve));
        // Alex's count on his own place must survive the reset.
        assertEquals(1, placed(alex));
    }

    @Test
    void plotSquaredPlotClear() throws Exception {
        server.getPluginManager().markEnabled("PlotSquared");
        PlotAPI.addPlot(new Plot(new PlotId(1, 1), steve.getUniqueId(), area(steve)));
        PlotAPI.addPlot(new Plot(new PlotId(2, 1), alex.getUniqueId(), area(alex)));
        // The id expected for PlotSquared is the world and both plot coordinates joined by '|'.
        resetClearsOnlyThatPlace("PLOTSQUARED", "world|1|1", new PlotClearEvent("world", new PlotId(1, 1)));
    }

    @Test
    void plotMePlotClear() throws Exception {
        server.getPluginManager().markEnabled("PlotMe");
        // The PlotMe plot is kept in a variable because its clear event carries the plot object
        // itself.
        com.worldcretornica.plotme_core.Plot plot = new com.worldcretornica.plotme_core.Plot("1;1", area(steve));
        PlotMeCoreManager.getInstance().addPlot(plot);
        PlotMeCoreManager.getInstance().addPlot(new com.worldcretornica.plotme_core.Plot("2;1", area(alex)));
        resetClearsOnlyThatPlace("PLOTME", "1|1", new com.worldcretornica.plotme_core.bukkit.event.PlotClearEvent(plot));
    }

    @Test
    void aSkyBlockIslandReset() throws Exception {
        server.getPluginManager().markEnabled("ASkyBlock");
        ASkyBlockAPI.getInstance().addIsland(new com.wasteofplastic.askyblock.Island(steve.getUniqueId(), area(steve)));
        ASkyBlockAPI.getInstance().addIsland(new com.wasteofplastic.askyblock.Island(alex.getUniqueId(), area(alex)));
        // An ASkyBlock island's id is its owner's UUID, and the reset event names the player.
        resetClearsOnlyThatPlace("ASKYBLOCK", steve.getUniqueId().toString(), new IslandResetEvent(steve));
    }

    @Test
    void uSkyBlockIslandRestart() throws Exception {
        server.getPluginManager().markEnabled("uSkyBlock");
        // The uSkyBlock island is found by its center. The expected id is world, x 15, y 64, z 15,
        // then yaw and pitch of 0, each number written with '-' in place of the decimal point.
        Location center = new Location(world, 15, 64, 15);
        uSkyBlock.getAPI().addIsland(new IslandInfo(steve.getUniqueId().toString(), center, area(steve)));
        uSkyBlock.getAPI().addIsland(new IslandInfo(alex.getUniqueId().toString(), new Location(world, 55, 64, 15), area(alex)));
        resetClearsOnlyThatPlace("USKYBLOCK", "world|15-0|64-0|15-0|0-0|0-0", new RestartIslandEvent(center));
    }

    @Test
    void bSkyBlockIslandReset() throws Exception {
        server.getPluginManager().markEnabled("BentoBox");
        // BentoBox is recognised as BSKYBLOCK only once the BSkyBlock addon is registered.
        BentoBox.getInstance().getAddonsManager().addAddon(new Addon("BSkyBlock", true));
        BentoBox.getInstance().getIslands().addIsland(new world.bentobox.bentobox.database.objects.Island(steve.getUniqueId(), area(steve)));
        BentoBox.getInstance().getIslands().addIsland(new world.bentobox.bentobox.database.objects.Island(alex.getUniqueId(), area(alex)));
        resetClearsOnlyThatPlace("BSKYBLOCK", steve.getUniqueId().toString(), new IslandEvent.IslandResetEvent(steve.getUniqueId()));
    }

    /** Plot 1;2 covers x and z 100 to 115; the ground around it is the survival world. */
    @Test
    void countsOfOneSystemStayWhenThePlayerPlacesInAnotherOrItsPlotIsCleared() throws Exception {
        server.getPluginManager().markEnabled("PlotSquared");
        server.getPluginManager().markEnabled("PlaceholderAPI");
        PlotAPI.addPlot(new Plot(new PlotId(1, 2), steve.getUniqueId(), new Area("world", 100, 100, 115, 115)));
        enable();
        place(steve, 103, 103);
        place(steve, 104, 103);
        place(steve, 150, 150);
        place(steve, Material.BEACON, 0, 151, 150);
        breakHopper(steve, 150, 150);
        place(steve, 150, 150);
        assertFalse(place(steve, 105, 103));
        assertEquals("[ULimits] You reached your limit of HOPPER: 2 placed.", lastMessage(steve));

        // Clearing plot 1;2 must touch only the PLOTSQUARED count, not the survival one.
        server.getPluginManager().callEvent(new PlotClearEvent("world", new PlotId(1, 2)));
        steve.teleport(new Location(world, 150, 64, 150));
        // The placeholders are read at the player's location, so Steve is moved to the survival
        // spot first.
        assertEquals("1 1", PlaceholderAPI.setPlaceholders(steve, "%ulimits_placed_HOPPER% %ulimits_placed_BEACON%"));

        server.getPluginManager().disablePlugin(plugin);
        // The restart reloads the counts from the data file written when the plugin was disabled.
        enable();
        assertEquals("1 1", PlaceholderAPI.setPlaceholders(steve, "%ulimits_placed_HOPPER% %ulimits_placed_BEACON%"));
        steve.teleport(new Location(world, 103, 64, 103));
        assertEquals(0, placed(steve));
    }

    @Test
    void aBSkyBlockPlayerOffEveryIslandIsInTheSurvivalWorld() throws Exception {
        server.getPluginManager().markEnabled("BentoBox");
        BentoBox.getInstance().getAddonsManager().addAddon(new Addon("BSkyBlock", true));
        BentoBox.getInstance().getIslands().addIsland(new world.bentobox.bentobox.database.objects.Island(steve.getUniqueId(), area(steve)));
        enable();
        place(steve, 5, 5);
        place(steve, 6, 5);
        // Steve already has 2 hoppers on his island, the default limit, yet this one at 500,500 is
        // allowed because it lands outside every island.
        assertTrue(place(steve, 500, 500));
        assertEquals("SURVIVAL", LimitsManager.getInstance().getLocalSystem(steve.getLocation()));
    }

    @Test
    void survivalWorldUnload() throws Exception {
        // Both worlds are enabled so that Alex's hopper, placed in "other" where he now stands, is
        // counted; unloading "world" must clear only that world.
        configure("Config.Enabledworlds", List.of("world", "other"));
        alex.teleport(new Location(server.addWorld("other"), 0, 64, 0));
        resetClearsOnlyThatPlace("SURVIVAL", "world", new WorldUnloadEvent(world));
    }
}
