// Stand-in for JCore, the JPush SDK core, which can't be had here: told of every event the dispatcher handles.
package cn.jiguang.commons.event;

import android.content.Context;
import android.os.Bundle;

public interface EventCallback {
    void onEvent(Context context, int flag, String action, Bundle bundle);
}
