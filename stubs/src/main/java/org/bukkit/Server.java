// Stand-in for the Minecraft server (the host): its worlds, online players, console, plugins and commands.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server() {
        Bukkit.setServer(this);
    }

    public World addWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** A player joins at the spawn of the first world, with offline-mode UUID and the given permissions. */
    public Player join(String name, String... permissions) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Location spawn = new Location(worlds.values().iterator().next(), 0, 64, 0);
        Player player = new Player(name, id, spawn, Arrays.asList(permissions));
        players.add(player);
        return player;
    }

    /**
     * This stub hands out its own mutable list, whereas Bukkit gives an unmodifiable collection.
     */
    public List<Player> getOnlinePlayers() {
        return players;
    }

    /**
     * This stub matches only a whole name, ignoring case, whereas Bukkit's getPlayer(String) also
     * accepts the start of a name.
     */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs a command line (without the slash) through the executor of the plugin command it names. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = pluginManager.getCommand(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
