package me.ulrich.limits.listerns;

import me.ulrich.limits.api.LimitsAPI;
import me.ulrich.limits.manager.Config;
import me.ulrich.limits.utils.ActionBar;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Listener that keeps a per-player, per-plot count of blocks whose material has a configured
 * limit. Placing a block raises the stored count, or cancels the placement once the limit is
 * reached. Breaking a block lowers the count. Both report the outcome by chat message and/or
 * action bar, as the config flags allow.
 */
@SuppressWarnings({ "deprecation", "static-access" })
public class BreakPlace implements Listener {

	/*
	 * BLOCK PLACE EVENT
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {

		Player p = e.getPlayer();

		// An event that another handler has already cancelled is ignored, so a refused placement
		// is never counted.
		if (e.isCancelled()) {
			return;
		}

		// Players with this permission are skipped entirely, so their blocks neither raise nor
		// lower any stored count.
		if (p.hasPermission("UlrichLimits.dontcountblocks")) {
			return;
		}

		Block block = e.getBlockPlaced();

		// The plot is looked up from the event block's location and the player. A null result
		// means the block is not in a tracked plot, and the handler then changes nothing.
		String Current = LimitsAPI.getInstance().getBlockPlot(e.getBlock().getLocation(), p);

		// Both flags are read on each event, so either channel, both or neither may be used.
		boolean InMessage = Config.getBoolean("Config.Message-break-place-message");
		boolean InActionBar = Config.getBoolean("Config.Actionbar-break-place-message");

		try {
			if (e.getPlayer() == null)
				return;
			if (e.getBlockPlaced() == null)
				return;
			if (e.isCancelled())
				return;

			// Counting needs three things: a plot was found, the material's enum name is a limited
			// block, and the player's world name is in the enabled list.
			if (Current != null && LimitsAPI.getInstance().hasLimitBlock(block.getType().toString())
					&& (Config.getTextList("Config.EnabledPlotWorlds").contains(p.getWorld().getName()))) {

				// The limit comes from the player's permissions for this material. The placed
				// count is scoped to the plot id held in Current.
				int PermLimit = LimitsAPI.getInstance().getPermPlayerLimit(p, block.getType().toString());
				int PlacedBlocks = LimitsAPI.getInstance().getPlayerPlaced(p, block.getType().toString(), Current);

				// Reaching the limit is enough, not only exceeding it. With a limit of 10 and 10
				// stored, the eleventh placement is refused.
				if (PlacedBlocks >= PermLimit) {

					if (!p.hasPermission("UlrichLimits.limitbypass")) {

						// Cancelling leaves the stored count unchanged. The message shows the
						// current count, not the limit.
						e.setCancelled(true);

						if (InActionBar)
							ActionBar.sendActionBar(p,
									Config.getText("Messages.reached-limit")
											.replace("{current_placed}", PlacedBlocks + "")
											.replace("{item_placed}", block.getType().toString()),
									60);
						if (InMessage)
							p.sendMessage((Config.getText("Messages.reached-limit"))
									.replace("{current_placed}", PlacedBlocks + "")
									.replace("{item_placed}", block.getType().toString()));

					} else {
						// Players with the bypass permission are still counted, so the stored
						// value can go past the limit: with a limit of 10 and 10 stored, it
						// becomes 11.
						int NewPlaced = PlacedBlocks + 1;

						if (NewPlaced < 1)
							NewPlaced = 0;

						// The returned flag tells whether the new count was stored. False sends
						// the cannot-saved text instead of the new count.
						Boolean Return = LimitsAPI.getInstance().setPlaced(p, block.getType().toString(), NewPlaced,
								Current);

						if (!Return) {
							if (InActionBar)
								ActionBar.sendActionBar(p, (Config.getText("Messages.cannot-saved")), 60);
							if (InMessage)
								p.sendMessage((Config.getText("Messages.cannot-saved")));
						} else {
							// The new-saved text fills in the count, the material, the limit, the
							// plot and the place-action text.
							if (InActionBar)
								ActionBar.sendActionBar(p,
										Config.getText("Messages.new-saved")
												.replace("{current_placed}", NewPlaced + "")
												.replace("{item_placed}", block.getType().toString())
												.replace("{limit_perm_place}", PermLimit + "")
												.replace("{current_plot}", Current)
												.replace("{action}", Config.getText("Messages.place-action") + ""),
										60);
							if (InMessage)
								p.sendMessage((Config.getText("Messages.new-saved"))
										.replace("{current_placed}", NewPlaced + "")
										.replace("{item_placed}", block.getType().toString())
										.replace("{limit_perm_place}", PermLimit + "")
										.replace("{current_plot}", Current)
										.replace("{action}", Config.getText("Messages.place-action") + ""));

						}
					}

				} else {
					// Below the limit the count simply rises by one: 3 stored becomes 4, and the
					// message shows a limit of 10.
					int NewPlaced = PlacedBlocks + 1;

					if (NewPlaced < 1)
						NewPlaced = 0;

					Boolean Return = LimitsAPI.getInstance().setPlaced(p, block.getType().toString(), NewPlaced,
							Current);

					if (!Return) {
						if (InActionBar)
							ActionBar.sendActionBar(p, (Config.getText("Messages.cannot-saved")), 60);
						if (InMessage)
							p.sendMessage((Config.getText("Messages.cannot-saved")));
					} else {
						if (InActionBar)
							ActionBar.sendActionBar(p,
									Config.getText("Messages.new-saved").replace("{current_placed}", NewPlaced + "")
											.replace("{item_placed}", block.getType().toString())
											.replace("{limit_perm_place}", PermLimit + "")
											.replace("{current_plot}", Current)
											.replace("{action}", Config.getText("Messages.place-action") + ""),
									60);
						if (InMessage)
							p.sendMessage((Config.getText("Messages.new-saved"))
									.replace("{current_placed}", NewPlaced + "")
									.replace("{item_placed}", block.getType().toString())
									.replace("{limit_perm_place}", PermLimit + "")
									.replace("{current_plot}", Current)
									.replace("{action}", Config.getText("Messages.place-action") + ""));

					}
				}
			}

		} catch (Exception ex) {
			// Any exception is printed and swallowed, so the event keeps whatever cancel state was
			// already set.
			ex.printStackTrace();
		}
	}
	/*
	 * BLOCK BREAK EVENT
	 */

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {

		Player p = e.getPlayer();

		if (e.isCancelled()) {
			return;
		}

		if (p.hasPermission("UlrichLimits.dontcountblocks")) {
			return;
		}

		Block block = e.getBlock();
		// The material is captured once here and used for the limit and count lookups.
		Material blockType = block.getType();

		String Current = LimitsAPI.getInstance().getBlockPlot(e.getBlock().getLocation(), p);

		boolean InMessage = Config.getBoolean("Config.Message-break-place-message");
		boolean InActionBar = Config.getBoolean("Config.Actionbar-break-place-message");

		try {
			if (e.getPlayer() == null)
				return;
			if (e.getBlock() == null) {
				return;
			}
			if (e.isCancelled())
				return;

			// Breaking checks only the plot and the limited material, not the enabled world list
			// that placement checks.
			if (Current != null && (LimitsAPI.getInstance().hasLimitBlock(block.getType().toString()))) {

				int PermLimit = LimitsAPI.getInstance().getPermPlayerLimit(p, blockType.toString());
				int PlacedBlocks = LimitsAPI.getInstance().getPlayerPlaced(p, blockType.toString(), Current);

				// The decrement is clamped at zero. Breaking a limited block with 0 stored gives
				// -1, which is reset to 0, so the count cannot go negative.
				int NewPlaced = PlacedBlocks - 1;
				if (NewPlaced < 1)
					NewPlaced = 0;

				Boolean Return = LimitsAPI.getInstance().setPlaced(p, blockType.toString(), NewPlaced, Current);

				if (!Return) {
					if (InActionBar)
						ActionBar.sendActionBar(p, (Config.getText("Messages.cannot-saved")), 60);
					if (InMessage)
						p.sendMessage((Config.getText("Messages.cannot-saved")));
				} else {
					// The message is the same as for placement, except that the break-action text
					// fills the action placeholder.
					if (InActionBar)
						ActionBar.sendActionBar(p, Config.getText("Messages.new-saved")
								.replace("{current_placed}", NewPlaced < 0 ? "0" : NewPlaced + "")
								.replace("{item_placed}", block.getType().toString())
								.replace("{limit_perm_place}", PermLimit + "").replace("{current_plot}", Current)
								.replace("{action}", Config.getText("Messages.break-action") + ""), 60);
					if (InMessage)
						p.sendMessage((Config.getText("Messages.new-saved"))
								.replace("{current_placed}", NewPlaced < 0 ? "0" : NewPlaced + "")
								.replace("{item_placed}", block.getType().toString())
								.replace("{limit_perm_place}", PermLimit + "").replace("{current_plot}", Current)
								.replace("{action}", Config.getText("Messages.break-action") + ""));
				}
			}

		} catch (Exception ex) {
			// As with placement, a failure is printed and otherwise ignored, and the break still
			// goes ahead.
			ex.printStackTrace();
		}
	}

}
