/*
 * The base of the plugin tests. Each test gets a fresh Server with the world "world" and a new
 * temporary data folder. Tests call configure before enable, then use place, breakHopper, placed,
 * lastMessage and savedData to act as players and read results. After each test the plugin is
 * disabled if it is still running.
 */
package me.ulrich.limits;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import me.ulrich.limits.api.LimitsAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A stand-in server with the world "world" that loads ULimits from its plugin.yml into a temporary data folder. */
abstract class ServerTest {
    /**
     * JUnit gives each test a new empty folder, so config and saved data never carry over between
     * tests.
     */
    @TempDir
    File dataFolder;
    Server server;
    World world;
    Limits plugin;

    @BeforeEach
    void startServer() {
        server = new Server();
        world = server.addWorld("world");
    }

    @AfterEach
    void stopServer() {
        // plugin stays null when a test never enabled it, and the enabled check skips plugins a
        // test already disabled itself.
        if (plugin != null && server.getPluginManager().isPluginEnabled("ULimits")) {
            server.getPluginManager().disablePlugin(plugin);
        }
    }

    /** Writes the shipped config.yml with the given path/value pairs changed into the data folder. */
    void configure(Object... settings) throws IOException, URISyntaxException {
        // The config comes from the config.yml on the test classpath. settings must alternate
        // String paths and values; an odd count throws at settings[i + 1]. The file is written to
        // disk, so it takes effect only at the next enable or reload.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(getClass().getResource("/config.yml").toURI()));
        for (int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        config.save(new File(dataFolder, "config.yml"));
    }

    Limits enable() throws Exception {
        // The plugin is loaded from its plugin.yml into dataFolder, where its config and data
        // files go.
        plugin = (Limits) server.getPluginManager().loadPlugin(dataFolder);
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /** The player stands at x 64 z and places the block from the hand; true when it was not cancelled. */
    boolean place(Player player, Material type, int data, double x, double z) {
        Location at = new Location(player.getWorld(), x, 64, z);
        // The player is moved onto the block first, since counts are read at his location.
        player.teleport(at);
        // The hand item carries the data value; the Block only has the type.
        player.getInventory().setItemInHand(new ItemStack(type, (byte) data));
        BlockPlaceEvent event = new BlockPlaceEvent(new Block(type, at), player);
        server.getPluginManager().callEvent(event);
        // False when a listener cancelled the placement, as happens when a limit is reached.
        return !event.isCancelled();
    }

    boolean place(Player player, double x, double z) {
        return place(player, Material.HOPPER, 0, x, z);
    }

    void breakHopper(Player player, double x, double z) {
        Location at = new Location(player.getWorld(), x, 64, z);
        player.teleport(at);
        server.getPluginManager().callEvent(new BlockBreakEvent(new Block(Material.HOPPER, at), player));
    }

    int placed(Player player) {
        // This reads the count at the player's current location, which is why tests move players
        // before checking.
        return LimitsAPI.getInstance().getPlayerPlaced(player, "HOPPER");
    }

    String lastMessage(org.bukkit.command.CommandSender receiver) {
        // Null when the receiver has no messages.
        return receiver.getMessages().isEmpty() ? null : receiver.getMessages().get(receiver.getMessages().size() - 1);
    }

    YamlConfiguration savedData() {
        // The file is read fresh on each call, so it shows what was last written; a missing file
        // gives an empty configuration.
        return YamlConfiguration.loadConfiguration(new File(dataFolder, "yaml-storage/data.yml"));
    }
}
