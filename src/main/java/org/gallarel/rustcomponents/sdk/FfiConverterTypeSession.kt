/*
 * Serializes Session as six string or optional-string fields followed by a 4-byte
 * SlidingSyncVersion tag. read, write and allocationSize walk the fields in one fixed order, so
 * reordering a field in any one of them breaks the others.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSession: FfiConverterRustBuffer<Session> {
    override fun read(buf: ByteBuffer): Session {
        // The enum tag is the ordinal plus one. A tag of 0, or one above the variant count,
        // indexes outside values(), and the resulting IndexOutOfBoundsException is rethrown as a
        // RuntimeException.
        return Session(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            try {
                // Enum variants are written 1-based
                SlidingSyncVersion.values()[buf.getInt() - 1]
            } catch (e: IndexOutOfBoundsException) {
                throw RuntimeException("invalid enum value, something is very wrong!!", e)
            },
        )
    }

    override fun allocationSize(value: Session): ULong {
        // The trailing 4 bytes cover the SlidingSyncVersion tag.
        return FfiConverterString.allocationSize(value.`accessToken`) +
            FfiConverterOptionalString.allocationSize(value.`refreshToken`) +
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterString.allocationSize(value.`deviceId`) +
            FfiConverterString.allocationSize(value.`homeserverUrl`) +
            FfiConverterOptionalString.allocationSize(value.`oauthData`) +
            4UL
    }

    override fun write(value: Session, buf: ByteBuffer) {
        FfiConverterString.write(value.`accessToken`, buf)
        FfiConverterOptionalString.write(value.`refreshToken`, buf)
        FfiConverterString.write(value.`userId`, buf)
        FfiConverterString.write(value.`deviceId`, buf)
        FfiConverterString.write(value.`homeserverUrl`, buf)
        FfiConverterOptionalString.write(value.`oauthData`, buf)
        // This mirrors read: the first variant, ordinal 0, is written as 1.
        buf.putInt(value.`slidingSyncVersion`.ordinal + 1)
    }
}
