/*
 * Resolves the "ulimits" placeholders for a player, such as whether the player has a limits
 * record, the system and ID at their location, and their per-key limit or placed count. It reads
 * from LimitsManager and LimitsAPI. Both the plain and the relational entry points run the same
 * chain of substring checks.
 */
package me.ulrich.limits.integrations;

import me.clip.placeholderapi.expansion.Relational;
import me.clip.placeholderapi.external.EZPlaceholderHook;
import me.ulrich.limits.Limits;
import me.ulrich.limits.api.LimitsAPI;
import me.ulrich.limits.manager.LimitsManager;

import org.bukkit.entity.Player;

public class PlaceholderHook extends EZPlaceholderHook implements Relational {
	private Limits main;

	public PlaceholderHook(Limits plugin) {
		// Registers the hook under the "ulimits" identifier, so the identifier passed in below is
		// whatever follows that prefix.
		super(plugin, "ulimits");

		main = plugin;
	}

	@Override
	public String onPlaceholderRequest(Player player, String identifier) {
		if (player == null) {
			return "";
		}
		try {
			// The first substring that matches wins, so order matters: "placed_limit_x" contains
			// "limit_" and reaches the limit branch, where the split yields ["placed_", "x"] and
			// the key "x" is looked up.
			if (identifier.contains("has_account")) {
				// The record map is keyed by the player's UUID in string form, so the answer is
				// "true" only when an entry already exists for that exact string.
				if (LimitsManager.getInstance().getPlayerLimits().containsKey(player.getUniqueId().toString())) {
					return "true";
				} else {
					return "false";
				}
			} else if (identifier.contains("current_system")) {
				return LimitsManager.getInstance().getLocalSystem(player.getLocation());
			} else if (identifier.contains("current_id")) {
				return LimitsManager.getInstance().getLocalID(player.getLocation());
			} else if (identifier.contains("limit_")) {
				// Index 1 is the text after the first "limit_". If nothing follows the prefix,
				// that element is missing and the catch returns "".
				String[] splited = identifier.split("limit_");
				return String.valueOf(LimitsAPI.getInstance().getPermPlayerLimit(player, splited[1]));
			} else if (identifier.contains("placed_")) {
				String[] splited = identifier.split("placed_");
				return String.valueOf(LimitsAPI.getInstance().getPlayerPlaced(player, splited[1]));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
		return "";
	}

	@Override
	public String onPlaceholderRequest(Player one, Player two, String identifier) {
		if (two == null) {
			return "";
		}
		Player player = two;
		try {
			if (identifier.contains("has_account")) {
				if (LimitsManager.getInstance().getPlayerLimits().containsKey(player.getUniqueId().toString())) {
					return "true";
				} else {
					return "false";
				}
			} else if (identifier.contains("current_system")) {
				return LimitsManager.getInstance().getLocalSystem(player.getLocation());
			} else if (identifier.contains("current_id")) {
				return LimitsManager.getInstance().getLocalID(player.getLocation());
			} else if (identifier.contains("limit_")) {
				String[] splited = identifier.split("limit_");
				return String.valueOf(LimitsAPI.getInstance().getPermPlayerLimit(player, splited[1]));
			} else if (identifier.contains("placed_")) {
				String[] splited = identifier.split("placed_");
				return String.valueOf(LimitsAPI.getInstance().getPlayerPlaced(player, splited[1]));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
		return "";
	}

}
