package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object RoomStartLiveLocationShare6 : Function1<RustBuffer.ByValue, String> {
    // Reads the buffer as a UTF-8 string and always frees it afterwards.
    override fun invoke(value: RustBuffer.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            // A null byte view throws here, yet the finally block still frees the buffer.
            val buffer: ByteBuffer = value.asByteBuffer()!!
            buffer.get(bytes)
            return String(bytes, Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }
}
