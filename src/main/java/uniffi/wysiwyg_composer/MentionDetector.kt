package uniffi.wysiwyg_composer

import com.sun.jna.Pointer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * callCounter starts at 1 for the object itself and rises by one per call in flight. The handle is
 * cleaned when it reaches 0.
 */
class MentionDetector(
    pointer: Pointer?
) : AutoCloseable
 {

    private val pointer: Pointer?
    private val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    private val callCounter: AtomicLong = AtomicLong(1)

    init {
        this.pointer = pointer
        // The handle is still cleaned if close is never called and this object becomes
        // unreachable.
        this.cleanable = UniffiLib.CLEANER.register(this, ComposerModel.UniffiCleanAction(pointer, 2))
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of `1` given to `callCounter`
            // during object construction. This ensures that we only clean up when this
            // object is no longer reachable. Equivalently, we can do this by touching the
            // `pointer` or `cleanable` objects in a way that can't be automatically
            // optimized-away.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Checks whether the passed URL is a mention.
     */
    fun `isMention`(`url`: kotlin.String): kotlin.Boolean {
        // A call is refused once the counter is 0. Otherwise the increment stops a concurrent
        // destroy from cleaning mid-call.
        while (true) {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("MentionDetector object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("MentionDetector call counter would overflow")
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }
        val result = try {
            val cloneStatus = UniffiRustCallStatus()
            val clonedPointer = UniffiLib.INSTANCE.uniffi_uniffi_wysiwyg_composer_fn_clone_mentiondetector(pointer!!, cloneStatus)
            // A failed clone throws here, before the URL is encoded.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, cloneStatus)
            val status = UniffiRustCallStatus()
            val encoded = Charsets.UTF_8.newEncoder().run {
                onMalformedInput(CodingErrorAction.REPORT)
                encode(CharBuffer.wrap(`url`))
            }
            // The buffer is sized to the exact encoded byte count.
            val urlBuffer = RustBuffer.alloc(encoded.limit().toULong())
            urlBuffer.asByteBuffer()!!.put(encoded)
            val isMention = UniffiLib.INSTANCE.uniffi_uniffi_wysiwyg_composer_fn_method_mentiondetector_is_mention(clonedPointer,
                urlBuffer, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            isMention
        } finally {
            // If destroy ran during the call, this last decrement performs the cleanup.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        // Any nonzero byte means true.
        return result != 0.toByte()
    }
}
