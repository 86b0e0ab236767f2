/*
 * Bukkit scheduler task whose each run saves data through the shared LimitsManager instance.
 */
package me.ulrich.limits.tasks;

import me.ulrich.limits.manager.LimitsManager;

import org.bukkit.scheduler.BukkitRunnable;

public class SavePlayerData extends BukkitRunnable {

    public void run() {
        LimitsManager.getInstance().saveData();
    }

}
