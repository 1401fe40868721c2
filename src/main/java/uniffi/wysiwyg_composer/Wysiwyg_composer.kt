/*
 * Supplies the native library name, turns a UniffiRustCallStatus into either a normal return or an
 * exception, and creates mention detectors through the loaded library.
 */
package uniffi.wysiwyg_composer

// Name of the native library, overridable through a system property.
@Synchronized
internal fun findLibraryName(componentName: String): String {
    // For componentName wysiwyg_composer, the key is
    // uniffi.component.wysiwyg_composer.libraryOverride, and any value set there is returned
    // unchanged.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    // componentName only shapes the property key; the fallback name is fixed.
    return "uniffi_wysiwyg_composer"
}

/**
 * @suppress
 */
public fun uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler, status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        // Only CALL_ERROR buffers reach the handler, and the handler decides how to free and
        // convert them.
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // A non-empty error_buf holds the UTF-8 panic message.
        if (status.error_buf.len > 0) {
            val errorBuf = status.error_buf
            val message = try {
                val bytes = ByteArray(errorBuf.len.toInt())
                errorBuf.asByteBuffer()!!.get(bytes)
                String(bytes, Charsets.UTF_8)
            } finally {
                // The finally block frees the buffer even if reading or decoding throws.
                RustBuffer.free(errorBuf)
            }
            throw InternalException(message)
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

/**
 * UniffiRustCallStatusErrorHandler implementation for times when we don't expect a CALL_ERROR
 */
object UniffiNullRustCallStatusErrorHandler: UniffiRustCallStatusErrorHandler {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}



@Suppress("UNUSED_PARAMETER")
/**
 * @suppress
 */
public fun newMentionDetector(): MentionDetector {
    val status = UniffiRustCallStatus()
    val pointer = UniffiLib.INSTANCE.uniffi_uniffi_wysiwyg_composer_fn_func_new_mention_detector(status)
    // The status is checked before wrapping, so a failed call throws and no MentionDetector is
    // built around its pointer.
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    return MentionDetector(pointer)
}
