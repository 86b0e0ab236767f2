/*
 * Handles the ulrichlimits command, choosing a branch by the first argument: help (or no
 * argument), reload, or clearlimits. Help text comes as string lists from the shared config file
 * with & turned into § colour codes, and other replies come from LanguageManager keys. Clearing
 * needs the admin permission, a player sender standing in a PlotSquared plot, and a plot name
 * whose translated form is a key under BlockLimit in the data file; the removal itself is
 * delegated to LimitsAPI.ClearPlotLimits. Every path returns true, so Bukkit never prints the
 * command's usage text, and an unknown first argument gets no reply at all.
 */
package me.ulrich.limits.commands;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Plot;

import java.util.Set;

import me.ulrich.limits.Main;
import me.ulrich.limits.utils.FileManager;
import me.ulrich.limits.utils.LanguageManager;
import me.ulrich.limits.utils.LimitsAPI;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	Server server = Bukkit.getServer();
	/**
	 * Taken from Main's map, so this class must not be loaded before Main.onEnable has filled it;
	 * data, by contrast, is a FileManager built by this class itself.
	 */
	static FileManager config = Main.getMain().getFiles().get("config");
	static FileManager data = new FileManager("/Playerdata/", "data", null);
	PlotAPI Plot = new PlotAPI();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
			// Senders without the admin permission, players or console, see only the player help;
			// admins see both lists, but only when they are players, otherwise they get the
			// command-by-player message.
			if (!sender.hasPermission("UlrichLimits.admin")) {
				for (String s : config.get().getStringList("CommandHelp.Player")) {
					sender.sendMessage(s.replace("&", "§"));
				}
				return true;
			}
			if (sender instanceof Player) {
				for (String s : config.get().getStringList("CommandHelp.Player")) {
					sender.sendMessage(s.replace("&", "§"));
				}
				for (String s : config.get().getStringList("CommandHelp.Staff")) {
					sender.sendMessage(s.replace("&", "§"));
				}
				return true;
			} else {
				sender.sendMessage(LanguageManager.getText("Messages.command-by-player"));
				
			}
		} else if (args[0].equalsIgnoreCase("reload")) {
			if (sender.hasPermission("UlrichLimits.admin")) {
				// Reloads the shared config and this class's own data instance; GeneralListerns
				// holds a separate data FileManager, which this call does not touch.
				config.reload();
				data.reload();
				sender.sendMessage(LanguageManager.getText("Messages.reloaded-config"));
				return true;
			} else {
				sender.sendMessage(LanguageManager.getText("Messages.no-permission"));
				
			}
		} else if (args[0].equalsIgnoreCase("clearlimits")) {
			if (sender.hasPermission("UlrichLimits.admin")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage(LanguageManager.getText("Messages.command-by-player"));
					return true;
				}
				Player p = (Player) sender; 
				// Both clearlimits forms require the sender to stand in a plot, even the
				// two-argument form that names the plot explicitly.
				if (Plot.isInPlot(p)) {
					if (args.length == 1) {
						Plot CurrentPlot = Plot.getPlot(p.getLocation());
						Set<String> LimitPlots = data.get().getConfigurationSection("BlockLimit").getKeys(false);
						// The plot's string form is translated only for the lookup against the
						// BlockLimit keys; ClearPlotLimits is then passed the untranslated string.
						String Translated = LimitsAPI.TranlatePlotName(CurrentPlot.toString());
						if (LimitPlots.contains(Translated)) {
							if (CurrentPlot != null) {
								boolean Return = LimitsAPI.ClearPlotLimits(CurrentPlot.toString());
								if (Return) {
									sender.sendMessage(LanguageManager.getText("Messages.cleared-limits").replace("{current_plot}", CurrentPlot.toString()));
								} else {
									sender.sendMessage(LanguageManager.getText("Messages.error-clear-limits"));
								}
							} else {
								sender.sendMessage(LanguageManager.getText("Messages.error-clear-limits"));
							}
						} else {
							sender.sendMessage(LanguageManager.getText("Messages.error-not-limits"));
						}
					} else if (args.length == 2) {
						// args[1] is a plot identifier typed by the admin, checked and cleared the
						// same way as the current plot's string in the one-argument form.
						String argument = args[1];
						Set<String> LimitPlots = data.get().getConfigurationSection("BlockLimit").getKeys(false);
						String Translated = LimitsAPI.TranlatePlotName(argument);
						if (LimitPlots.contains(Translated)) {
							boolean Result = LimitsAPI.ClearPlotLimits(argument);
							if (Result) {
								sender.sendMessage(LanguageManager.getText("Messages.cleared-limits").replace("{current_plot}", argument));
							} else {
								sender.sendMessage(LanguageManager.getText("Messages.error-clear-limits"));
							}
						} else {
							sender.sendMessage(LanguageManager.getText("Messages.error-not-limits"));
						}
					} else {
						// Three or more arguments show the staff help instead of clearing
						// anything.
						for (String s : config.get().getStringList("CommandHelp.Staff")) {
							sender.sendMessage(s.replace("&", "§"));
						}
						return true;
					}
				} else {
					sender.sendMessage(LanguageManager.getText("Messages.not-in-plot"));
					
				}
			} else {
				sender.sendMessage(LanguageManager.getText("Messages.no-permission"));
				
			}
		}
		return true;
	}
}
