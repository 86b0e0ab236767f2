/*
 * Handles the admin command and its subcommands help, reload, iteminfo, clearplayerlimit and
 * clearlocallimit, chosen by the first argument without regard to case. Each reply text comes from
 * the config through FileManager. Each branch runs only after the ULimits.admin check, and every
 * path returns true.
 */
package me.ulrich.limits.commands;

import java.util.UUID;

import me.ulrich.limits.Limits;
import me.ulrich.limits.api.LimitsAPI;
import me.ulrich.limits.manager.FileManager;
import me.ulrich.limits.manager.LimitsManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ULimitsCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// The permission check comes before any argument handling, so even the help text is
		// refused to senders without ULimits.admin.
		if (!sender.hasPermission("ULimits.admin")) {
			sender.sendMessage(FileManager.getConfig().getText("Messages.no-permission"));
			return true;
		}

		if (args.length == 0) {
			// Re-dispatching "ulimits help" sends the call back into this method, so the
			// permission check runs again and then the help branch prints the list.
			Bukkit.dispatchCommand(sender, "ulimits help");
		} else {
			if (args[0].equalsIgnoreCase("help")) {
				// Help takes no extra arguments; the usage message gets its %command% placeholder
				// filled with the subcommand's syntax, and the same pattern is used in each branch
				// below.
				if (args.length > 1) {
					sender.sendMessage(FileManager.getConfig().getColor(FileManager.getConfig()
							.getText("Messages.error-usage").replace("%command%", "help")));
					return true;
				}

				for (String line : FileManager.getConfig().getTextList("Messages.help.staff")) {
					sender.sendMessage(FileManager.getConfig().getColor(line));
				}

			} else if (args[0].equalsIgnoreCase("reload")) {
				if (args.length > 1) {
					sender.sendMessage(FileManager.getConfig().getColor(FileManager.getConfig()
							.getText("Messages.error-usage").replace("%command%", "reload")));
					return true;
				}
				// The config is reloaded before the flag is read, so the next line sees the new
				// value.
				FileManager.getConfig().reload();
				// The listeners read this core flag through isLimitByPlot on every event, so the
				// change applies to the next block placed or broken.
				Limits.getCore().setLimitByPlot(FileManager.getConfig().getBoolean("Config.Limit-by-player"));
				sender.sendMessage(FileManager.getConfig().getText("Messages.reloaded-config"));
			} else if (args[0].equalsIgnoreCase("iteminfo")) {
				if (args.length != 1) {
					sender.sendMessage(FileManager.getConfig().getColor(FileManager.getConfig()
							.getText("Messages.error-usage").replace("%command%", "iteminfo")));
					return true;
				}
				if (!(sender instanceof Player)) {
					sender.sendMessage(FileManager.getConfig().getText("Messages.command-by-player"));
					return true;
				}
				Player player = (Player) sender;
				ItemStack itemhand = null;
				// Any exception from getItemInHand is swallowed and leaves itemhand null, which is
				// then reported as an empty hand.
				try {
					itemhand = player.getItemInHand();
				} catch (Exception ignored) {
				}
				if (itemhand == null) {
					sender.sendMessage(FileManager.getConfig().getText("Messages.hand-empty"));
					return true;
				}

				sender.sendMessage(
						FileManager.getConfig().getText("Messages.hand-info").replace("%item_type%", itemhand.getType().name()));

			} else if (args[0].equalsIgnoreCase("clearplayerlimit")) {
				if (args.length != 2) {
					sender.sendMessage(FileManager.getConfig().getColor(FileManager.getConfig()
							.getText("Messages.error-usage").replace("%command%", "clearplayerlimit <player|uuid>")));
					return true;
				}
				String uuid = null;
				// An argument longer than 16 characters is parsed as a UUID and put back in
				// canonical form through toString, for example the 36-character hyphenated form. A
				// shorter one such as "Steve" is looked up as a player name instead.
				if (args[1].length() > 16) {
					try {
						uuid = UUID.fromString(args[1]).toString();
					} catch (Exception e) {
						sender.sendMessage(FileManager.getConfig().getText("Messages.invalid-uuid"));
						return true;
					}
				} else {
					try {
						// Bukkit.getPlayer finds only online players. When it returns null, the
						// NullPointerException is caught and uuid stays null, which leads to the
						// not-found message.
						uuid = Bukkit.getPlayer(args[1]).getUniqueId().toString();
					} catch (Exception ignored) {
					}
				}
				if (uuid == null) {
					sender.sendMessage(FileManager.getConfig().getText("Messages.player_not_found"));
					return true;
				}
				// The stored per-player limits are keyed by the UUID string, so a player with no
				// entry is reported before any clearing is tried.
				if (!LimitsManager.getInstance().getPlayerLimits().containsKey(uuid)) {
					sender.sendMessage(FileManager.getConfig().getText("Messages.player-not-limits"));
					return true;
				}
				boolean cleared = LimitsAPI.getInstance().clearPlayerLimits(uuid);
				if (!cleared) {
					sender.sendMessage(FileManager.getConfig().getText("Messages.error-clear-player-limits"));
					return true;
				} else {
					// The {player} placeholder is filled with the UUID string, not the player's
					// name.
					sender.sendMessage(FileManager.getConfig().getText("Messages.cleared-player-limits").replace("{player}", uuid));
				}
			} else if (args[0].equalsIgnoreCase("clearlocallimit")) {
				if (args.length != 1) {
					sender.sendMessage(FileManager.getConfig().getColor(FileManager.getConfig()
							.getText("Messages.error-usage").replace("%command%", "clearlocallimit")));
					return true;
				}
				if (!(sender instanceof Player)) {
					sender.sendMessage(FileManager.getConfig().getText("Messages.command-by-player"));
					return true;
				}
				Player player = (Player) sender;
				// The id and the system are both resolved from where the sender stands, and the
				// pair selects which stored limits clearPlotLimits removes.
				String id = LimitsManager.getInstance().getLocalID(player.getLocation());
				String system = LimitsManager.getInstance().getLocalSystem(player.getLocation());
				boolean cleared = LimitsAPI.getInstance().clearPlotLimits(system,id);
				if (!cleared) {
					sender.sendMessage(FileManager.getConfig().getText("Messages.error-clear-limits"));
					return true;
				} else {
					// On success, the {current_plot} placeholder shows the local id that was
					// cleared.
					sender.sendMessage(FileManager.getConfig().getText("Messages.cleared-limits").replace("{current_plot}", id));
				}

			} else {
				// An unknown subcommand falls back to the help output, going through the same
				// re-dispatch as an empty argument list.
				Bukkit.dispatchCommand(sender, "ulimits help");
			}

		}
		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	}

}
