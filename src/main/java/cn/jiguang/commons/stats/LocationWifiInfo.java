/*
 * Plain holder for one Wi-Fi observation (time, SSID, state, signal level and MAC address) with
 * public fields and a toString that prints them all, nulls included.
 */
package cn.jiguang.commons.stats;

public final class LocationWifiInfo {
        public long time;
        public String ssid;
        public String state;
        public int level;
        public String macAddress;

        @Override
        public String toString() {
            return "JLocationWifiInfo{" +
                    "time=" + time +
                    ", ssid='" + ssid + '\'' +
                    ", state='" + state + '\'' +
                    ", level=" + level +
                    ", macAddress='" + macAddress + '\'' +
                    '}';
        }
    }
