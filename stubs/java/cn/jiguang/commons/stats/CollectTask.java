// Stand-in for JCore, the JPush SDK core, which can't be had here: one collection: the collector collects, then its business time (and, for a report, its
// report time) and count are recorded.
package cn.jiguang.commons.stats;

import org.json.JSONObject;

public final class CollectTask implements Runnable {
    private final BaseCollector collector;
    private final String tag;
    private final JSONObject extra;
    private final boolean async;

    public CollectTask(BaseCollector collector, String tag, JSONObject extra, boolean async) {
        this.collector = collector;
        this.tag = tag;
        this.extra = extra;
        this.async = async;
    }

    @Override
    public void run() {
        collector.onCollect(async, extra);
        BaseCollector.recordBizTime(tag);
        if (async) {
            BaseCollector.setLastReportTime(tag);
        }
        CollectStrategy.getInstance().countCollect(tag);
    }
}
