// Stand-in for JCore, the JPush SDK core, which can't be had here: the application context the SDK was initialised with.
package cn.jiguang.app;

import android.content.Context;

public final class ContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value.getApplicationContext();
    }
}
