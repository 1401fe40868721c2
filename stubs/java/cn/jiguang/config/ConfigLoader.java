// Stand-in for JCore, the JPush SDK core, which can't be had here: reads and writes boolean settings in their SharedPreferences store.
package cn.jiguang.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigLoader {
    public static Boolean load(Context context, ConfigItem<Boolean> item) {
        return context.getSharedPreferences(item.storeName, Context.MODE_PRIVATE).getBoolean(item.key, item.value);
    }

    public static void save(Context context, ConfigItem<Boolean>[] items) {
        for (ConfigItem<Boolean> item : items) {
            SharedPreferences.Editor editor = context.getSharedPreferences(item.storeName, Context.MODE_PRIVATE).edit();
            editor.putBoolean(item.key, item.value).commit();
        }
    }
}
