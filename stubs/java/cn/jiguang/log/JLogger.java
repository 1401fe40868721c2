// Stand-in for JCore, the JPush SDK core, which can't be had here: the SDK's log.
package cn.jiguang.log;

import android.util.Log;

public final class JLogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
