/*
 * Bukkit plugin entry point. On enable it prepares files, checks which plot or island plugins are
 * already enabled, and keeps a flag and API handle for each one it hooks. It registers the
 * listener for each hooked plugin, falls back to a world listener when no plot or island hook
 * matched, then loads stored data and starts a repeating asynchronous save. Other code reads this
 * state through the static getCore() and the getters. On disable it saves, clears caches and
 * cancels the save task.
 */
package me.ulrich.limits;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.worldcretornica.plotme_core.PlotMeCoreManager;

import java.util.List;

import me.ulrich.limits.api.LimitsAPI;
import me.ulrich.limits.commands.ULimitsCommands;
import me.ulrich.limits.integrations.PlaceholderHook;
import me.ulrich.limits.listerns.ASkyblockListerns;
import me.ulrich.limits.listerns.BSkyblockListerns;
import me.ulrich.limits.listerns.BreakPlace;
import me.ulrich.limits.listerns.PlotMeListerns;
import me.ulrich.limits.listerns.PlotSquaredListerns;
import me.ulrich.limits.listerns.USkyblockListerns;
import me.ulrich.limits.listerns.WorldListerns;
import me.ulrich.limits.manager.FileManager;
import me.ulrich.limits.manager.LimitsManager;
import me.ulrich.limits.tasks.SavePlayerData;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import us.talabrek.ultimateskyblock.api.uSkyBlockAPI;
import us.talabrek.ultimateskyblock.uSkyBlock;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.api.addons.Addon;
import world.bentobox.bentobox.managers.IslandsManager;

public class Limits extends JavaPlugin {

    /**
     * Static instance assigned first thing in onEnable; it stays null until then.
     */
    private static Limits Core;

    private boolean placeholderapi = false;
    private boolean plotme = false;
    private boolean plotsquared = false;
    private boolean askyblock = false;
    private boolean uskyblock = false;
    private boolean survival = false;
    private boolean bentobox = false;
    private boolean bskyblock = false;

    /**
     * Filled in onEnable from the config key Config.Limit-by-player, so it reads false before that
     * point.
     */
    private boolean limitByPlot = false;

    private PlotMeCoreManager plotmeAPI;
    private PlotAPI plotsquaredAPI;
    private ASkyBlockAPI askyblockAPI;
    private uSkyBlockAPI uskyblockAPI;
    private IslandsManager bSkyBlockAPI;

    private LimitsAPI limitapi;

    private LimitsManager limitsmanager;

    private BukkitTask run;

    private List<String> boxlist;

    /**
     * Prefix put in front of every console line this class prints.
     */
    private String tag = "[ULimits] ";

    @Override
    public void onEnable() {
        // Set before anything else, so getCore() returns this instance for everything that runs
        // later in this method.
        setCore(this);
        // Must come before the config reads further down, which go through
        // FileManager.getConfig().
        FileManager.setupFiles();

        // Each hook test asks whether the plugin is enabled right now, so a plugin that Bukkit
        // enables after this one is not hooked.
        if (Bukkit.getPluginManager().isPluginEnabled("PlotSquared")) {
            setPlotsquared(true);
            setPlotsquaredAPI(new PlotAPI());
            System.out.println(getTag() + "Hook: PlotSquared");
            Bukkit.getPluginManager().registerEvents(new PlotSquaredListerns(), this);
        }

        // The BentoBox flag is set whenever BentoBox itself is enabled, but bskyblock, its API
        // handle and its listener depend on the addon scan below.
        if (Bukkit.getPluginManager().isPluginEnabled("BentoBox")) {
            setBentobox(true);
            System.out.println(getTag() + "Hook: BentoBox, reading addons...");

            List<Addon> addlist = BentoBox.getInstance().getAddonsManager().getAddons();

            for (Addon addon : addlist) {
                if (addon.isEnabled()) {
                    // The addon name is compared case-insensitively, and disabled addons are
                    // skipped; each matching addon registers another BSkyblockListerns.
                    if (addon.getDescription().getName().equalsIgnoreCase("BSkyBlock")) {
                        System.out.println(getTag() + " - Addon: " + addon.getDescription().getName());
                        setbSkyBlockAPI(BentoBox.getInstance().getIslands());
                        Bukkit.getPluginManager().registerEvents(new BSkyblockListerns(), this);
                        setBskyblock(true);
                    }
                }
            }
        }

        if (Bukkit.getPluginManager().isPluginEnabled("ASkyBlock")) {
            setAskyblock(true);
            setAskyblockAPI(ASkyBlockAPI.getInstance());
            System.out.println(getTag() + "Hook: ASkyBlock");
            Bukkit.getPluginManager().registerEvents(new ASkyblockListerns(), this);
        }

        if (Bukkit.getPluginManager().isPluginEnabled("uSkyBlock")) {
            setUskyblock(true);
            setUskyblockAPI(uSkyBlock.getAPI());
            System.out.println(getTag() + "Hook: USkyBlock");
            Bukkit.getPluginManager().registerEvents(new USkyblockListerns(), this);
        }

        if (Bukkit.getPluginManager().isPluginEnabled("PlotMe")) {
            setPlotme(true);
            setPlotmeAPI(PlotMeCoreManager.getInstance());
            System.out.println(getTag() + "Hook: PlotMe");
            Bukkit.getPluginManager().registerEvents(new PlotMeListerns(), this);
        }

        // PlaceholderAPI is an extra, not a land hook, so it plays no part in the survival
        // fallback below.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new PlaceholderHook(this).hook();
            setPlaceholderapi(true);
            System.out.println(getTag() + "Hook: PlaceholderAPI");
        }

        // Survival mode is on only when none of the five land flags is set. With BentoBox enabled
        // but no enabled BSkyBlock addon, bskyblock stays false, so survival is turned on and
        // WorldListerns is registered.
        if (!isAskyblock() && !isUskyblock() && !isPlotme() && !isPlotsquared() && !isBskyblock()) {
            setSurvival(true);
            System.out.println(getTag() + "Hook: Survival World");
            Bukkit.getPluginManager().registerEvents(new WorldListerns(), this);
        }

        setLimitByPlot(FileManager.getConfig().getBoolean("Config.Limit-by-player"));

        getCommand("ulimits").setExecutor(new ULimitsCommands());
        // Registered in every setup, whichever hooks matched.
        Bukkit.getPluginManager().registerEvents(new BreakPlace(), this);

        setLimitapi(new LimitsAPI());
        setLimitsmanager(new LimitsManager());
        // Data is loaded before the save task is scheduled, so the first save works on data that
        // has already been loaded.
        getLimitsmanager().loadData();
        // Config values are in seconds and the scheduler counts ticks, so each is multiplied by
        // 20. For example, Tasks.start 60 and Tasks.save 300 give a first run after 1200 ticks and
        // then one every 6000 ticks, off the main server thread.
        setRun(new SavePlayerData().runTaskTimerAsynchronously(this,
                FileManager.getConfig().getInteger("Tasks.start") * 20,
                FileManager.getConfig().getInteger("Tasks.save") * 20));
    }

    @Override
    public void onDisable() {
        // Saving comes before clearing the caches, so cached player data is written out first.
        // This goes through LimitsManager.getInstance() rather than the limitsmanager field.
        LimitsManager.getInstance().saveData();
        LimitsManager.getInstance().clearCaches();
        // Cancelling the repeating task stops it from running again once the plugin is disabled.
        getRun().cancel();
    }

    public LimitsAPI getLimitapi() {
        return limitapi;
    }

    public void setLimitapi(LimitsAPI limitapi) {
        this.limitapi = limitapi;
    }

    // ############### //
    // Hooks Options //
    // ############## //

    public boolean isPlaceholderapi() {
        return placeholderapi;
    }

    public void setPlaceholderapi(boolean placeholderapi) {
        this.placeholderapi = placeholderapi;
    }

    public boolean isPlotme() {
        // True only when PlotMe was enabled when this plugin started; getPlotmeAPI stays null
        // otherwise.
        return plotme;
    }

    public void setPlotme(boolean plotme) {
        this.plotme = plotme;
    }

    public boolean isPlotsquared() {
        // When true, getPlotsquaredAPI holds the PlotAPI built in onEnable.
        return plotsquared;
    }

    public void setPlotsquared(boolean plotsquared) {
        this.plotsquared = plotsquared;
    }

    public boolean isAskyblock() {
        return askyblock;
    }

    public void setAskyblock(boolean askyblock) {
        this.askyblock = askyblock;
    }

    public PlotMeCoreManager getPlotmeAPI() {
        // Null unless the PlotMe hook was made in onEnable.
        return plotmeAPI;
    }

    public void setPlotmeAPI(PlotMeCoreManager plotMeCoreManager) {
        this.plotmeAPI = plotMeCoreManager;
    }

    public PlotAPI getPlotsquaredAPI() {
        return plotsquaredAPI;
    }

    public void setPlotsquaredAPI(PlotAPI plotsquaredAPI) {
        this.plotsquaredAPI = plotsquaredAPI;
    }

    public ASkyBlockAPI getAskyblockAPI() {
        return askyblockAPI;
    }

    public void setAskyblockAPI(ASkyBlockAPI askyblockAPI) {
        this.askyblockAPI = askyblockAPI;
    }

    public boolean isUskyblock() {
        return uskyblock;
    }

    public void setUskyblock(boolean uskyblock) {
        this.uskyblock = uskyblock;
    }

    public uSkyBlockAPI getUskyblockAPI() {
        return uskyblockAPI;
    }

    public void setUskyblockAPI(uSkyBlockAPI uskyblockAPI) {
        this.uskyblockAPI = uskyblockAPI;
    }

    public boolean isSurvival() {
        // True only when onEnable found no PlotSquared, BSkyBlock, ASkyBlock, uSkyBlock or PlotMe
        // hook.
        return survival;
    }

    public void setSurvival(boolean survival) {
        this.survival = survival;
    }

    // ######################## //
    // Limits API and Managers //
    // ######################## //

    public static Limits getCore() {
        // Returns the instance stored by setCore. Note that setCore is an instance method that
        // writes this shared static field.
        return Core;
    }

    public void setCore(Limits core) {
        Core = core;
    }

    public BukkitTask getRun() {
        // The handle of the asynchronous save task scheduled in onEnable, which onDisable cancels.
        return run;
    }

    public void setRun(BukkitTask run) {
        this.run = run;
    }

    public LimitsManager getLimitsmanager() {
        return limitsmanager;
    }

    public void setLimitsmanager(LimitsManager limitsmanager) {
        this.limitsmanager = limitsmanager;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isBentobox() {
        // True whenever BentoBox is enabled, even when none of its addons is BSkyBlock.
        return bentobox;
    }

    public void setBentobox(boolean bentobox) {
        this.bentobox = bentobox;
    }

    public boolean isBskyblock() {
        // Set only by the addon scan in onEnable, when an enabled addon named BSkyBlock exists.
        return bskyblock;
    }

    public void setBskyblock(boolean bskyblock) {
        this.bskyblock = bskyblock;
    }

    public List<String> getBoxlist() {
        return boxlist;
    }

    public void setBoxlist(List<String> boxlist) {
        this.boxlist = boxlist;
    }

    public IslandsManager getbSkyBlockAPI() {
        // Null unless an enabled BSkyBlock addon was found, because only then is the BentoBox
        // islands manager stored here.
        return bSkyBlockAPI;
    }

    public void setbSkyBlockAPI(IslandsManager islandsManager) {
        this.bSkyBlockAPI = islandsManager;
    }

    public boolean isLimitByPlot() {
        // Holds the value of Config.Limit-by-player, read once in onEnable; later config changes
        // have no effect until it is set again.
        return limitByPlot;
    }

    public void setLimitByPlot(boolean limitByPlot) {
        this.limitByPlot = limitByPlot;
    }
}
