/*
 * Releases one native object when run: classId picks which of nineteen free functions receives the
 * handle, and a zero handle skips the free entirely. Ids 0 through 17 each map to their own free
 * function, and every other id falls through to the widget-driver-handle free. Each branch builds
 * a fresh status object, makes the free call, and then passes that status to
 * uniffiCheckCallStatus, so the check always sees the result of the call just made.
 */
package org.gallarel.rustcomponents.sdk

// Frees the native object of the Rust type selected by classId.
internal class TimelineUniffiCleanAction(private val handle: Long, val classId: Int): Runnable {
    /**
     * Returns nothing; its only effects are the native free call and whatever
     * uniffiCheckCallStatus does with the filled status.
     */
    override fun run() {
        // Branch order does not matter because every id is a distinct constant; for example,
        // classId 17 frees a widget driver, while an unlisted id such as 42 or -1 reaches else and
        // frees a widget driver handle instead.
        when (classId) { 17 ->
                if (handle != 0L) {
                    // A new status per free keeps each call's outcome separate; the object is
                    // written by the native call and read only by the check below it.
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_widgetdriver(handle, status)
                    // The check must come after the free, because until that call runs the status
                    // holds nothing from it.
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                // For id 0 with handle 0 nothing happens; with a nonzero handle the timeline free
                // runs once.
                0 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_timeline(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                1 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_sendattachmentjoinhandle(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                2 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_sendhandle(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                3 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_sessionverificationcontroller(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                4 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_sessionverificationemoji(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                // For example, classId 5 with handle 42 frees a space room list, while the same id
                // with handle 0 makes run a no-op.
                5 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_spaceroomlist(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                6 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_spaceservice(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                7 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_sqlitestorebuilder(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                8 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_syncservice(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                9 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_syncservicebuilder(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                10 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_taskhandle(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                11 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_threadlistservice(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                12 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_threadsummary(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                13 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_timelineevent(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                14 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_timelineeventfilter(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                15 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_timelineitem(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                16 ->
                if (handle != 0L) {
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_useridentity(handle, status)
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
                else ->
                if (handle != 0L) {
                    // Reached for every classId outside 0 to 17, negative ones included; it
                    // applies the same zero-handle skip and status check as the listed cases.
                    val status = UniffiRustCallStatus()
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_free_widgetdriverhandle(handle, status)
                    // As in every branch, the status check runs only when the handle was nonzero,
                    // because it sits inside the same if block.
                    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                }
        }
    }
}
