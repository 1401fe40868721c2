/*
 * Plain holder for one GPS location reading; callers set its public fields directly, and toString
 * prints them.
 */
package cn.jiguang.commons.stats;

public class LocationGpsInfo {
    /**
     * Two separate timestamps; nothing here links time to fetchTime.
     */
    public long time, fetchTime;
    public String tag;
    public double latitude;
    public double longitude;
    public double altitude;
    public double bearing;
    public double accuracy;
    public double speed;
    public String provider;
    public boolean isFromMockProvider;

    /**
     * Prints every field; a null tag or provider appears as the text null inside quotes.
     */
    @Override
    public String toString() {
        return "JLocationGpsInfo{" +
                "time=" + time +
                ", fetchTime=" + fetchTime +
                ", tag='" + tag + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", bearing=" + bearing +
                ", accuracy=" + accuracy +
                ", speed=" + speed +
                ", provider='" + provider + '\'' +
                ", isFromMockProvider=" + isFromMockProvider +
                '}';
    }
}
