// Stand-in for JCore, the JPush SDK core, which can't be had here: the app key from the manifest's JPUSH_APPKEY meta-data.
package cn.jiguang.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppKeyReader {
    /** Null when there is none. */
    public static String readAppKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
