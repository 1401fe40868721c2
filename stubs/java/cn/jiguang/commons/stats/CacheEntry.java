// Stand-in for JCore, the JPush SDK core, which can't be had here: a cached value with its expiry (ms) and update time, kept as JSON in SpStore.
package cn.jiguang.commons.stats;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheEntry {
    private Object value;
    public long expireDuration;
    public long updateTime;

    public CacheEntry(Object value, long expireDuration, long updateTime) {
        update(value, expireDuration, updateTime);
    }

    public void update(Object value, long expireDuration, long updateTime) {
        this.value = value;
        this.expireDuration = expireDuration;
        this.updateTime = updateTime;
    }

    public Object getValue() {
        return value;
    }

    /** Valid until expireDuration has passed since the update. */
    public boolean isValid() {
        return System.currentTimeMillis() < updateTime + expireDuration;
    }

    public String toJson() throws JSONException {
        return new JSONObject(toMetaJson()).put("v", value == null ? JSONObject.NULL : value).toString();
    }

    /** The expiry and update time alone. */
    public String toMetaJson() throws JSONException {
        return new JSONObject().put("ed", expireDuration).put("nt", updateTime).toString();
    }

    public static CacheEntry parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        Object v = o.opt("v");
        return new CacheEntry(v == JSONObject.NULL ? null : v, o.getLong("ed"), o.getLong("nt"));
    }
}
