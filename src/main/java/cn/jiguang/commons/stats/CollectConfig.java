/*
 * Holds one collection config for one id: delays, intervals, a count, an expiry and flags. It is
 * filled through setters and exported as JSON or as text. toJson maps each field to a short key,
 * such as ci for id, de for expiredTime and scc for collectCount, and returns null if building the
 * object throws. Several setters take int while their fields are long, so those values are widened
 * when stored.
 */
package cn.jiguang.commons.stats;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectConfig {
    private long coolStartCollectDelay;
    private int collectCount;
    private long reportInterval;
    private long reportDelay;
    private int id;
    private long collectInterval;
    private int backgroundState;
    private int methodFreq;
    private long expiredTime;
    private long registerProtectionTime;

    public CollectConfig() {

    }

    public long getCoolStartCollectDelay() {
        return coolStartCollectDelay;
    }

    /**
     * Widens the int count to long for callers.
     */
    public long getCollectCount() {
        return collectCount;
    }

    public int getId() {
        return id;
    }

    public long getReportInterval() {

        return reportInterval;
    }

    public long getRegisterProtectionTime() {
        return registerProtectionTime;
    }

    public long getCollectInterval() {
        return collectInterval;
    }

    public int getBackgroundState() {
        return backgroundState;
    }

    public int getMethodFreq() {
        return methodFreq;
    }

    /**
     * CacheManager uses this value only when it is 0 or more; a negative value makes it fall back
     * to its default expiry.
     */
    public long getExpiredTime() {
        return expiredTime;
    }

    /**
     * Key map: sc and sr are the start collect and report delays, bc and br the collect and report
     * intervals, bg the background state, md the method frequency and rp the register protection
     * time.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("ci", id)
                    .put("sc", coolStartCollectDelay)
                    .put("sr", reportDelay)
                    .put("bc", collectInterval)
                    .put("br", reportInterval)
                    .put("bg", backgroundState)
                    .put("md", methodFreq)
                    .put("rp", registerProtectionTime)
                    .put("de", expiredTime)
                    .put("scc", collectCount);
        } catch (JSONException e) {

        }

        return null;
    }

    @Override
    public String toString() {
        // Printed under the label JDataConfig, with fields in the same order as toJson.
        return "JDataConfig{" +
                "id=" + id +
                ", coolStartCollectDelay=" + coolStartCollectDelay +
                ", reportDelay=" + reportDelay +
                ", collectInterval=" + collectInterval +
                ", reportInterval=" + reportInterval +
                ", backgroundState=" + backgroundState +
                ", methodFreq=" + methodFreq +
                ", registerProtectionTime=" + registerProtectionTime +
                ", expiredTime=" + expiredTime +
                ", collectCount=" + collectCount +
                '}';
    }

    /**
     * Takes an int and widens it into the long field. setReportInterval, setReportDelay and
     * setCollectInterval do the same, so none of these can set a value above Integer.MAX_VALUE.
     */
    public void setCoolStartCollectDelay(int coolStartCollectDelay) {
        this.coolStartCollectDelay = coolStartCollectDelay;
    }


    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setReportDelay(int reportDelay) {
        this.reportDelay = reportDelay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCollectInterval(int collectInterval) {
        this.collectInterval = collectInterval;
    }

    public void setBackgroundState(int backgroundState) {
        this.backgroundState = backgroundState;
    }

    public void setMethodFreq(int methodFreq) {
        this.methodFreq = methodFreq;
    }

    /**
     * Unlike most setters here, this one and setExpiredTime take a full long.
     */
    public void setRegisterProtectionTime(long registerProtectionTime) {
        this.registerProtectionTime = registerProtectionTime;
    }


    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
