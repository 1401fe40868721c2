package io.element.android.libraries.sessionstorage.api;

import kotlin.enums.EnumEntries;
import kotlin.text.RegexKt;

/**
 * Ordinals follow declaration order; add new login types at the end.
 */
public enum LoginType {
    PASSWORD,
    OIDC,
    SSO,
    UNSUPPORTED,
    CUSTOM,
    DIRECT,
    UNKNOWN,
    QR;

    private static final EnumEntries $ENTRIES = RegexKt.enumEntries(values());
    public static final LoginType$Companion Companion = new LoginType$Companion();
}
