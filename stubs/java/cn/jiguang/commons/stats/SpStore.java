// Stand-in for JCore, the JPush SDK core, which can't be had here: the SDK's key-value store, on SharedPreferences of the held context.
package cn.jiguang.commons.stats;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.app.ContextHolder;

public final class SpStore {
    private final SharedPreferences preferences;

    private SpStore(Context context) {
        preferences = context.getSharedPreferences("jcommon_sp", Context.MODE_PRIVATE);
    }

    /** Fails until the SDK holds a context. */
    public static SpStore getInstance() {
        return new SpStore(ContextHolder.getContext());
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
