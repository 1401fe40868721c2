package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/** Bytes handed across the native boundary; the field order is the native layout. */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0, len)?.also { it.order(ByteOrder.BIG_ENDIAN) }

    companion object {
        internal fun alloc(size: ULong): ByValue {
            val status = UniffiRustCallStatus()
            val buffer = UniffiLib.ffi_matrix_sdk_ffi_rustbuffer_alloc(size.toLong(), status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            if (buffer.data == null) throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            return buffer
        }

        internal fun free(buf: ByValue) {
            val status = UniffiRustCallStatus()
            UniffiLib.ffi_matrix_sdk_ffi_rustbuffer_free(buf, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
}

/** The outcome of a native call: 0 success, 1 an error in error_buf, 2 a panic. */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    fun isSuccess(): Boolean = code == 0.toByte()

    fun isError(): Boolean = code == 1.toByte()

    fun isPanic(): Boolean = code == 2.toByte()
}

/** Turns the error buffer of a failed call into the exception to throw. */
interface UniffiRustCallStatusErrorHandler<E : kotlin.Exception> {
    fun lift(error_buf: RustBuffer.ByValue): E
}

class InternalException(message: String) : kotlin.Exception(message)

/** For calls that declare no error: an error buffer is unexpected and is freed undecoded. */
object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

fun <E : kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    when {
        status.isSuccess() -> return
        status.isError() -> throw errorHandler.lift(status.error_buf)
        status.isPanic() -> throw InternalException(
            if (status.error_buf.len > 0) FfiConverterString.lift(status.error_buf) else "Rust panic"
        )
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}

/** Called by a native future when it can make progress: 0 ready, 1 poll again. */
interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

/**
 * Moves one Kotlin type across the native boundary: lifted from and lowered to its FFI type, read
 * from and written to a RustBuffer when nested in another value.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    /** An upper bound of the bytes write takes. */
    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also { it.order(ByteOrder.BIG_ENDIAN) }
            write(value, bbuf)
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    /** Reads the whole buffer, then frees it; bytes left over mean the two sides disagree. */
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

/** A converter whose FFI type is a RustBuffer. */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)

    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

/** A string is lifted from and lowered to bare UTF-8 bytes, and nested with a 4-byte length. */
object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val byteArr = ByteArray(buf.getInt())
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    private fun toUtf8(value: String): ByteBuffer = Charsets.UTF_8.newEncoder().run {
        onMalformedInput(CodingErrorAction.REPORT)
        encode(CharBuffer.wrap(value))
    }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = toUtf8(value)
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    override fun allocationSize(value: String): ULong = 4UL + value.length.toULong() * 3UL

    override fun write(value: String, buf: ByteBuffer) {
        val byteBuf = toUtf8(value)
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}

/** An optional value is a flag byte, 0 for none or 1 followed by the value. */
object FfiConverterOptionalString : FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? = if (buf.get().toInt() == 0) null else FfiConverterString.read(buf)

    override fun allocationSize(value: String?): ULong = 1UL + (value?.let { FfiConverterString.allocationSize(it) } ?: 0UL)

    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}
