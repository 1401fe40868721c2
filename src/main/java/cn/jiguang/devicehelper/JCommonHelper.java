/*
 * Static facade that turns SDK calls into numbered events and hands each one, through the nested
 * ActionInvoker, to EventDispatcher with the context held by ContextHolder or a context passed in.
 * Notification methods pack their values into a Bundle and ignore the result. Query methods check
 * the runtime type of the dispatcher's result and fall back to null, false, 0, -1 or a string
 * default when the type does not match or the call throws. Nearly every public method catches
 * Throwable, so a failing handler is logged and never reaches the caller. initServerConfig sends
 * event 10 at most once per loaded class after a non-empty app key is read, and it registers
 * DefaultCallback first. DataCollectorDefaultApi is a lazily built singleton that uses a persisted
 * boolean to choose between the one-argument read of a data id and the read that adds a true flag.
 */
package cn.jiguang.devicehelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.app.ContextHolder;
import cn.jiguang.commons.event.EventCallback;
import cn.jiguang.commons.event.EventDispatcher;
import cn.jiguang.config.ConfigItem;
import cn.jiguang.config.ConfigLoader;
import cn.jiguang.core.SdkConstants;
import cn.jiguang.info.AppKeyReader;
import cn.jiguang.info.SdkInfo;
import cn.jiguang.log.JLogger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCommonHelper {

    /**
     * Bundle key under which syncChannel stores the channel. The field is not final, so
     * reassigning it changes the key that every later syncChannel call writes.
     */
    public static String KEY_CHANNEL = "KEY_CHANNEL";

    public static String KEY_PLATFORM_TYPE = "KEY_PLATFORM_TYPE";

    public static String KEY_PLATFORM_REGID = "KEY_PLATFORM_REGID";

    public static String ENABLE_DATA = "ENABLE_DATA";

    public static String DISABLE_DATA = "DISABLE_DATA";

    /**
     * Starts false and is flipped to true only by initServerConfig. Nothing in this class resets
     * it, so after the first successful flip later calls return without sending anything.
     */
    private static AtomicBoolean serverConfigInited = new AtomicBoolean();

    public static void initServerConfig(Context context) {
        try {
            JLogger.d("JCommonHelper", "initServerConfig");
            // The app key is read before the flag is touched.
            String appKey = AppKeyReader.readAppKey(context);
            // A null or empty key logs a warning and returns with the flag still false, so a later
            // call made once a key is available can still go through.
            if (TextUtils.isEmpty(appKey)) {
                JLogger.w("JCommonHelper", "initServerConfig appKey: " + appKey);
                return;
            }
            if (!serverConfigInited.compareAndSet(false, true)) {
                return;
            }
            // The flag is set before the callback is added and event 10 is sent, so a second call
            // returns early even while the first is still running. Errors from sending are caught
            // inside sendServerConfig and never reach here, so a failed send still leaves the flag
            // set.
            // The callback is registered before event 10 is sent, so it is already in place when
            // that dispatch runs.
            addCallback(new DefaultCallback());
            sendServerConfig(context, appKey, SdkConstants.VERSION_NAME, SdkConstants.VERSION_CODE);
        } catch (Throwable e) {
            // This catch also covers a failure while reading the app key, and in that case the
            // flag stays false.
            JLogger.w("JCommonHelper", "Exception in initServerConfig: " + e.getMessage());
        }
    }

    /**
     * Sends event 23 with the given context and no bundle or arguments. Unlike initServerConfig it
     * has no guard, so each call dispatches the event again.
     */
    public static void init(Context context) {
        try {
            ActionInvoker.invokeActionWithContext(context, 23, null, null);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in init: " + e.getMessage());
        }
    }

    /**
     * Packs the app key and the SDK version name and code under the keys appKey, jversion_name and
     * jversion. It dispatches event 10 with the caller's context rather than the ContextHolder
     * one.
     */
    private static void sendServerConfig(Context context, String appKey, String versionName, int versionCode) {
        try {
            JLogger.d("JCommonHelper", "initServerConfig imp");
            Bundle bundle = new Bundle();
            bundle.putString("appKey", appKey);
            bundle.putString("jversion_name", versionName);
            bundle.putInt("jversion", versionCode);
            ActionInvoker.invokeActionWithContext(context, 10, null, bundle);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in init: " + e.getMessage());
        }
    }

    /**
     * Wraps registration so that a failure is only logged. initServerConfig then continues and
     * still sends event 10 even if the callback was never added.
     */
    private static void addCallback(EventCallback callback) {
        try {
            ActionInvoker.addCallback(callback);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in addCallback: " + e.getMessage());
        }
    }

    /**
     * Reads "sc" from the JSON config with the given id. For example, {"sc":300} gives 300, while
     * a null config or a missing or non-numeric "sc" gives 0, so a caller cannot tell "no config"
     * from a stored 0.
     */
    public static long getConfigSc(int id) {
        JSONObject config = getConfig(id);
        if (config != null) {
            return config.optLong("sc");
        }
        return 0;
    }

    public static long getConfigScDefault(String key) {
        return 0;
    }

    /**
     * Gives the same result as isConfigEnabled, because both delegate to isConfigEnableUser with
     * useUserConfig set to true.
     */
    public static boolean isConfigEnable(int configId) {
        return isConfigEnableUser(configId, true);
    }

    public static boolean isConfigEnabled(int configId) {
        return isConfigEnableUser(configId, true);
    }

    /**
     * Only allPro is set to true. The foreground, frequency and count flags are all passed as
     * false.
     */
    public static boolean isConfigEnableUser(int configId, boolean useUserConfig) {
        return checkConfigEnable(configId, useUserConfig, true, false, false, false);
    }

    /**
     * Differs from isConfigEnableUser only in also asking for the foreground check, since
     * useForeground is true.
     */
    public static boolean isConfigEnableWithUser(int configId, boolean useUserConfig) {
        return checkConfigEnable(configId, useUserConfig, true, true, false, false);
    }

    /**
     * Sends event 18 with six arguments in a fixed order, and the handler reads them by position.
     * Any result other than a Boolean, including null, is treated as disabled, and so is any
     * Throwable.
     */
    @SuppressLint("DefaultLocale")
    public static boolean checkConfigEnable(int configId, boolean useUserConfig, boolean allPro, boolean useForeground, boolean isFreq, boolean isCount) {
        try {
            JLogger.d("JCommonHelper", String.format(
                    "Checking isConfigEnable, params: configId=%d, " +
                            "useUserConfig=%b, useRegisterPro=%b, useForeground=%b, " +
                            "useMethodFrq=%b, useMethodCount=%b",
                    configId, useUserConfig, allPro, useForeground, isFreq, isCount));
            // The int and boolean values are boxed to Integer and Boolean when they are packed
            // into the varargs array.
            Object result = ActionInvoker.invokeAction(
                    18,
                    null,
                    null,
                    configId,
                    useUserConfig,
                    allPro,
                    useForeground,
                    isFreq,
                    isCount);
            if (result instanceof Boolean) {
                JLogger.d("JCommonHelper", "isConfigEnable result: " + result);
                // The result is unboxed here, which is safe because the instanceof check has
                // already excluded null.
                return (boolean) result;
            }
            JLogger.w("JCommonHelper", "isConfigEnable returned non-Boolean: " + result);
            return false;
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", String.format("Exception in isConfigEnable (configId=%d): %s", configId, e.getMessage()));
        }
        return false;
    }

    /**
     * Reports the server time under the key serverTime as event 13.
     */
    public static void onLogin(long serverTime) {
        try {
            JLogger.d("JCommonHelper", "onLogin");
            Bundle b = new Bundle();
            b.putLong("serverTime", serverTime);
            ActionInvoker.invokeAction(13, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in onLogin: " + e.getMessage());
        }
    }

    /**
     * Sends uid, regId and password together in one bundle as event 12. The handler receives the
     * password exactly as the caller passed it.
     */
    public static void onRegister(long uid, String password, String regId) {
        try {
            JLogger.d("JCommonHelper", "onRegister");
            Bundle b = new Bundle();
            b.putLong("uid", uid);
            b.putString("regId", regId);
            b.putString("password", password);
            ActionInvoker.invokeAction(12, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in onRegister: " + e.getMessage());
        }
    }

    /**
     * syncChannel and the other sync methods below all send event 11, and they differ only in the
     * bundle key they fill: KEY_CHANNEL, auth, init_state, connected or isForeground.
     */
    public static void syncChannel(String channel) {
        try {
            JLogger.d("JCommonHelper", "syncChannel");
            Bundle b = new Bundle();
            b.putString(KEY_CHANNEL, channel);
            ActionInvoker.invokeAction(11, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in syncChannel: " + e.getMessage());
        }
    }

    public static void syncAuthState(boolean auth) {
        try {
            Bundle b = new Bundle();
            b.putBoolean("auth", auth);
            ActionInvoker.invokeAction(11, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in syncAuthState: " + e.getMessage());
        }
    }

    /**
     * The catch block is empty, so unlike the other sync methods a failure here leaves no log
     * entry.
     */
    public static void syncInitState(int state) {
        try {
            Bundle b = new Bundle();
            b.putInt("init_state", state);
            ActionInvoker.invokeAction(11, null, b);
        } catch (Throwable e) {
        }
    }

    /**
     * Forwards the caller's bundle unchanged as event 11. A null bundle reaches the dispatcher as
     * null.
     */
    public static void syncUserConfig(Bundle b) {
        try {
            JLogger.d("JCommonHelper", "syncUserConfig");
            ActionInvoker.invokeAction(11, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in syncUserConfig: " + e.getMessage());
        }
    }

    public static void syncConnectedState(boolean isConnected) {
        try {
            JLogger.d("JCommonHelper", "syncConnectedState");
            Bundle b = new Bundle();
            b.putBoolean("connected", isConnected);
            ActionInvoker.invokeAction(11, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in syncConnectedState: " + e.getMessage());
        }
    }

    public static void syncForegroundState(boolean isForeground) {
        try {
            JLogger.d("JCommonHelper", "syncForegroundState");
            Bundle b = new Bundle();
            b.putBoolean("isForeground", isForeground);
            ActionInvoker.invokeAction(11, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in syncForegroundState: " + e.getMessage());
        }
    }

    /**
     * Forwards the caller's bundle as event 15.
     */
    public static void syncInitInfo(Bundle b) {
        try {
            JLogger.d("JCommonHelper", "si");
            ActionInvoker.invokeAction(15, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in si: " + e.getMessage());
        }
    }

    /**
     * Forwards the caller's bundle as event 16.
     */
    public static void cm(Bundle b) {
        try {
            JLogger.d("JCommonHelper", "cm");
            ActionInvoker.invokeAction(16, null, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in cm: " + e.getMessage());
        }
    }

    public static void clearValue(String key) {
    }

    /**
     * Sends event 24 with the config id. A null result is returned as null.
     */
    public static JSONObject getConfig(int configId) {
        try {
            // The cast is unchecked at this point. A non-null result that is not a JSONObject
            // throws ClassCastException, which the catch turns into a logged warning and a null
            // return.
            JSONObject object = (JSONObject) ActionInvoker.invokeAction(24, null, null, configId);
            JLogger.d("JCommonHelper", "getConfig: " + object);
            return object;
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getConfig: " + e.getMessage());
        }
        return null;
    }

    /**
     * Same as getDeviceInfoFlag(false).
     */
    public static JSONObject getDeviceInfo() {
        return getDeviceInfoFlag(false);
    }

    /**
     * Sends event 21 with the flag as its only argument. A null result or any non-JSONObject
     * result is logged and returned as null.
     */
    public static JSONObject getDeviceInfoFlag(boolean boolParame) {
        try {
            Object result = ActionInvoker.invokeAction(21, null, null, boolParame);
            if (result instanceof JSONObject) {
                JLogger.d("JCommonHelper", "getDeviceInfo: " + result);
                return (JSONObject) result;
            }
            JLogger.w("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + result);
            return null;
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getDeviceInfo: " + e.getMessage());
        }
        return null;
    }

    /**
     * Same as getAppListByFlag(false, flag).
     */
    public static List<String> getAppList(int flag) {
        return getAppListByFlag(false, flag);
    }

    /**
     * Sends event 22 with the boolean and the int in that order. A null result returns at once
     * without a warning, and a non-List result also leaves the try block silently and ends at the
     * final null.
     */
    public static List<String> getAppListByFlag(boolean boolParamOne, int flag) {
        try {
            Object result = ActionInvoker.invokeAction(22, null, null, boolParamOne, flag);
            if (result == null) {
                return null;
            }
            if (result instanceof List) {
                // Only the List type is checked. Because of generic erasure, elements that are not
                // Strings are not caught here and fail later, at the point where the caller reads
                // them.
                return (List<String>) result;
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getAppList: " + e.getMessage());
        }
        return null;
    }

    /**
     * Sends event 20 with no arguments. Unlike getAppListByFlag, a null result is logged as a
     * warning before null is returned.
     */
    public static List<String> getAppPackageNames2() {
        try {
            Object result = ActionInvoker.invokeAction(20, null, null);

            if (result instanceof List) {
                return (List<String>) result;
            } else {
                JLogger.w("JCommonHelper", "getAppPackageNames() returned non-List object: " + result);
                return null;
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getAppPackageNames: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends event 26. Because params is already an Object[], Java forwards it as the varargs array
     * itself rather than wrapping it, so the handler sees the caller's own arguments. The raw
     * result is returned, or null on a Throwable.
     */
    public static Object invokeDataAction(Bundle b, Object... params) {
        try {
            return ActionInvoker.invokeAction(26, null, b, params);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in sendAction: " + e.getMessage());
        }
        return null;
    }

    /**
     * Sends event 25 with the action string in the slot that the other methods leave null. Any
     * result is discarded.
     */
    public static void invokeActionWithBundle(String action, Bundle b) {
        try {
            ActionInvoker.invokeAction(25, action, b);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in sendAction: " + e.getMessage());
        }
    }

    /**
     * Uses the same event 14 path as getData(1022), but it accepts only a JSONArray. Both null and
     * any other type return null, and neither case logs a warning.
     */
    public static JSONArray getActionArray() {
        try {
            Object result = ActionInvoker.invokeAction(14, null, null, 1022);
            if (result == null) {
                return null;
            }
            if (result instanceof JSONArray) {
                return (JSONArray) result;
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in sendAction: " + e.getMessage());
        }
        return null;
    }


    /**
     * getData catches its own failures and returns null, so a failed read reaches this method as a
     * null result and takes the warning branch. The outer catch covers only the logging.
     */
    public static JSONObject getNcidBox2() {
        try {
            Object result = getData(1029);

            if (result instanceof JSONObject) {
                return (JSONObject) result;
            } else {
                JLogger.w("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + result);
                return null;
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getNcidBox: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads event 19 directly with a false argument instead of going through getData, and it
     * accepts only a Bundle.
     */
    public static Bundle getGps2() {
        try {
            Object result = ActionInvoker.invokeAction(19, null, null, false);

            if (result instanceof Bundle) {
                return (Bundle) result;
            } else {
                JLogger.w("JCommonHelper", "getGps() returned non-Bundle object: " + result);
                return null;
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getGps: " + e.getMessage());
            return null;
        }
    }

    /**
     * The fallback here is "0*0" rather than the empty string that most string getters use.
     * DataCollectorDefaultApi.getResolution returns this value when config control is on.
     */
    public static String getResolution() {
        try {
            Object result = getData(1017);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getResolutione() returned non-String object: " + result);
                return "0*0";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getResolutione: " + e.getMessage());
            return "0*0"; // 默认值
        }
    }

    public static String getRomVersion2() {
        try {
            Object result = getData(1019);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getRomVersion() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getRomVersion: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getMac2() {
        try {
            Object result = getData(1010);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getMac() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getMac: " + e.getMessage());
            return ""; // 默认值
        }
    }

    /**
     * Asks for the same id 1013 as getModel2, but through getDataWithFlag, so the handler receives
     * a second argument set to true.
     */
    public static String getModelApi() {
        try {
            Object result = getDataWithFlag(1013, true);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getModel() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getModel: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getModel2() {
        try {
            Object result = getData(1013);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getModel() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getModel: " + e.getMessage());
            return ""; // 默认值
        }
    }

    /**
     * Returns the caller's def on both a type mismatch and a Throwable, so def may be null if the
     * caller passes null.
     */
    public static String getImsi2(final String def) {
        try {
            Object result = getData(2005);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getImsi() returned non-String object: " + result);
                return def;
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getImsi: " + e.getMessage());
            return def; // 默认值
        }
    }

    public static String getBaseBand2() {
        try {
            Object result = getData(2001);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getBaseBand() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getBaseBand: " + e.getMessage());
            return ""; // 默认值
        }
    }

    /**
     * Same as getImeiOrDefault("").
     */
    public static String getImei2() {
        return getImeiOrDefault("");
    }

    public static String getImeiOrDefault(final String def) {
        try {
            Object result = getData(2004);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getImei() returned non-String object: " + result);
                return def;
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getImei: " + e.getMessage());
            return def; // 默认值
        }
    }

    public static String getAndroidId2() {
        try {
            Object result = getData(1001);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getAndroidId() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getAndroidId: " + e.getMessage());
            return ""; // 默认值
        }
    }

    /**
     * Returns def for a non-String result, including null, and also when a Throwable is caught.
     */
    public static String getFirstBootOrDefault(String def) {
        try {
            Object result = getData(1032);
            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getFirstBoot() returned non-String object: " + result);
                return def; // 返回默认值
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getFirstBoot: " + e.getMessage());
            return def; // 异常时返回默认值
        }
    }

    public static String getFingerprint2() {
        try {
            Object result = getData(1007);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getFingerprint() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getFingerprint: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getOsVersionName2() {
        try {
            Object result = getData(1014);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getOsVersionName() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getOsVersionName: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getOaid2() {
        try {
            Object result = getData(1900);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getOaid() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getOaid: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getGaid2() {
        try {
            Object result = getData(1901);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getGaid() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getGaid: " + e.getMessage());
            return ""; // 默认值
        }
    }

    /**
     * Same as getNetworkOperatorOrDefault("").
     */
    public static String getNetworkOperator2() {
        return getNetworkOperatorOrDefault("");
    }

    public static String getNetworkOperatorOrDefault(final String def) {
        try {
            Object result = getData(1506);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getNetworkOperator() returned non-String object: " + result);
                return def;
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getNetworkOperator: " + e.getMessage());
            return def; // 默认值
        }
    }

    /**
     * Only an Integer result is accepted, and it is returned as its decimal String. Any other
     * result falls back to def.
     */
    public static String getIntNetworkType2(final String def) {
        try {
            Object result = getData(1504);

            if (result instanceof Integer) {
                return String.valueOf(result);
            } else {
                JLogger.w("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + result);
                return def; // 返回默认值
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getIntNetworkType: " + e.getMessage());
            return def; // 异常时返回默认值
        }
    }

    public static String getLocalSsid2() {
        try {
            Object result = getData(1608);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getLocalSsid() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getLocalSsid: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getBrand2() {
        try {
            Object result = getData(1002);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getBrand() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getBrand: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getManufacturer2() {
        try {
            Object result = getData(1011);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getManufacturer() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getManufacturer: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getManufacturerApi2() {
        try {
            Object result = getDataWithFlag(1011, true);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getManufacturerApi() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getManufacturerApi: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getProduct2() {
        try {
            Object result = getData(1015);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getProduct() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getProduct: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getLanguage2() {
        try {
            Object result = getData(1009);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getLanguage() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getLanguage: " + e.getMessage());
            return ""; // 默认值
        }
    }

    public static String getTimeZone2() {
        try {
            Object result = getData(1026);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getTimeZone() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getTimeZone: " + e.getMessage());
            return ""; // 默认值
        }
    }

    /**
     * The fallback is "0" rather than an empty string, so a caller comparing against "" will not
     * detect a failed read.
     */
    public static String getScreenSize2() {
        try {
            Object result = getData(1020);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getScreenSize() returned non-String object: " + result);
                return "0"; // 默认值
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getScreenSize: " + e.getMessage());
            return "0"; // 默认值
        }
    }

    /**
     * Reads a JSONObject from event 27. The caller's def is used only when the result is not a
     * JSONObject or when a Throwable is caught.
     */
    public static int getChargedStatus2(int def) {
        try {
            Object result = ActionInvoker.invokeAction(27, null, null);

            if (result instanceof JSONObject) {
                // A missing or false isCharging gives -1 whatever def is. For example,
                // {"isCharging":false,"plugged":2} returns -1.
                if (!((JSONObject) result).optBoolean("isCharging")) {
                    return -1; // 未充电状态
                }
                // While charging, the plugged value is returned. For example,
                // {"isCharging":true,"plugged":2} returns 2, and a missing plugged returns -1.
                return ((JSONObject) result).optInt("plugged", -1); // 返回 plugged 字段的值，默认为 -1
            } else {
                JLogger.w("JCommonHelper", "getChargedStatus() returned non-Integer object: " + result);
                return def; // 返回默认值
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getChargedStatus: " + e.getMessage());
            return def; // 返回默认值
        }
    }

    /**
     * With def set to -1, "not charging", "no plugged value" and "read failed" all return the same
     * -1.
     */
    public static int getChargedStatusDefault() {
        return getChargedStatus2(-1);
    }

    public static String getFirstBoot() {
        return getFirstBootOrDefault("");
    }

    public static String getLocalBssid2() {
        try {
            Object result = getData(1601);

            if (result instanceof String) {
                return (String) result;
            } else {
                JLogger.w("JCommonHelper", "getLocalBssid() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getLocalBssid: " + e.getMessage());
            return ""; // 默认值
        }
    }

    /**
     * Only a Boolean result counts. A null result, another type or a Throwable all give false, the
     * same value as a real false.
     */
    public static boolean getRootState2() {
        try {
            Object result = getData(2500);

            if (result instanceof Boolean) {
                return (Boolean) result;
            } else {
                JLogger.w("JCommonHelper", "getRootState() returned non-Boolean object: " + result);
                return false; // 返回默认值
            }
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getRootState: " + e.getMessage());
            return false; // 返回默认值
        }
    }

    // Event 14 reads one collected device value by its data id.
    public static Object getData(int flag) {
        try {
            return ActionInvoker.invokeAction(14, null, null, flag);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getData: " + e.getMessage());
        }
        return null;
    }

    /**
     * Sends event 14 with two arguments, the data id followed by the flag, whereas getData sends
     * only the id. The DataCollectorDefaultApi paths call this method with true.
     */
    public static Object getDataWithFlag(int flag, boolean viaApi) {
        try {
            return ActionInvoker.invokeAction(14, null, null, flag, viaApi);
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getData: " + e.getMessage());
        }
        return null;
    }

    /**
     * Sends event 17 with the package name and the flag. A null result is returned as null, and a
     * result of another type fails the cast and is logged, also giving null.
     */
    public static PackageInfo getPackageInfo(String packageName, int flag) {
        try {
            Object result = ActionInvoker.invokeAction(17, null, null, packageName, flag);
            return (PackageInfo) result;
        } catch (Throwable e) {
            JLogger.w("JCommonHelper", "Exception in getPackageInfo: " + e.getMessage());
        }
        return null;
    }

    /**
     * Singleton that chooses how three device values are read. When isConfigControl is true it
     * uses the one-argument getData getters of the outer class, and otherwise it uses
     * getDataWithFlag with true.
     */
    public static class DataCollectorDefaultApi {

        /**
         * Loaded once in the constructor and later switched to true by setConfigControl. Nothing
         * in this class sets it back to false.
         */
        private boolean isConfigControl = false;

        /**
         * Holds the context given to the first getInstance call. Contexts passed to later calls
         * are ignored.
         */
        private Context context;

        /**
         * volatile makes the double-checked locking in getInstance safe, so other threads never
         * see a partly constructed instance.
         */
        private static volatile DataCollectorDefaultApi instance;

        private DataCollectorDefaultApi(Context context) {
            this.context = context;
            // Reads the persisted flag, which falls back to false when nothing has been saved, so
            // a fresh install starts on the flagged read path.
            isConfigControl = ConfigLoader.load(context, createConfigItem(context));
            JLogger.d("DataCollectorDefaultApi", "isConfigControl:" + isConfigControl);
        }

        /**
         * The null check is repeated inside the lock so that two threads racing past the first
         * check do not build two instances.
         */
        public static DataCollectorDefaultApi getInstance(Context context) {
            if (instance == null) {
                synchronized (DataCollectorDefaultApi.class) {
                    if (instance == null) {
                        instance = new DataCollectorDefaultApi(context);
                    }
                }
            }
            return instance;
        }

        /**
         * The first ConfigItem argument is built from a fixed prefix plus the tag from SdkInfo.
         * For example, tag "abc" gives "cn.jiguang.sdk.common.core_middle_common_abc", which is
         * paired with the key "load_config" and the default false.
         */
        private static ConfigItem<Boolean> createConfigItem(final Context context) {
            String tag = SdkInfo.getTag(context);
            String packageName = "cn.jiguang.sdk.common.core" + "_middle_common_" + tag;
            return new ConfigItem<>(packageName, "load_config", false);
        }

        /**
         * Both branches read id 2001, and both return "" on failure. Only the flagged branch
         * writes a debug log.
         */
        public String getBaseBand3() {
            String baseBand = "";
            if (isConfigControl) {
                baseBand = getBaseBand2();
            }else {
                JLogger.d("DataCollectorDefaultApi", "getBaseBandApi:" + isConfigControl);
                baseBand = getBaseBandApi2();
            }
            return baseBand;
        }

        /**
         * Static, so it does not use the instance's context or flag.
         */
        private static String getBaseBandApi2() {
            try {
                JLogger.d("DataCollectorDefaultApi", "getBaseBandApi");
                Object result = getDataWithFlag(2001, true);

                if (result instanceof String) {
                    return (String) result;
                } else {
                    JLogger.w("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + result);
                    return "";
                }
            } catch (Throwable e) {
                JLogger.w("DataCollectorDefaultApi", "Exception in getBaseBandApi: " + e.getMessage());
                return ""; // 默认值
            }
        }

        /**
         * Same choice as getBaseBand3, applied to id 1001.
         */
        public String getAndroidId3() {
            String androidId = "";
            if (isConfigControl) {
                androidId = getAndroidId2();
            }else {
                androidId = getAndroidIdApi2();
            }
            return androidId;
        }

        private static String getAndroidIdApi2() {
            try {
                JLogger.d("DataCollectorDefaultApi", "getAndroidIdApi");
                Object result = getDataWithFlag(1001, true);

                if (result instanceof String) {
                    return (String) result;
                } else {
                    JLogger.w("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + result);
                    return "";
                }
            } catch (Throwable e) {
                JLogger.w("DataCollectorDefaultApi", "Exception in getAndroidIdApi: " + e.getMessage());
                return ""; // 默认值
            }
        }

        /**
         * Both branches read id 1017 and fall back to "0*0", so the result format does not depend
         * on the flag.
         */
        public String getResolution() {
            String resolution = "";
            if (isConfigControl) {
                resolution = JCommonHelper.getResolution();
            }else {
                JLogger.d("DataCollectorDefaultApi", "getResolutioneApi:" + isConfigControl);
                resolution = getResolutioneApi2();
            }
            return resolution;
        }

        private static String getResolutioneApi2() {
            try {
                JLogger.d("DataCollectorDefaultApi", "getAndroidIdApi");
                Object result = getDataWithFlag(1017, true);

                if (result instanceof String) {
                    return (String) result;
                } else {
                    JLogger.w("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + result);
                    return "0*0";
                }
            } catch (Throwable e) {
                JLogger.w("DataCollectorDefaultApi", "Exception in getResolutioneApi: " + e.getMessage());
                return "0*0"; // 默认值
            }
        }

        /**
         * Returns early if the flag is already true. Otherwise it persists true before setting the
         * field, so the setting still applies after the singleton is rebuilt in a new process.
         */
        public void setConfigControl() {
            JLogger.d("DataCollectorDefaultApi", "setConfigControl:" + isConfigControl);
            if (isConfigControl) {
                return;
            } else {
                // The raw ConfigItem[] is needed because Java does not allow creating an array of
                // the generic type ConfigItem<Boolean>, and that makes this assignment unchecked.
                ConfigItem<Boolean>[] items = new ConfigItem[1];
                items[0] = createConfigItem(context).withValue(true);
                // This call is not wrapped in try, so if save throws, the exception reaches the
                // caller and the field stays false.
                ConfigLoader.save(context, items);
                isConfigControl = true;
            }
        }

        public boolean isConfigControlled() {
            return isConfigControl;
        }
    }

    // Forwards an event id with its action, bundle and arguments to the core event dispatcher.
    public static class ActionInvoker {

        /**
         * Uses the context from ContextHolder and returns the dispatcher's result unchanged. It
         * does not catch anything, so each caller above provides its own try block.
         */
        public static Object invokeAction(int flag, String param, Bundle bundle, Object... params) {
            JLogger.d("JCommonHelper", "onEvent: " + flag + ", action:" + param);
            return EventDispatcher.onEvent(ContextHolder.getContext(), flag, param, bundle, params);
        }

        /**
         * Identical to invokeAction except that it uses the caller's context instead of the
         * ContextHolder one. init and sendServerConfig use it.
         */
        public static Object invokeActionWithContext(Context context, int flag, String param, Bundle bundle, Object... params) {
                JLogger.d("JCommonHelper", "onEvent c: " + flag + ", action:" + param);
                return EventDispatcher.onEvent(context, flag, param, bundle, params);
        }

        /**
         * Registers the callback directly with EventDispatcher, and any failure propagates to the
         * caller. JCommonHelper.addCallback is the wrapper that catches it.
         */
        public static void addCallback(EventCallback callback) {
            EventDispatcher.addCallback(callback);
        }
    }
}
