// Stand-in for JCore, the JPush SDK core, which can't be had here: the priorities of the SDK's tasks.
package cn.jiguang.commons.stats;

public enum TaskPriority {
    HIGH,
    NORMAL,
    LOW,
    DEVICE_INFO,
}
