// Stand-in for JCore, the JPush SDK core, which can't be had here: when a collector runs next: at once the first time, then once its collect interval has
// passed since its last collection.
package cn.jiguang.commons.stats;

public final class CollectStrategy {
    private static final CollectStrategy INSTANCE = new CollectStrategy();

    public static CollectStrategy getInstance() {
        return INSTANCE;
    }

    public int getCount(String action) {
        return (int) SpStore.getInstance().getLong(action + "_cnt", 0);
    }

    void countCollect(String action) {
        SpStore.getInstance().putLong(action + "_cnt", getCount(action) + 1);
    }

    /** The collect interval (ms) of the action's config, found by its numeric tag; 0 without one. */
    public long getInterval(String action) {
        try {
            CollectConfig config = ConfigCenter.getInstance().getCollectConfig(Integer.parseInt(action));
            return config == null ? 0 : config.getCollectInterval();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long calcDelay(String action, int count, long interval) {
        if (count == 0) return 0;
        return BaseCollector.getLastBizTime(action) + interval - System.currentTimeMillis();
    }
}
