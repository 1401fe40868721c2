// Stand-in for JCore, the JPush SDK core, which can't be had here: runs the SDK's tasks on its own worker thread, at once or after a delay.
package cn.jiguang.commons.stats;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** False when the task could not be queued. */
    public boolean schedule(Runnable task, TaskPriority priority) {
        try {
            executor.execute(task);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        executor.schedule(task, delay, unit);
    }
}
