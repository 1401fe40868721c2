// Stand-in for JCore, the JPush SDK core, which can't be had here: how each id is cached.
package cn.jiguang.commons.stats;

public final class CacheModeResolver {
    /** 2 (written in bulk, off the caller's thread) for the list ids, 1 (SpStore and memory) else. */
    public static int resolve(int cid) {
        return cid == 1100 || cid == 1110 ? 2 : 1;
    }
}
