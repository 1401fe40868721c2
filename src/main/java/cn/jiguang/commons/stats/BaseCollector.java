/*
 * Base for collectors that run a collection task through a shared scheduler, and delay it when the
 * collect strategy computes a positive delay for the collector's tag. The collect and report entry
 * points all pass into scheduleCollect, which reads the tag, builds a CollectTask that carries
 * this collector, and hands it to scheduleTask. Static helpers keep per-tag timestamps in SpStore
 * under the tag plus a suffix: "_blt" for the business time and "_rlt" for the report time. Each
 * step catches Throwable and logs it, so the caller never sees a failure.
 */
package cn.jiguang.commons.stats;

import cn.jiguang.ab.ExceptionLogger;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class BaseCollector {

    private CollectTask createTask(String tag, boolean async, JSONObject extra) {
        return new CollectTask(this, tag, extra, async);
    }

    /**
     * Returns the stored business time for the tag, or 0 when none is stored or the read fails;
     * for tag "loc" the key read is "loc_blt".
     */
    public static long getLastBizTime(String action) {
        try {
            SpStore sp = SpStore.getInstance();
            return sp.getLong(action + "_blt", 0);
        } catch (Throwable e) {
            ExceptionLogger.log(e, new StringBuilder("get last biz time failed: "), "JCommon");
        }

        return 0;
    }

    /**
     * Stamps the current wall-clock time under tag + "_rlt", the same key getLastReportTime reads.
     */
    public static void setLastReportTime(String action) {
        try {
            SpStore sp = SpStore.getInstance();
            sp.putLong(action + "_rlt", System.currentTimeMillis());
        } catch (Throwable e) {
            ExceptionLogger.log(e, new StringBuilder("set last report time failed: "), "JCommon");
        }
    }

    public static long getLastReportTime(String action) {
        try {
            SpStore sp = SpStore.getInstance();
            return sp.getLong(action + "_rlt", 0);
        } catch (Throwable e) {
            ExceptionLogger.log(e, new StringBuilder("get last report time failed: "), "JCommon");
        }

        return 0;
    }


    public abstract String getTag();

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onCollect(boolean async, JSONObject extra) {

    }

    public abstract void setEnabled(boolean enabled);

    /**
     * Schedules with async false and no extra data. The overload that takes extra and report both
     * pass async true, so report(p) and collect(p, null) build the same task.
     */
    public final void collect(TaskPriority priority) {
        scheduleCollect(priority, false, null);
    }

    public final void collect(TaskPriority priority, JSONObject extra) {
        scheduleCollect(priority, true, extra);
    }

    /**
     * getTag is called once, so the task and the strategy lookup use the same tag. Any exception,
     * including one from a subclass's getTag, is logged and nothing is scheduled.
     */
    private void scheduleCollect(TaskPriority priority, boolean async, JSONObject extra) {
        try {
            String action = getTag();
            scheduleTask(action, priority, createTask(action, async, extra));
        } catch (Throwable e) {
            ExceptionLogger.log(e, new StringBuilder("schedule collect failed, err:"), "JCommon");
        }
    }

    public final void report(TaskPriority priority) {
        scheduleCollect(priority, true, null);
    }

    /**
     * Writes the current time under tag + "_blt", the key getLastBizTime reads.
     */
    public static void recordBizTime(String action) {
        try {
            long now = System.currentTimeMillis();
            SpStore sp = SpStore.getInstance();
            sp.putLong(action + "_blt", now);
        } catch (Throwable e) {
            ExceptionLogger.log(e, new StringBuilder("record biz time failed: "), "JCommon");
        }
    }

    /**
     * Asks CollectStrategy for the tag's count and interval, then for a delay derived from both. A
     * delay of 0 or less runs the task at once with the given priority. Otherwise the task is
     * wrapped in a DelayedTask with that priority and scheduled after the delay, so a computed
     * delay of 5000 starts the wrapper 5 seconds later.
     */
    private void scheduleTask(String action, TaskPriority priority, Runnable task) {
        try {
            int count = CollectStrategy.getInstance().getCount(action);
            long interval = CollectStrategy.getInstance().getInterval(action);
            long delay = CollectStrategy.getInstance().calcDelay(action, count, interval);

            if (delay <= 0) {
                TaskScheduler.getInstance().schedule(task, priority);
            } else {
                DelayedTask delayedTask = new DelayedTask(this, task, priority);
                TaskScheduler.getInstance().schedule(delayedTask, delay, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable e) {
            ExceptionLogger.log(e, new StringBuilder("schedule task failed, tag:").append(action).append(", err:"),
                    "JCommon");
        }
    }
}
