/*
 * Registers empty handlers for player join and quit; neither handler reads the event or changes
 * any state.
 */
package me.ulrich.limits.listerns;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuit implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
	}

	@EventHandler
	public void onQuitJoin(PlayerQuitEvent e) {
	}
}
