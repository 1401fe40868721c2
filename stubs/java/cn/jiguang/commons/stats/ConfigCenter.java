// Stand-in for JCore, the JPush SDK core, which can't be had here: the collect configs the server sent, by id, read from their JSON keys.
package cn.jiguang.commons.stats;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    private final ConcurrentHashMap<Integer, CollectConfig> configs = new ConcurrentHashMap<>();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public CollectConfig getCollectConfig(int id) {
        return configs.get(id);
    }

    /** Keeps the config of the JSON's "ci" id; missing keys read 0, a missing "de" -1. */
    public CollectConfig setCollectConfig(JSONObject json) {
        CollectConfig c = new CollectConfig();
        c.setId(json.optInt("ci"));
        c.setCoolStartCollectDelay(json.optInt("sc"));
        c.setReportDelay(json.optInt("sr"));
        c.setCollectInterval(json.optInt("bc"));
        c.setReportInterval(json.optInt("br"));
        c.setBackgroundState(json.optInt("bg"));
        c.setMethodFreq(json.optInt("md"));
        c.setRegisterProtectionTime(json.optLong("rp"));
        c.setExpiredTime(json.optLong("de", -1));
        c.setCollectCount(json.optInt("scc"));
        configs.put(c.getId(), c);
        return c;
    }
}
