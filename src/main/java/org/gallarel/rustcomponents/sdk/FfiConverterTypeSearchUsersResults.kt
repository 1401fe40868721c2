/*
 * Serializes SearchUsersResults as the user-profile sequence followed by one byte for the limited
 * flag, and read, write and allocationSize all keep that order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSearchUsersResults: FfiConverterRustBuffer<SearchUsersResults> {
    override fun read(buf: ByteBuffer): SearchUsersResults {
        // Arguments are evaluated left to right, so the sequence is consumed before the flag byte.
        // Any non-zero flag byte reads as true.
        return SearchUsersResults(
            FfiConverterSequenceTypeUserProfile.read(buf),
            buf.get().toInt() != 0,
        )
    }

    override fun allocationSize(value: SearchUsersResults): ULong {
        // The boolean flag takes a single byte
        return FfiConverterSequenceTypeUserProfile.allocationSize(value.`results`) +
            1UL
    }

    override fun write(value: SearchUsersResults, buf: ByteBuffer) {
        FfiConverterSequenceTypeUserProfile.write(value.`results`, buf)
        buf.put(if (value.`limited`) 1.toByte() else 0.toByte())
    }
}
