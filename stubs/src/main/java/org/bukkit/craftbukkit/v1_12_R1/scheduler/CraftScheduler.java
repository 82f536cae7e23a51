// Stand-in for the Spigot 1.12.2 server (CraftBukkit): plain working parts for the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final List<CraftTask> tasks = new ArrayList<>();
    private long currentTick;

    private class CraftTask implements BukkitTask {
        private final Plugin plugin;
        private final Runnable task;
        private final long period;
        private long nextRun;

        CraftTask(Plugin plugin, Runnable task, long delay, long period) {
            this.plugin = plugin;
            this.task = task;
            this.period = period;
            this.nextRun = currentTick + Math.max(delay, 0);
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        CraftTask craftTask = new CraftTask(plugin, task, delay, period);
        tasks.add(craftTask);
        return craftTask;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    // tasks added while a tick runs wait for the next one
    public void tick() {
        currentTick++;
        for (CraftTask task : new ArrayList<>(tasks)) {
            if (task.nextRun <= currentTick && tasks.contains(task)) {
                // A period of 0 runs the task only once here, whereas CraftBukkit treats it as 1
                // and repeats the task every tick.
                if (task.period > 0) {
                    task.nextRun += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.task.run();
                } catch (Throwable t) {
                    System.out.println("Task of " + task.plugin.getName() + " generated an exception");
                    t.printStackTrace(System.out);
                }
            }
        }
    }
}
