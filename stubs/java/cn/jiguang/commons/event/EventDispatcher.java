// Stand-in for JCore, the JPush SDK core, which can't be had here: the core's event hub. Event 23 initialises the core with a
// context, event 14 answers device-info data ids, 18 and 24 answer from the collect configs; every
// event is passed on to the callbacks.
package cn.jiguang.commons.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.concurrent.CopyOnWriteArrayList;

import cn.jiguang.app.ContextHolder;
import cn.jiguang.commons.stats.CollectConfig;
import cn.jiguang.commons.stats.ConfigCenter;

public final class EventDispatcher {
    private static final CopyOnWriteArrayList<EventCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void addCallback(EventCallback callback) {
        CALLBACKS.addIfAbsent(callback);
    }

    public static Object onEvent(Context context, int flag, String action, Bundle bundle, Object... params) {
        Object result = null;
        switch (flag) {
            case 23:
                ContextHolder.setContext(context);
                break;
            case 14:
                result = data(context, (Integer) params[0]);
                break;
            case 18:
                result = ConfigCenter.getInstance().getCollectConfig((Integer) params[0]) != null;
                break;
            case 24:
                CollectConfig config = ConfigCenter.getInstance().getCollectConfig((Integer) params[0]);
                result = config == null ? null : config.toJson();
                break;
            default:
                break;
        }
        for (EventCallback callback : CALLBACKS) {
            callback.onEvent(context, flag, action, bundle);
        }
        return result;
    }

    /** The device-info value of a data id; null for an id the stand-in does not read. */
    private static Object data(Context context, int id) {
        switch (id) {
            case 1001:
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            case 1013:
                return Build.MODEL;
            case 1017:
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                return metrics.widthPixels + "*" + metrics.heightPixels;
            case 1019:
                return Build.DISPLAY;
            case 1504:
                NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
                return network == null ? -1 : network.getType();
            case 2001:
                return Build.getRadioVersion();
            default:
                return null;
        }
    }
}
