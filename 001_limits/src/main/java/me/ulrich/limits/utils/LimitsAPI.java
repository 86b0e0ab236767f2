/*
 * Tracks how many blocks of each limited type a player has placed in each plot, and looks up that
 * player's limit from the config. GetCurrentPlot gives a plot string only when the player stands
 * in a plot they own. Each method that takes that string runs it through TranlatePlotName before
 * building "BlockLimit.<plot>.<player>.<type>" keys in the data file. HasLimitBlock and
 * GetPermPlayerLimit read the "Config.LimitedPlotBlocks" section. A NullPointerException in any of
 * these becomes false or 0.
 */
package me.ulrich.limits.utils;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Plot;

import java.util.Set;

import me.ulrich.limits.Main;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class LimitsAPI {
   Server server = Bukkit.getServer();
   static PlotAPI Plot = new PlotAPI();
    static FileManager config = Main.getMain().getFiles().get("config");
    static FileManager data = new FileManager("/Playerdata/", "data", null);
    /**
     * Holds the result of the latest GetPermPlayerLimit call, which resets it to 0 before
     * searching.
     */
    private static int currentLimit;

    public static boolean ClearPlotLimits(String current) {
        String Ncurrent = TranlatePlotName(current);
        try {
            data.get().set("BlockLimit." + Ncurrent, null);
            data.save();
            // After the plot's whole section is removed and saved, true is returned unless this
            // read-back yields null.
            if (data.get().getStringList("BlockLimit." + Ncurrent) == null) {
                return false;
            } else return true;
        } catch (NullPointerException e) {
            return false;
        }
    }
    public static String GetCurrentPlot(Player p) {
        if (Plot.isInPlot(p)) {
            // A plot is returned only if it is also among the player's own plots, so standing in
            // another player's plot gives null.
            Plot CurrentPlot = Plot.getPlot(p.getLocation());
            Set<Plot> plots = Plot.getPlayerPlots(p.getWorld(), p);

            if (CurrentPlot != null) {
                if (plots.contains(CurrentPlot)) {
                    return CurrentPlot.toString();
                }
                return null;
            }
            return null;
        }
        return null;
    }

    // Replaces characters that would clash with config path separators
    public static String TranlatePlotName(String plot) {
        // For example, "a;1.5" becomes "a|1-5".
        return plot.replace(";", "|").replace(".", "-");
    }

    public static Boolean SetPlaced(Player p, String Type, int newPlaced, String current) {
        // Negative counts are stored as 0, so a count of -3 is saved as 0.
        if (newPlaced < 0) {
            newPlaced = 0;
        }
            String Ncurrent = TranlatePlotName(current);
        try {
            data.get().set("BlockLimit." + Ncurrent + "." + p.getName() + "." + Type, newPlaced);
            data.save();
            // Reads the value back after saving and reports success only when it matches what was
            // written.
            int saved = data.get().getInt("BlockLimit." + Ncurrent + "." + p.getName() + "." + Type);
            if (saved == newPlaced) {
                return true;
            }
        } catch (NullPointerException e) {
        }
        return false;
    }

    public static int GetPlayerPlaced(Player p, String Type, String current) {
        String Ncurrent = TranlatePlotName(current);
        try {
            int CurrentPlaced = data.get().getInt("BlockLimit." + Ncurrent + "." + p.getName() + "." + Type);
            // A missing key reads as 0, and any negative stored value is also reported as 0.
            if (CurrentPlaced <= 0) {
                return 0;
            }
            return CurrentPlaced;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public static Boolean HasLimitBlock(String Type) {
        try {
            // The section's direct keys are the limited block types, and a missing section lands
            // in the catch and gives false.
            Set<String> LimitedBlocks = config.get().getConfigurationSection("Config.LimitedPlotBlocks").getKeys(false);
            if (LimitedBlocks.contains(Type)) {
                return true;
            }
        } catch (NullPointerException e) {

        }
        return false;
    }

    public static int GetPermPlayerLimit(Player p, String Type){
        try {
            Set<String> LimitedBlocks = (config.get().getConfigurationSection("Config.LimitedPlotBlocks").getKeys(false));
            currentLimit = 0;
            for(Object s : LimitedBlocks)
            {
                if (!s.equals(Type)) {
                    continue;
                }
                // Each child key is a permission suffix mapped to a limit. Every non-negative
                // limit the player holds a permission for overwrites currentLimit, so the last
                // match in key order wins, not the largest. With vip=10 then mvp=5, a player
                // holding both gets 5.
                for(Object s2 : config.get().getConfigurationSection("Config.LimitedPlotBlocks." + s).getKeys(false))
                {
                    int Limit = config.get().getInt("Config.LimitedPlotBlocks." + s + "." + s2);
                    if(Limit>=0)
                    if (p.hasPermission("UlrichLimits.limit." + s2)) {
                        currentLimit = Limit;
                    }
                }
            }
        } catch (NullPointerException e){

        }
        // Stays 0 when the type is not listed, no permission matches, or the section is missing.
        return currentLimit;
    }


}
