// Stand-in for Bukkit's BukkitTask: a repeating task on its own timer thread, until cancelled.
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

public class BukkitTask {
    private final Timer timer = new Timer(true);
    private volatile boolean cancelled;

    BukkitTask(Runnable task, long delayMillis, long periodMillis) {
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMillis, periodMillis);
    }

    public void cancel() {
        timer.cancel();
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
