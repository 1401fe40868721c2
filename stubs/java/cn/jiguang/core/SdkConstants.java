// Stand-in for JCore, the JPush SDK core, which can't be had here: the core's version.
package cn.jiguang.core;

public final class SdkConstants {
    public static final String VERSION_NAME = "stand-in";
    public static final int VERSION_CODE = 1;
}
