/*
 * Serializes SessionVerificationRequestDetails as a nested user profile, two strings, an optional
 * string and an 8-byte timestamp. read, write and allocationSize all use that order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSessionVerificationRequestDetails : FfiConverterRustBuffer<SessionVerificationRequestDetails> {
    override fun read(buf: ByteBuffer): SessionVerificationRequestDetails {
        // The unsigned timestamp travels as a signed long, and toULong undoes the toLong done in
        // write. Values above Long.MAX_VALUE therefore appear as negative longs on the wire and
        // still round-trip.
        return SessionVerificationRequestDetails(
            FfiConverterTypeUserProfile.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            buf.getLong().toULong(),
        )
    }

    override fun allocationSize(value: SessionVerificationRequestDetails): ULong {
        // The fixed 8 bytes are the timestamp, and each other part is sized by its own converter.
        return (
            FfiConverterTypeUserProfile.allocationSize(value.`senderProfile`)
            + FfiConverterString.allocationSize(value.`flowId`)
            + FfiConverterString.allocationSize(value.`deviceId`)
            + FfiConverterOptionalString.allocationSize(value.`deviceDisplayName`)
            + 8UL
            )
    }

    override fun write(value: SessionVerificationRequestDetails, buf: ByteBuffer) {
        FfiConverterTypeUserProfile.write(value.`senderProfile`, buf)
        FfiConverterString.write(value.`flowId`, buf)
        FfiConverterString.write(value.`deviceId`, buf)
        FfiConverterOptionalString.write(value.`deviceDisplayName`, buf)
        buf.putLong(value.`firstSeenTimestamp`.toLong())
    }
}
