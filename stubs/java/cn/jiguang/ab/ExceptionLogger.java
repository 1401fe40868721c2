// Stand-in for JCore, the JPush SDK core, which can't be had here: logs a caught exception with its context.
package cn.jiguang.ab;

import android.util.Log;

public final class ExceptionLogger {
    public static void log(Throwable t, StringBuilder message, String tag) {
        Log.w(tag, message.append(t).toString());
    }

    public static void logError(Throwable t, StringBuilder message, String tag) {
        Log.e(tag, message.append(t).toString(), t);
    }
}
