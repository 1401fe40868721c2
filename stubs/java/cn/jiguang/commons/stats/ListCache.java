// Stand-in for JCore, the JPush SDK core, which can't be had here: the lists of the list ids (1100, 1110), in memory.
package cn.jiguang.commons.stats;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ListCache {
    private static final ConcurrentHashMap<Integer, List<?>> LISTS = new ConcurrentHashMap<>();

    public static List<?> get(int cid) {
        return LISTS.get(cid);
    }

    public static void put(int cid, List<?> list) {
        LISTS.put(cid, list);
    }

    public static void remove(int cid) {
        LISTS.remove(cid);
    }
}
