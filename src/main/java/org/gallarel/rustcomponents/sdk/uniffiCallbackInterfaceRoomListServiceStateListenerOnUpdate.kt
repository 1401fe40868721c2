/*
 * Routes a room list service state change from Rust to the Kotlin listener held under a handle.
 * The state is lifted from its buffer inside a guarded call. On an Exception the status code
 * becomes 2, and the stack trace is copied into a buffer allocated on the Rust side.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import kotlin.text.Charsets

internal object uniffiCallbackInterfaceRoomListServiceStateListener {
    internal object `onUpdate` : UniffiCallbackInterfaceRoomListServiceStateListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `state`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // This is resolved before the try, so a failure here is not captured into the call
            // status.
            val uniffiObj =
                FfiConverterTypeRoomListServiceStateListener.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.`onUpdate`(
                    FfiConverterTypeRoomListServiceState.lift(state),
                )
            }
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
                // The size is the encoded byte count, not the character count: a two-character
                // message with one accented letter needs 3 bytes.
                val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
                rbuf.asByteBuffer()!!.put(byteBuf)
                uniffiCallStatus.error_buf = rbuf
            }
        }
    }
}
