// Stand-in for JCore, the JPush SDK core, which can't be had here: the tag the SDK keeps its settings under.
package cn.jiguang.info;

import android.content.Context;

public final class SdkInfo {
    public static String getTag(Context context) {
        return "jpush";
    }
}
