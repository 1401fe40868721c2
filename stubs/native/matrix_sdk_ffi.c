/*
 * Stand-in for the Matrix SDK's native library (matrix_sdk_ffi), which can't be had here: the
 * symbols its Kotlin bindings call, in their plainest working form. Buffers are allocated and
 * freed for real; every future is ready at once, its poll calls back "ready" and its completion
 * gives the empty value of its type. The stand-in makes no objects, so freeing a
 * handle has nothing to free.
 */
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    int64_t capacity;
    int64_t len;
    uint8_t *data;
} RustBuffer;

typedef struct {
    int8_t code;
    RustBuffer error_buf;
} RustCallStatus;

typedef void (*ContinuationCallback)(uint64_t data, int8_t poll_result);

enum { POLL_READY = 0 };

RustBuffer ffi_matrix_sdk_ffi_rustbuffer_alloc(int64_t size, RustCallStatus *status) {
    RustBuffer buffer = { size, size, calloc(size > 0 ? (size_t) size : 1, 1) };
    if (buffer.data == NULL) {
        status->code = 2;
        buffer.capacity = buffer.len = 0;
    }
    return buffer;
}

void ffi_matrix_sdk_ffi_rustbuffer_free(RustBuffer buffer, RustCallStatus *status) {
    free(buffer.data);
}

void ffi_matrix_sdk_ffi_rust_future_free(uint64_t handle) {
}

/* Objects are shared: a clone is the same handle. */
uint64_t uniffi_matrix_sdk_ffi_fn_clone_sessionverificationemoji(uint64_t handle, RustCallStatus *status) {
    return handle;
}

uint64_t uniffi_matrix_sdk_ffi_fn_clone_room(uint64_t handle, RustCallStatus *status) {
    return handle;
}

uint64_t uniffi_matrix_sdk_ffi_fn_clone_useridentity(uint64_t handle, RustCallStatus *status) {
    return handle;
}

uint64_t uniffi_matrix_sdk_ffi_fn_clone_identityresethandle(uint64_t handle, RustCallStatus *status) {
    return handle;
}

void ffi_matrix_sdk_ffi_rust_future_poll_void(uint64_t handle, ContinuationCallback callback, uint64_t data) {
    callback(data, POLL_READY);
}

void ffi_matrix_sdk_ffi_rust_future_complete_void(uint64_t handle, RustCallStatus *status) {
}

void ffi_matrix_sdk_ffi_rust_future_poll_u64(uint64_t handle, ContinuationCallback callback, uint64_t data) {
    callback(data, POLL_READY);
}

uint64_t ffi_matrix_sdk_ffi_rust_future_complete_u64(uint64_t handle, RustCallStatus *status) {
    return 0;
}

void ffi_matrix_sdk_ffi_rust_future_poll_i8(uint64_t handle, ContinuationCallback callback, uint64_t data) {
    callback(data, POLL_READY);
}

int8_t ffi_matrix_sdk_ffi_rust_future_complete_i8(uint64_t handle, RustCallStatus *status) {
    return 0;
}

void ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(uint64_t handle, ContinuationCallback callback, uint64_t data) {
    callback(data, POLL_READY);
}

RustBuffer ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(uint64_t handle, RustCallStatus *status) {
    return ffi_matrix_sdk_ffi_rustbuffer_alloc(0, status);
}

void uniffi_matrix_sdk_ffi_fn_free_sendattachmentjoinhandle(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_sendhandle(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_sessionverificationcontroller(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_sessionverificationemoji(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_spaceroomlist(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_spaceservice(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_sqlitestorebuilder(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_syncservice(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_syncservicebuilder(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_taskhandle(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_threadlistservice(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_threadsummary(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_timeline(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_timelineevent(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_timelineeventfilter(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_timelineitem(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_useridentity(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_widgetdriver(uint64_t handle, RustCallStatus *status) {
}

void uniffi_matrix_sdk_ffi_fn_free_widgetdriverhandle(uint64_t handle, RustCallStatus *status) {
}
