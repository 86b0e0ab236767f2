/*
 * Checks the PlaceholderAPI placeholders, both for one player and relational ones for a second
 * player, and that LimitsAPI's encodeLocation and decodeLocation give back the same location.
 */
package me.ulrich.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import me.clip.placeholderapi.PlaceholderAPI;
import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PlaceholderAndLocationTest extends ServerTest {

    @Test
    void placeholdersAnswerForThePlayerAndRelationallyForTheSecond() throws Exception {
        server.getPluginManager().markEnabled("PlaceholderAPI");
        enable();
        Player steve = server.join("Steve", "ULimits.group.default");
        Player vip = server.join("Vip", "ULimits.group.vip");
        place(steve, 1, 1);

        // Steve has the default group with a limit of 2 and one placed hopper in the survival
        // world "world"; his placement is what makes has_account true.
        assertEquals("true SURVIVAL world 2 1", PlaceholderAPI.setPlaceholders(steve,
                "%ulimits_has_account% %ulimits_current_system% %ulimits_current_id% %ulimits_limit_HOPPER% %ulimits_placed_HOPPER%"));
        // The relational values describe the second player: Vip has placed nothing, so he has no
        // account and 0 placed, under the vip limit of 10.
        assertEquals("false 10 0", PlaceholderAPI.setRelationalPlaceholders(steve, vip,
                "%rel_ulimits_has_account% %rel_ulimits_limit_HOPPER% %rel_ulimits_placed_HOPPER%"));
    }

    @Test
    void decodeLocationGivesBackTheEncodedLocation() throws Exception {
        enable();
        // Fractional coordinates, a negative z and a non-zero yaw and pitch check that each part
        // survives the round trip exactly, and assertSame checks that the name maps back to the
        // same World object.
        Location location = new Location(world, 1.5, 64, -3.25, 90f, 12.5f);
        Location back = LimitsAPI.getInstance().decodeLocation(LimitsAPI.getInstance().encodeLocation(location));
        assertSame(world, back.getWorld());
        assertEquals(1.5, back.getX());
        assertEquals(64, back.getY());
        assertEquals(-3.25, back.getZ());
        assertEquals(90f, back.getYaw());
        assertEquals(12.5f, back.getPitch());
    }
}
