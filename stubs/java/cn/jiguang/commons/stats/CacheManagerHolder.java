// Stand-in for JCore, the JPush SDK core, which can't be had here: the one cache manager.
package cn.jiguang.commons.stats;

public final class CacheManagerHolder {
    private static final CacheManager INSTANCE = new CacheManager((byte) 0);

    public static CacheManager getInstance() {
        return INSTANCE;
    }
}
