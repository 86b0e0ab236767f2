/*
 * Schedules a repeating main-thread timer, and each run hands LimitsAPI.saveALL to an asynchronous
 * task, so saving runs off the server thread.
 */
package me.ulrich.limits.utils;

import me.ulrich.limits.Main;
import me.ulrich.limits.api.LimitsAPI;
import me.ulrich.limits.manager.Config;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

public class Tasks {


    /**
     * Handle of the last timer started. It is null until startSavePlaced runs.
     */
    public static BukkitTask saveTask = null;

    public void startSavePlaced(){
        saveTask = Bukkit.getScheduler().runTaskTimer(Main.getMain(), new Runnable() {
            @Override
            public void run() {
                Bukkit.getScheduler().runTaskAsynchronously(Main.getMain(), new Runnable() {
                    @Override
                    public void run() {
                        LimitsAPI.getInstance().saveALL();
                    }
                });
            }
        },Config.getInteger("Tasks.start") * 20L, Config.getInteger("Tasks.save") *20L);
    }

}
