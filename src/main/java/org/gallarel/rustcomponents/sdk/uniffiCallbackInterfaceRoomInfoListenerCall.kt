/*
 * Delivers a RoomInfo value from Rust to the Kotlin listener kept under a handle by calling its
 * call method. The buffer is lifted inside the guarded lambda. If that or the listener throws an
 * Exception, status code 2 is set and the stack trace goes back as an error buffer.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import kotlin.text.Charsets

internal object uniffiCallbackInterfaceRoomInfoListener {
    internal object `call` : UniffiCallbackInterfaceRoomInfoListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `roomInfo`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeRoomInfoListener.handleMap.get(uniffiHandle)
            // Lifting runs inside this lambda, so a malformed RoomInfo buffer fails through the
            // same catch as the listener.
            val makeCall = {
                uniffiObj.`call`(
                    FfiConverterTypeRoomInfo.lift(roomInfo),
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
                rbuf.asByteBuffer()!!.put(byteBuf)
                uniffiCallStatus.error_buf = rbuf
            }
        }
    }
}
