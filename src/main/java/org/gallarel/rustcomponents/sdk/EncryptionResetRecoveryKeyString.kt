/*
 * Copies a Rust buffer's len bytes into a UTF-8 String.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object EncryptionResetRecoveryKeyString : Function1<RustBuffer.ByValue, String> {
    // Decodes the buffer as UTF-8 and always frees it afterwards.
    override fun invoke(value: RustBuffer.ByValue): String {
        try {
            // The array is sized from len, so get copies exactly len bytes and throws if fewer
            // remain.
            val bytes = ByteArray(value.len.toInt())
            val buffer: ByteBuffer = value.asByteBuffer()!!
            buffer.get(bytes)
            return String(bytes, Charsets.UTF_8)
        } finally {
            // Also runs when the !! or get throws.
            RustBuffer.free(value)
        }
    }
}
