/*
 * Binds the native SDK's functions to Kotlin through JNA, registering them in the object's
 * initializer. Three groups are shown: polling, completing and freeing native futures by handle;
 * cloning and freeing native objects by handle; and allocating and freeing RustBuffers. Functions
 * that take a UniffiRustCallStatus report their outcome in it, and callers such as uniffiClone and
 * RustBuffer.alloc check it after the call.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Native

/**
 * The SDK's native library, bound by JNA direct mapping: each external function is the exported
 * symbol of the same name. The library loads on first use.
 */
internal object UniffiLib {
    init {
        // The initializer runs once; if the library cannot be loaded, the first access to
        // UniffiLib fails, and the JVM then rejects every later access too.
        Native.register(UniffiLib::class.java, findLibraryName(componentName = "matrix_sdk_ffi"))
    }

    /**
     * poll gives native code the continuation callback together with callbackData, which
     * identifies the waiting call when the callback fires.
     */
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    /**
     * Errors and panics of the future come back in the status; the void variant has no value to
     * return.
     */
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    /**
     * The 64 result bits come back in a signed Long, so values above Long.MAX_VALUE appear
     * negative.
     */
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_poll_i8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_complete_i8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit
    /**
     * The returned buffer belongs to the caller; lifting it through a converter frees it.
     */
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Each clone returns another handle to the same native object and leaves the given handle
     * valid.
     */
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_clone_sessionverificationemoji(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_clone_room(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_clone_useridentity(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_clone_identityresethandle(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Unlike the other free functions, future_free takes no status.
     */
    @JvmStatic external fun ffi_matrix_sdk_ffi_rust_future_free(`handle`: Long): Unit
    /**
     * size is signed; RustBuffer.alloc converts its ULong with toLong and throws if the returned
     * data pointer is null.
     */
    @JvmStatic external fun ffi_matrix_sdk_ffi_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    @JvmStatic external fun ffi_matrix_sdk_ffi_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_sendattachmentjoinhandle(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_sendhandle(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_sessionverificationcontroller(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_sessionverificationemoji(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_spaceroomlist(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_spaceservice(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_sqlitestorebuilder(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_syncservice(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_syncservicebuilder(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_taskhandle(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_threadlistservice(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_threadsummary(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_timeline(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_timelineevent(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_timelineeventfilter(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_timelineitem(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_useridentity(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_widgetdriver(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
    @JvmStatic external fun uniffi_matrix_sdk_ffi_fn_free_widgetdriverhandle(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
}

// Name of the native library, overridable through a system property.
internal fun findLibraryName(componentName: String): String =
    System.getProperty("uniffi.component.$componentName.libraryOverride") ?: "matrix_sdk_ffi"
