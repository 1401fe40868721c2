/*
 * Enumerates eight ways a session can log in, including QR, custom, direct and unknown, with an
 * empty Companion.
 */
package io.element.android.libraries.sessionstorage.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginType {
    PASSWORD,
    OIDC,
    SSO,
    UNSUPPORTED,
    CUSTOM,
    DIRECT,
    UNKNOWN,
    QR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Companion holds no members; it gives the enum a static access point.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
