/*
 * Checks the counts saved in yaml-storage/data.yml. Each entry under data.UUID.SYSTEM.id is a list
 * of "MATERIAL;count" strings. They are loaded again on enable, dropped from the file after
 * clearlocallimit or clearplayerlimit, and written by a timer configured under Tasks. Some tests
 * call saveData directly; others rely on the save made when the plugin is disabled.
 */
package me.ulrich.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.ulrich.limits.manager.LimitsManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SavedCountsTest extends ServerTest {

    @Test
    void countsComeBackAfterARestartUnderTheSameSystemAndId() throws Exception {
        enable();
        Player steve = server.join("Steve", "ULimits.group.vip");
        Player alex = server.join("Alex", "ULimits.group.vip");
        Player admin = server.join("Admin", "ULimits.admin");
        place(steve, 1, 1);
        place(steve, 2, 1);
        place(alex, 3, 1);
        // Disabling saves the data, so the file can be read right after.
        server.getPluginManager().disablePlugin(plugin);
        String alexPath = "data." + alex.getUniqueId() + ".SURVIVAL.world";
        assertEquals(List.of("HOPPER;1"), savedData().getStringList(alexPath));

        enable();
        // After the restart each system holds a single id, here "world" for SURVIVAL.
        assertEquals("world", LimitsManager.getInstance().getPlayerLimits().get(alex.getUniqueId().toString()).getSystem().get("SURVIVAL").getId());
        assertTrue(place(steve, 4, 1));
        // Steve's 2 restored hoppers plus this one give 3 of the vip limit of 10.
        assertEquals("[ULimits] Placed HOPPER: 3/10 in world.", lastMessage(steve));

        server.dispatchCommand(admin, "ulimits clearlocallimit");
        assertEquals(0, placed(steve));
        assertEquals(0, placed(alex));
        // Saving right after the clear must remove both emptied entries, not leave stale counts.
        LimitsManager.getInstance().saveData();
        assertFalse(savedData().contains(alexPath));
        assertFalse(savedData().contains("data." + steve.getUniqueId() + ".SURVIVAL.world"));
    }

    @Test
    void aRestartKeepsTheLatestCountOfASystemPlacedInSeveralWorlds() throws Exception {
        // Both worlds are enabled so that the hopper placed in "other" is counted.
        configure("Config.Enabledworlds", List.of("world", "other"));
        enable();
        Player steve = server.join("Steve", "ULimits.group.vip");
        Location other = new Location(server.addWorld("other"), 1, 64, 1);
        place(steve, 1, 1);
        LimitsManager.getInstance().saveData();
        steve.teleport(other);
        place(steve, 1, 1);
        LimitsManager.getInstance().saveData();
        steve.teleport(new Location(world, 0, 64, 0));
        place(steve, 2, 1);
        server.getPluginManager().disablePlugin(plugin);

        enable();
        // After the restart Steve is expected to have 3, the count after the last placement, not
        // the 1 saved first for world.
        assertEquals(3, placed(steve));
    }

    @Test
    void twoPlacesClearedBeforeTheNextSaveAreBothRemovedFromTheFile() throws Exception {
        configure("Config.Enabledworlds", List.of("world", "other"));
        enable();
        Player steve = server.join("Steve", "ULimits.group.vip", "ULimits.admin");
        Player alex = server.join("Alex", "ULimits.group.vip", "ULimits.admin");
        alex.teleport(new Location(server.addWorld("other"), 1, 64, 1));
        // Each player places in the world he stands in: Steve in "world", Alex in "other".
        place(steve, 1, 1);
        place(alex, 1, 1);
        LimitsManager.getInstance().saveData();

        server.dispatchCommand(steve, "ulimits clearlocallimit");
        server.dispatchCommand(alex, "ulimits clearlocallimit");
        LimitsManager.getInstance().saveData();
        assertFalse(savedData().contains("data." + steve.getUniqueId() + ".SURVIVAL.world"));
        assertFalse(savedData().contains("data." + alex.getUniqueId() + ".SURVIVAL.other"));
    }

    @Test
    void clearplayerlimitRemovesThePlayerFromTheFileAtTheNextSave() throws Exception {
        enable();
        Player steve = server.join("Steve", "ULimits.group.default");
        place(steve, 1, 1);
        LimitsManager.getInstance().saveData();
        assertTrue(savedData().contains("data." + steve.getUniqueId()));

        // Clearing the player removes his whole UUID section at the next save.
        server.dispatchCommand(server.getConsoleSender(), "ulimits clearplayerlimit Steve");
        LimitsManager.getInstance().saveData();
        assertFalse(savedData().contains("data." + steve.getUniqueId()));
    }

    @Test
    void theTimerSavesAfterTasksStartThenEveryTasksSave() throws Exception {
        configure("Tasks.start", 3, "Tasks.save", 1);
        enable();
        Player steve = server.join("Steve", "ULimits.group.vip");
        String path = "data." + steve.getUniqueId() + ".SURVIVAL.world";
        place(steve, 1, 1);
        Thread.sleep(2000);
        assertFalse(savedData().contains(path));
        assertTrue(waitFor(path, "HOPPER;1", 2000));

        place(steve, 2, 1);
        assertTrue(waitFor(path, "HOPPER;2", 1800));
    }

    /**
     * Reads the file again every 50 ms until the list at path holds the saved entry, and gives
     * false once millis have passed without it.
     */
    private boolean waitFor(String path, String saved, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            if (savedData().getStringList(path).contains(saved)) {
                return true;
            }
        }
        return false;
    }
}
