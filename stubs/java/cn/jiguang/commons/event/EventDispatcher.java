// Stand-in for JCore, the JPush SDK core, which can't be had here: the core's event hub. Event 23
// initialises the core with a context, event 14 answers device-info data ids from the Android APIs
// they name, 18 and 24 answer from the collect configs, 17, 20 and 22 answer from the package
// manager and 27 from the sticky battery intent; every event is passed on to the callbacks.
// Event 19 (the GPS bundle) answers null, as the manifest asks for no location permission, and
// event 21 (the device info object) answers null, as nothing in the tree reads its keys.
package cn.jiguang.commons.event;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jiguang.app.ContextHolder;
import cn.jiguang.commons.stats.CollectConfig;
import cn.jiguang.commons.stats.ConfigCenter;

import org.json.JSONObject;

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
            case 17:
                try {
                    result = context.getPackageManager().getPackageInfo((String) params[0], (Integer) params[1]);
                } catch (PackageManager.NameNotFoundException e) {
                    result = null;
                }
                break;
            case 20:
                result = packageNames(context, 0);
                break;
            case 22:
                result = packageNames(context, (Integer) params[1]);
                break;
            case 27:
                result = battery(context);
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

    /** The names of the packages the app can see, listed with the given package manager flags. */
    private static List<String> packageNames(Context context, int flags) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(flags)) {
            names.add(info.packageName);
        }
        return names;
    }

    /** isCharging and plugged from the sticky battery intent, or null when the device sent none. */
    private static JSONObject battery(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return null;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        Map<String, Object> state = new HashMap<>();
        state.put("isCharging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        state.put("plugged", intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
        return new JSONObject(state);
    }

    /**
     * The device-info value of a data id, in the type JCommonHelper's getter for it accepts. Ids
     * whose value Android gives only with a permission or hardware this app lacks (IMEI, IMSI, MAC,
     * OAID, GAID, Wi-Fi SSID and BSSID) and the core's own NCID box answer null, as on such a device.
     */
    private static Object data(Context context, int id) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        switch (id) {
            case 1001:
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            case 1002:
                return Build.BRAND;
            case 1007:
                return Build.FINGERPRINT;
            case 1009:
                return Locale.getDefault().getLanguage();
            case 1011:
                return Build.MANUFACTURER;
            case 1013:
                return Build.MODEL;
            case 1014:
                return Build.VERSION.RELEASE;
            case 1015:
                return Build.PRODUCT;
            case 1017:
                return metrics.widthPixels + "*" + metrics.heightPixels;
            case 1019:
                return Build.DISPLAY;
            case 1020:
                // The diagonal in inches, such as "6.1".
                double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
                return String.format(Locale.US, "%.1f", inches);
            case 1026:
                return TimeZone.getDefault().getID();
            case 1032:
                // When the device last booted, in milliseconds since the epoch.
                return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
            case 1504:
                NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
                return network == null ? -1 : network.getType();
            case 1506:
                TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
                return telephony == null ? null : telephony.getNetworkOperator();
            case 2001:
                return Build.getRadioVersion();
            case 2500:
                return Build.TAGS != null && Build.TAGS.contains("test-keys");
            default:
                return null;
        }
    }
}
