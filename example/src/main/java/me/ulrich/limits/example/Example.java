// The ULimits example: a stand-in server with one world, "world", that loads ULimits from its plugin.yml and plays the lines
// read from standard input. Each message a player or the console receives is printed with the receiver's name.
package me.ulrich.limits.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.addWorld("world");
        // The data folder comes from the first argument, or a default path when there is none.
        JavaPlugin plugin = server.getPluginManager().loadPlugin(new File(args.length > 0 ? args[0] : "run/plugins/ULimits"));
        server.getPluginManager().enablePlugin(plugin);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Lines are handled one at a time until input ends, and the messages each line caused are
        // printed right after it.
        for (String line; (line = in.readLine()) != null; ) {
            try {
                play(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("cannot read \"" + line + "\": " + e);
            }
            printMessages(server);
        }
        // Disabling can send messages too, so they are printed once more.
        server.getPluginManager().disablePlugin(plugin);
        printMessages(server);
    }

    /** join NAME [PERMISSION...] | NAME place|break MATERIAL X Y Z | NAME /ulimits ... | ulimits ... */
    private static void play(Server server, String line) {
        // Runs of spaces count as one separator; the line was already trimmed by the caller.
        String[] words = line.split(" +");
        // An empty line splits into one empty word, and this return skips it before any word is
        // used.
        if (line.isEmpty()) {
            return;
        }
        if (words[0].equals("join")) {
            // The words after the name are the player's permissions.
            server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            return;
        }
        if (words[0].equals("ulimits")) {
            // A line starting with ulimits is passed whole as a console command.
            server.dispatchCommand(server.getConsoleSender(), line);
            return;
        }
        Player player = server.getPlayer(words[0]);
        if (player == null) {
            System.out.println("no player " + words[0] + " is online");
        } else if (words[1].startsWith("/")) {
            // Everything after the first '/' is the command, so "Steve /ulimits help" runs
            // "ulimits help" as Steve.
            server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
        } else {
            // For "Steve place hopper 1 64 1", the material is HOPPER and the block is at x 1, y
            // 64, z 1 in the player's world.
            Material material = Material.valueOf(words[2].toUpperCase());
            Location at = new Location(player.getWorld(), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
            player.teleport(at);
            Block block = new Block(material, at);
            if (words[1].equals("place")) {
                // The item in hand is set with data 0 so the plugin sees what is being placed.
                player.getInventory().setItemInHand(new ItemStack(material, (byte) 0));
                server.getPluginManager().callEvent(new BlockPlaceEvent(block, player));
            } else if (words[1].equals("break")) {
                server.getPluginManager().callEvent(new BlockBreakEvent(block, player));
            } else {
                System.out.println("unknown action " + words[1]);
            }
        }
    }

    private static void printMessages(Server server) {
        // A copy of the online players is taken so the console can be added at the end; each
        // receiver's messages are printed and then cleared.
        List<CommandSender> receivers = new ArrayList<>(server.getOnlinePlayers());
        receivers.add(server.getConsoleSender());
        for (CommandSender receiver : receivers) {
            for (String message : receiver.getMessages()) {
                System.out.println("[to " + receiver.getName() + "] " + message);
            }
            receiver.getMessages().clear();
        }
    }
}
