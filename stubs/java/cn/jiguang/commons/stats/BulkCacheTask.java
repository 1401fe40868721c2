// Stand-in for JCore, the JPush SDK core, which can't be had here: writes values in bulk: a list id's list to ListCache, any other value to its file with its
// SpStore entry.
package cn.jiguang.commons.stats;

import java.util.ArrayList;
import java.util.List;

public final class BulkCacheTask implements Runnable {
    private final List<Object[]> items = new ArrayList<>();

    public BulkCacheTask(byte ignored) {
    }

    public void add(int cid, Object value, long expire, long now) {
        items.add(new Object[] {cid, value, expire, now});
    }

    @Override
    public void run() {
        for (Object[] item : items) {
            int cid = (Integer) item[0];
            try {
                if (item[1] instanceof List) {
                    ListCache.put(cid, (List<?>) item[1]);
                } else {
                    CacheFiles.writeFile(CacheFiles.getFilePath(cid), String.valueOf(item[1]));
                    SpStore.getInstance().putString(String.valueOf(cid), new CacheEntry(null, (Long) item[2], (Long) item[3]).toMetaJson());
                }
            } catch (Exception e) {
                Logger.warn("BulkCacheTask", "write failed: " + cid + ":" + e);
            }
        }
    }
}
