/*
 * Passes a room directory search update from Rust to the Kotlin listener stored under a handle,
 * turning the update buffer into a list first. Any Exception from that step or from the listener
 * goes back through the call status and is not thrown across the native boundary.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import kotlin.text.Charsets

internal object uniffiCallbackInterfaceRoomDirectorySearchEntriesListener {
    internal object `onUpdate` : UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `roomEntriesUpdate`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup sits outside the try, so anything it throws is not turned into a call
            // status.
            val uniffiObj =
                FfiConverterTypeRoomDirectorySearchEntriesListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.`onUpdate`(
                    FfiConverterSequenceTypeRoomDirectorySearchEntryUpdate.lift(roomEntriesUpdate),
                )
            }
            // The listener returns Unit, so nothing is written to the return pointer.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                // 2 = unexpected error; the stack trace goes back to Rust as a UTF-8 buffer
                uniffiCallStatus.code = 2
                val byteBuf: ByteBuffer = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(message))
                }
                // The encoder leaves position at 0 and limit at the byte count, so a 3-byte
                // message allocates exactly 3 bytes.
                val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
                rbuf.asByteBuffer()!!.put(byteBuf)
                uniffiCallStatus.error_buf = rbuf
            }
        }
    }
}
