// Stand-in for JCore, the JPush SDK core, which can't be had here: takes the server config that answers event 10 (a RESPONSE_BODY
// frame) and keeps its collect configs.
package cn.jiguang.devicehelper;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jiguang.commons.event.EventCallback;
import cn.jiguang.commons.stats.BundleUtils;
import cn.jiguang.commons.stats.ConfigCenter;

public final class DefaultCallback implements EventCallback {
    @Override
    public void onEvent(Context context, int flag, String action, Bundle bundle) {
        if (flag != 10 || bundle == null || !bundle.containsKey("RESPONSE_BODY")) return;
        JSONObject response = BundleUtils.parseBundleToJson(bundle);
        JSONArray configs = response == null ? null : response.optJSONArray("configs");
        for (int i = 0; configs != null && i < configs.length(); i++) {
            ConfigCenter.getInstance().setCollectConfig(configs.optJSONObject(i));
        }
    }
}
