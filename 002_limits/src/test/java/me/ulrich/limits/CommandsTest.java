/*
 * Drives the /ulimits subcommands through server.dispatchCommand and checks the replies. Before
 * each test the plugin is enabled and two players join: Admin with ULimits.admin and Steve with
 * the default group. run clears the sender's messages before dispatching, so the reply it returns
 * comes from that command alone.
 */
package me.ulrich.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.ulrich.limits.manager.FileManager;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
    Player admin;
    Player steve;

    @BeforeEach
    void joinPlayers() throws Exception {
        enable();
        admin = server.join("Admin", "ULimits.admin");
        steve = server.join("Steve", "ULimits.group.default");
    }

    /**
     * Returns null when the command sent nothing to the sender.
     */
    String run(CommandSender sender, String commandLine) {
        sender.getMessages().clear();
        server.dispatchCommand(sender, commandLine);
        return lastMessage(sender);
    }

    @Test
    void helpNeedsTheAdminPermissionAndAnswersUnknownSubCommands() {
        // Steve lacks ULimits.admin.
        assertEquals("[ULimits] You do not have permission.", run(steve, "ulimits help"));
        List<String> help = FileManager.getConfig().getTextList("Messages.help.staff");
        // The bare command, help and an unknown subcommand must each print exactly the staff help
        // list, because the whole message list is compared.
        for (String line : new String[] {"ulimits", "ulimits help", "ulimits nothing"}) {
            run(admin, line);
            assertEquals(help, admin.getMessages(), line);
        }
        // One word too many after help gives the usage line instead of the list.
        assertEquals("[ULimits] Usage: /ulimits help", run(admin, "ulimits help x"));
    }

    @Test
    void reloadReadsTheChangedConfigFromDisk() throws Exception {
        // configure rewrites config.yml after the plugin has started, so these values only take
        // effect if reload reads the file again.
        configure("LimitedBlocks.HOPPER.default", 1, "Config.Limit-by-player", true);
        assertEquals("[ULimits] Configuration reloaded.", run(admin, "ulimits reload"));
        // Config.Limit-by-player is what isLimitByPlot reports.
        assertTrue(plugin.isLimitByPlot());
        assertTrue(place(steve, 1, 1));
        // With the reloaded limit of 1, the count is placed under the id "server".
        assertEquals("[ULimits] Placed HOPPER: 1/1 in server.", lastMessage(steve));
        // Alex's very first hopper, at another spot, is refused after Steve's one placement under
        // the limit of 1.
        assertFalse(place(server.join("Alex", "ULimits.group.default"), 2, 1));
    }

    @Test
    void iteminfoNamesTheItemInHand() {
        assertEquals("[ULimits] Your hand is empty.", run(admin, "ulimits iteminfo"));
        // The hand item is set directly in the inventory before the command reads it.
        admin.getInventory().setItemInHand(new ItemStack(Material.BEACON, (byte) 0));
        assertEquals("[ULimits] Item in hand: BEACON", run(admin, "ulimits iteminfo"));
        assertEquals("[ULimits] This command is for players only.", run(server.getConsoleSender(), "ulimits iteminfo"));
    }

    @Test
    void clearplayerlimitByNameOrUuid() {
        CommandSender console = server.getConsoleSender();
        String id = steve.getUniqueId().toString();
        place(steve, 1, 1);
        place(steve, 2, 1);
        // A player name is resolved to his UUID, which the reply shows.
        assertEquals("[ULimits] Cleared the counted blocks of " + id + ".", run(console, "ulimits clearplayerlimit Steve"));
        // After the clear, counting starts over at 1.
        assertTrue(place(steve, 3, 1));
        assertEquals("[ULimits] Placed HOPPER: 1/2 in world.", lastMessage(steve));
        assertEquals("[ULimits] Cleared the counted blocks of " + id + ".", run(console, "ulimits clearplayerlimit " + id));
        assertEquals(0, placed(steve));

        // These two arguments are expected to give different replies: Invalid UUID and Player not
        // found.
        assertEquals("[ULimits] Invalid UUID.", run(console, "ulimits clearplayerlimit not-a-uuid-at-all"));
        assertEquals("[ULimits] Player not found.", run(console, "ulimits clearplayerlimit Nobody"));
        // The UUID clear just before left Steve with nothing to clear.
        assertEquals("[ULimits] That player has no counted blocks.", run(console, "ulimits clearplayerlimit Steve"));
    }

    @Test
    void clearlocallimitClearsEveryPlayerAtTheSendersPlace() {
        Player alex = server.join("Alex", "ULimits.group.default");
        place(steve, 1, 1);
        place(alex, 2, 1);
        // The place is taken from Admin's location in "world", and every player counted there is
        // cleared.
        assertEquals("[ULimits] Cleared the counted blocks of world.", run(admin, "ulimits clearlocallimit"));
        assertEquals(0, placed(steve));
        assertEquals(0, placed(alex));
    }
}
