// Stand-in for JCore, the JPush SDK core, which can't be had here: the cache's defaults.
package cn.jiguang.commons.stats;

public final class CacheCounter {
    /** One day, for ids whose collect config gives no expiry. */
    public final long defaultExpireTime = 24L * 60 * 60 * 1000;
}
