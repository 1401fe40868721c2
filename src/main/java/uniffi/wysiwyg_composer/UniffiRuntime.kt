package uniffi.wysiwyg_composer

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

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
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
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

/** The outcome of a native call: 0 success, 1 an error in error_buf, 2 a panic. */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0

    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS

    fun isError(): Boolean = code == UNIFFI_CALL_ERROR

    fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR

    companion object {
        const val UNIFFI_CALL_SUCCESS: Byte = 0
        const val UNIFFI_CALL_ERROR: Byte = 1
        const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2
    }
}

/** Turns the error buffer of a failed call into the exception to throw. */
interface UniffiRustCallStatusErrorHandler {
    fun lift(error_buf: RustBuffer.ByValue): kotlin.Exception
}

class InternalException(message: String) : kotlin.Exception(message)

/** Runs a clean-up once its value is unreachable, or at once on clean(). */
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable
}

internal class JavaLangRefCleanable(
    private val cleanable: java.lang.ref.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

internal class UniffiJnaCleanable(
    private val cleanable: com.sun.jna.internal.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

/** Frees a foreign future's handle. */
interface UniffiForeignFutureFree : Callback {
    fun callback(handle: Long)
}

internal object FfiConverterSequenceString : FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> = List(buf.getInt()) { FfiConverterString.read(buf) }

    override fun allocationSize(value: List<String>): ULong = 4UL + value.sumOf { FfiConverterString.allocationSize(it) }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterString.write(it, buf) }
    }
}

/** Enums travel as their 1-based position, 4 bytes. */
internal open class FfiConverterEnum<E : Enum<E>>(private val values: List<E>) : FfiConverterRustBuffer<E> {
    override fun read(buf: ByteBuffer): E = values.getOrNull(buf.getInt() - 1)
        ?: throw RuntimeException("invalid enum value, something is very wrong!!")

    override fun allocationSize(value: E) = 4UL

    override fun write(value: E, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

internal object FfiConverterTypeComposerAction : FfiConverterEnum<ComposerAction>(ComposerAction.entries)

internal object FfiConverterTypeActionState : FfiConverterEnum<ActionState>(ActionState.entries)

/** A 4-byte count, then each key followed by its value. */
internal object FfiConverterMapTypeComposerActionTypeActionState : FfiConverterRustBuffer<Map<ComposerAction, ActionState>> {
    override fun read(buf: ByteBuffer): Map<ComposerAction, ActionState> =
        (0 until buf.getInt()).associate { FfiConverterTypeComposerAction.read(buf) to FfiConverterTypeActionState.read(buf) }

    override fun allocationSize(value: Map<ComposerAction, ActionState>): ULong = 4UL + value.size.toULong() * 8UL

    override fun write(value: Map<ComposerAction, ActionState>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (action, state) ->
            FfiConverterTypeComposerAction.write(action, buf)
            FfiConverterTypeActionState.write(state, buf)
        }
    }
}

/** The composer's native objects. */
class ComposerModel {
    /** Frees a native object once its Kotlin handle is cleaned: 2 a mention detector. */
    internal class UniffiCleanAction(private val pointer: Pointer?, private val classId: Int) : Runnable {
        override fun run() {
            pointer?.let { pointer ->
                UniffiRustCallStatus().also { status ->
                    when (classId) {
                        2 -> UniffiLib.INSTANCE.uniffi_uniffi_wysiwyg_composer_fn_free_mentiondetector(pointer, status)
                    }
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
            }
        }
    }
}
