/*
 * Builds a table, indexed by JPushMatrixPushType ordinal, of case numbers a switch uses to branch
 * on the constants; EVENT at 0 and COUNTS at 1 give {2, 1}.
 */
package io.element.android.libraries.pushproviders.jpush;

public abstract class JPushPayloadKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[JPushMatrixPushType.values().length];
        // If a constant is missing at run time, its slot stays 0 instead of failing class
        // initialization.
        try {
            mapping[JPushMatrixPushType.COUNTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JPushMatrixPushType.EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
