// Stand-in for JCore, the JPush SDK core, which can't be had here: the stats module's log.
package cn.jiguang.commons.stats;

import android.util.Log;

public final class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debugWithThrowable(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
