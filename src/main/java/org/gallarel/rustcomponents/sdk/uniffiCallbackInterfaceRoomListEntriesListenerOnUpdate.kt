/*
 * Hands a sequence of room list entry updates from Rust to the Kotlin listener registered under a
 * handle. The buffer is lifted into a list and passed to onUpdate. If either step fails, the call
 * status gets code 2 and a UTF-8 stack trace buffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import kotlin.text.Charsets

internal object uniffiCallbackInterfaceRoomListEntriesListener {
    internal object `onUpdate` : UniffiCallbackInterfaceRoomListEntriesListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `roomEntriesUpdate`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeRoomListEntriesListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.`onUpdate`(
                    FfiConverterSequenceTypeRoomListEntriesUpdate.lift(roomEntriesUpdate),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: kotlin.Exception) {
                // If building the trace itself throws, an empty message is sent so the status is
                // still set.
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                // 2 = unexpected error; the stack trace goes back to Rust as a UTF-8 buffer
                uniffiCallStatus.code = 2
                val byteBuf: ByteBuffer = Charsets.UTF_8.newEncoder().run {
                    // REPORT makes the encoder throw on malformed input, such as an unpaired
                    // surrogate, rather than substitute characters.
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(message))
                }
                val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
                rbuf.asByteBuffer()!!.put(byteBuf)
                uniffiCallStatus.error_buf = rbuf
            }
        }
    }
}
