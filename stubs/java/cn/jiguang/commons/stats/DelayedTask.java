// Stand-in for JCore, the JPush SDK core, which can't be had here: a collection whose delay has passed, handed to the scheduler at its priority.
package cn.jiguang.commons.stats;

public final class DelayedTask implements Runnable {
    private final BaseCollector collector;
    private final Runnable task;
    private final TaskPriority priority;

    public DelayedTask(BaseCollector collector, Runnable task, TaskPriority priority) {
        this.collector = collector;
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        TaskScheduler.getInstance().schedule(task, priority);
    }
}
