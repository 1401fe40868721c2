/*
 * Keeps cached values per integer id in a memory map of CacheEntry objects, backed by SpStore and,
 * for most ids, by cache files. update picks a storage mode from CacheModeResolver and writes to
 * memory only, to SpStore plus memory, or hands the value to a BulkCacheTask on the scheduler.
 * Readers work one layer each: getFromMemory, getFromSp and getFromFile return null on a miss, an
 * expired entry or an error, and drop stale data they find. Ids 1100 and 1110 are different: their
 * data lives in ListCache, and their entries here hold only expiry timing with a null value.
 */
package cn.jiguang.commons.stats;

import android.text.TextUtils;

import cn.jiguang.ab.ExceptionLogger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
    /**
     * Keyed by cache id; a ConcurrentHashMap, so gets and puts from several threads do not corrupt
     * it.
     */
    private final ConcurrentHashMap<Integer, CacheEntry> memCache = new ConcurrentHashMap<>();

    /**
     * Supplies defaultExpireTime, the expiry used when the config gives no non-negative value.
     */
    private CacheCounter counter = new CacheCounter();

    private CacheManager() {
    }

    /**
     * Public route to the private constructor; the byte argument is unused.
     */
    public CacheManager(byte ignored) {
        this();
    }

    /**
     * Returns the configured expiry for cid when it is 0 or more, else def. A missing config, a
     * negative value or a lookup error falls back to def, so a config of -1 with def 3600000 gives
     * 3600000.
     */
    private static long getExpiredTime(int cid, long def) {
        try {
            CollectConfig c = ConfigCenter.getInstance().getCollectConfig(cid);
            if (c != null) {
                long e = c.getExpiredTime();
                if (e >= 0) {
                    return e;
                }
            }

        } catch (Throwable tr) {
            Logger.debugWithThrowable("CacheManager", "exp err:" + cid, tr);
        }

        return def;
    }

    /**
     * An empty file returns null and leaves the metadata alone. Missing or expired SpStore
     * metadata deletes both the file and the SpStore key. A valid hit refreshes the memory entry
     * with the file text and the stored expiry and update time, then returns the text.
     */
    private Object readFileCache(int cid) {
        try {
            String path = CacheFiles.getFilePath(cid);
            String s = CacheFiles.readFile(path);
            if (TextUtils.isEmpty(s)) {
                Logger.debug("CacheManager", "file empty:" + cid);
                return null;
            }
            CacheEntry m = readEntryFromSp(String.valueOf(cid));
            if (m == null || !m.isValid()) {
                CacheFiles.deleteFile(path);
                SpStore sp = SpStore.getInstance();
                sp.remove(String.valueOf(cid));
                Logger.debug("CacheManager", "file expired:" + cid);
                return null;
            }
            CacheEntry e = memCache.get(cid);
            if (e != null) {
                e.update(s, m.expireDuration, m.updateTime);
            } else {
                memCache.put(cid, new CacheEntry(s, m.expireDuration, m.updateTime));
            }
            Logger.debug("CacheManager", "file valid:" + cid);
            return s;
        } catch (Throwable tr) {
            ExceptionLogger.logError(tr, new StringBuilder("file cache err:").append(cid).append(":"),
                    "CacheManager");
        }

        return null;
    }

    /**
     * Serves a valid memory entry; for 1100 and 1110 the value comes from ListCache, because their
     * entry holds only timing. A valid entry whose value fails ValueChecker returns null but stays
     * in the map. An expired entry is removed, and for the list ids their ListCache data is
     * removed as well.
     */
    public Object getFromMemory(int cid) {
        try {
            CacheEntry m = memCache.get(cid);
            if (m != null && m.isValid()) {
                Object cache = null;
                switch (cid) {
                    case 1100:
                    case 1110:
                        cache = ListCache.get(cid);

                        if (!ValueChecker.isValid(cache)) {

                            return null;
                        }

                        break;
                    default:
                        cache = m.getValue();

                        if (!ValueChecker.isValid(cache)) {

                            return null;
                        }
                }

                Logger.debug("CacheManager", "get:" + cid + ":mem");
                return cache;
            } else if (m != null && !m.isValid()) {
                memCache.remove(cid);
                switch (cid) {
                    case 1100:
                    case 1110:

                        ListCache.remove(cid);

                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable tr) {
            ExceptionLogger.logError(tr, new StringBuilder("mem err:").append(cid).append(":"), "CacheManager");
        }

        return null;
    }


    /**
     * Updates the existing entry in place or inserts a new one, without persisting it; used for
     * modes 3 and 4.
     */
    private void updateMemory(int cid, Object value, long ed, long nt) {
        try {
            CacheEntry e = memCache.get(cid);
            if (e != null) {
                e.update(value, ed, nt);
            } else {
                memCache.put(cid, new CacheEntry(value, ed, nt));
            }
        } catch (Throwable t) {
            ExceptionLogger.logError(t, new StringBuilder("mem update err:").append(cid).append(":"),
                    "CacheManager");
        }

    }


    /**
     * Does what updateMemory does, then writes the entry's JSON to SpStore under the id as a
     * string, where getFromSp and readFileCache read it back.
     */
    private void updateSpAndMemory(int cid, Object value, long ed, long nt) {
        try {
            CacheEntry e = memCache.get(cid);
            if (e != null) {
                e.update(value, ed, nt);
            } else {
                e = new CacheEntry(value, ed, nt);
                memCache.put(cid, e);
            }

            SpStore sp = SpStore.getInstance();

            sp.putString(String.valueOf(cid), e.toJson());
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("sp+mem update err:").append(cid).append(":"),
                    "CacheManager");
        }
    }

    /**
     * A valid entry whose value passes ValueChecker is put into memory and returned. A valid entry
     * with a rejected value returns null and stays in SpStore. A missing or expired entry has its
     * key removed.
     */
    public Object getFromSp(int cid) {
        try {
            CacheEntry m = readEntryFromSp(String.valueOf(cid));

            if (m != null && m.isValid()) {
                Object cache = m.getValue();

                if (ValueChecker.isValid(cache)) {
                    memCache.put(cid, m);

                    Logger.debug("CacheManager", "get:" + cid + ":sp");
                    return cache;
                }
            } else {
                SpStore sp = SpStore.getInstance();
                sp.remove(String.valueOf(cid));
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("sp err:").append(cid).append(":"), "CacheManager");
        }

        return null;
    }

    /**
     * Parses the JSON stored under key; missing or empty text and parse errors give null.
     */
    private static CacheEntry readEntryFromSp(String key) {
        try {
            SpStore sp = SpStore.getInstance();
            String s = sp.getString(key, null);
            if (!TextUtils.isEmpty(s)) {

                return CacheEntry.parse(s);
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("read sp err:").append(key).append(":"), "CacheManager");
        }

        return null;
    }


    /**
     * For 1100 and 1110, the SpStore metadata decides validity and ListCache supplies the data. A
     * non-empty list is returned and its timing is copied into memory with a null value. A null or
     * empty list is a miss, and expired metadata also clears ListCache. All other ids go through
     * readFileCache.
     */
    public Object getFromFile(int cid) {
        try {
            Object cache = null;
            switch (cid) {
                case 1100:
                case 1110:
                    CacheEntry m = readEntryFromSp(String.valueOf(cid));
                    if (m != null && m.isValid()) {
                        List<?> list = ListCache.get(cid);
                        if (list != null && !list.isEmpty()) {
                            cache = list;
                            CacheEntry ac = memCache.get(cid);
                            if (ac != null) {
                                ac.update(null, m.expireDuration, m.updateTime);
                            } else {
                                memCache.put(cid, new CacheEntry(null, m.expireDuration, m.updateTime));
                            }
                            Logger.debug("CacheManager", "al valid:" + cid + ":" + list.size());
                        } else {
                            Logger.warn("CacheManager", "c:" + cid + ", al=" + (list == null ? "null" : "empty"));
                        }
                    } else {
                        Logger.warn("CacheManager", "al expired:" + cid);
                        ListCache.remove(cid);
                    }

                    break;
                default:
                    cache = readFileCache(cid);
                    break;
            }
            if (cache != null) {
                Logger.debug("CacheManager", "get:" + cid + ":file");
            } else {
                Logger.debug("CacheManager", "miss:" + cid + ":file");
            }

            return cache;
        } catch (Throwable tr) {
            ExceptionLogger.logError(tr, new StringBuilder("file err:").append(cid).append(":"), "CacheManager");
        }

        return null;
    }

    public static CacheManager getInstance() {
        return CacheManagerHolder.getInstance();
    }

    /**
     * Returns the memory entry as stored, which may be expired, or null.
     */
    public CacheEntry getEntry(int cid) {
        return memCache.get(cid);
    }

    /**
     * Gives static access to a manager's own memory map; changes made through it act on that
     * manager directly.
     */
    public static ConcurrentHashMap<Integer, CacheEntry> getMemCache(CacheManager manager) {
        return manager.memCache;
    }

    /**
     * One timestamp and one expiry are taken for all the writes below. Example: id 1100 in mode 2
     * first records timing-only metadata in memory and in SpStore via toMetaJson, then queues the
     * value on a BulkCacheTask. In mode 3 or 4 the value goes to memory only, and any other mode
     * writes to SpStore and memory.
     */
    public void update(int cid, Object value) {
        try {
            long now = System.currentTimeMillis();
            int mode = CacheModeResolver.resolve(cid);
            long expire = getExpiredTime(cid, counter.defaultExpireTime);

            switch (cid) {
                case 1100:
                case 1110:
                    // Only the list ids in mode 2 get metadata here; in other modes they go
                    // through the mode switch like any other id.
                    if (mode == 2) {
                        CacheEntry ac = this.memCache.get(cid);
                        if (ac != null) {
                            ac.update(null, expire, now);
                        } else {
                            this.memCache.put(cid, new CacheEntry(null, expire, now));
                        }

                        SpStore sp = SpStore.getInstance();
                        CacheEntry e = new CacheEntry(null, expire, now);

                        sp.putString(String.valueOf(cid), e.toMetaJson());
                    }

                    break;
                default:
                    break;
            }
            switch (mode) {
                case 2:

                    try {
                        BulkCacheTask task = new BulkCacheTask((byte) 0);
                        task.add(cid, value, expire, now);

                        // A refused submission is only logged; the metadata written above stays in
                        // place.
                        boolean submitted = TaskScheduler.getInstance().schedule(task, TaskPriority.DEVICE_INFO);
                        if (!submitted) {
                            Logger.warn("CacheManager", "set bulk submit failed: cid=" + cid);
                        }

                    } catch (Throwable tr) {
                        Logger.warn("CacheManager", "set bulk err: cid=" + cid + ":" + tr.getMessage());
                    }

                    break;
                case 3:
                case 4:
                    updateMemory(cid, value, expire, now);

                    break;
                default:
                    // modes 0, 1 and any unknown mode are stored in both sp and memory
                    updateSpAndMemory(cid, value, expire, now);

                    break;
            }


        } catch (Throwable tr) {
            ExceptionLogger.logError(tr, new StringBuilder("update cache err:").append(cid).append(":"),
                    "CacheManager");
        }
    }
}
