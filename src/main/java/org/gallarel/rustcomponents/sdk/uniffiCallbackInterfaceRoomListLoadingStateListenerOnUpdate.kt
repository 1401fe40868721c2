/*
 * Forwards a room list loading state from Rust to the Kotlin listener found by handle. The state
 * buffer is lifted, onUpdate is invoked and its Unit result is discarded. An Exception from either
 * step is reported to Rust through the status struct and is not thrown.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import kotlin.text.Charsets

internal object uniffiCallbackInterfaceRoomListLoadingStateListener {
    internal object `onUpdate` : UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `state`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeRoomListLoadingStateListener.handleMap.get(uniffiHandle)
            // Lifting is deferred into this lambda so that it runs under the try below.
            val makeCall = {
                uniffiObj.`onUpdate`(
                    FfiConverterTypeRoomListLoadingState.lift(state),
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
                val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
                // put copies from the encoded buffer's position up to its limit, which fills the
                // Rust buffer exactly.
                rbuf.asByteBuffer()!!.put(byteBuf)
                uniffiCallStatus.error_buf = rbuf
            }
        }
    }
}
