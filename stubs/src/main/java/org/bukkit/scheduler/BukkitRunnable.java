// Stand-in for Bukkit's BukkitRunnable: runs on a timer of 20 ticks a second.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return new BukkitTask(this, delay * 50, period * 50);
    }
}
