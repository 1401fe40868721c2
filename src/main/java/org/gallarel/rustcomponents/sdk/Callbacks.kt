/*
 * Keeps Kotlin listener objects that native code calls back by a Long handle, and moves room-list
 * states and native object handles across the boundary. Each listener is stored in a
 * UniffiHandleMap, and the Method0 callback signatures pair that handle with a RustBuffer holding
 * the state and a status for the outcome. The state converters write a 4-byte tag before any
 * payload. The handle-backed classes get new handles through a native clone call, and the
 * optional-handle converter writes such a clone so the Kotlin wrapper keeps its own handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** The Kotlin objects handed to native code, by the handle it calls them back with. */
class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    /**
     * getAndAdd returns the value before the increment, so handles start at 0 and rise by one per
     * insert; inserting the same object twice gives it two handles.
     */
    fun insert(obj: T): Long = counter.getAndAdd(1).also { map[it] = obj }

    /**
     * get leaves the entry in place, so a handle can be looked up any number of times; an unknown
     * handle throws instead of returning null.
     */
    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")
}

sealed class RoomListLoadingState {
    data object NotLoaded : RoomListLoadingState()
    data class Loaded(val maximumNumberOfRooms: UInt?) : RoomListLoadingState()
}

/** NotLoaded is tag 1; Loaded is tag 2 with an optional room count. */
object FfiConverterTypeRoomListLoadingState : FfiConverterRustBuffer<RoomListLoadingState> {
    override fun read(buf: ByteBuffer): RoomListLoadingState = when (buf.getInt()) {
        1 -> RoomListLoadingState.NotLoaded
        // A flag byte of 0 means no count; otherwise a 4-byte signed int follows and toUInt keeps
        // its bits, so -1 on the wire reads as 4294967295.
        2 -> RoomListLoadingState.Loaded(if (buf.get().toInt() == 0) null else buf.getInt().toUInt())
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * Loaded always reserves a flag byte plus a 4-byte count, so Loaded(null) reserves 9 bytes in
     * all but writes only 5.
     */
    override fun allocationSize(value: RoomListLoadingState): ULong = 4UL + if (value is RoomListLoadingState.Loaded) 5UL else 0UL

    override fun write(value: RoomListLoadingState, buf: ByteBuffer) {
        when (value) {
            RoomListLoadingState.NotLoaded -> buf.putInt(1)
            is RoomListLoadingState.Loaded -> {
                buf.putInt(2)
                val count = value.maximumNumberOfRooms
                if (count == null) buf.put(0) else buf.put(1).putInt(count.toInt())
            }
        }
    }
}

enum class RoomListServiceState {
    INITIAL,
    SETTING_UP,
    RECOVERING,
    RUNNING,
    ERROR,
    TERMINATED,
}

/** Enums travel as their 1-based position, 4 bytes. */
object FfiConverterTypeRoomListServiceState : FfiConverterRustBuffer<RoomListServiceState> {
    /**
     * The tag is the ordinal plus one, so tag 4 gives entries[3], RUNNING; tag 0 or any tag above
     * 6 gets null from getOrNull and throws.
     */
    override fun read(buf: ByteBuffer): RoomListServiceState = RoomListServiceState.entries.getOrNull(buf.getInt() - 1)
        ?: throw RuntimeException("invalid enum value, something is very wrong!!")

    override fun allocationSize(value: RoomListServiceState) = 4UL

    override fun write(value: RoomListServiceState, buf: ByteBuffer) {
        // ERROR, ordinal 4, goes out as 5; reordering the constants changes every tag on the wire.
        buf.putInt(value.ordinal + 1)
    }
}

interface RoomListLoadingStateListener {
    fun onUpdate(state: RoomListLoadingState)
}

interface RoomListServiceStateListener {
    fun onUpdate(state: RoomListServiceState)
}

object FfiConverterTypeRoomListLoadingStateListener {
    val handleMap = UniffiHandleMap<RoomListLoadingStateListener>()
}

object FfiConverterTypeRoomListServiceStateListener {
    val handleMap = UniffiHandleMap<RoomListServiceStateListener>()
}

/** The native side's call of a listener's update: its handle, the lifted state, the outcome. */
interface UniffiCallbackInterfaceRoomListLoadingStateListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

interface UniffiCallbackInterfaceRoomListServiceStateListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, state: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/** Native objects held by their handle; a clone is a new handle for the native side to own. */
class Room(private val handle: Long) {
    fun uniffiCloneHandle(): Long = uniffiClone(handle, UniffiLib::uniffi_matrix_sdk_ffi_fn_clone_room)

    /**
     * Equality looks only at the handle number, so a wrapper and a wrapper of its clone compare
     * unequal.
     */
    override fun equals(other: Any?) = other is Room && other.handle == handle

    override fun hashCode() = handle.hashCode()
}

class UserIdentity(private val handle: Long) {
    fun uniffiCloneHandle(): Long = uniffiClone(handle, UniffiLib::uniffi_matrix_sdk_ffi_fn_clone_useridentity)
}

class IdentityResetHandle(private val handle: Long) {
    fun uniffiCloneHandle(): Long = uniffiClone(handle, UniffiLib::uniffi_matrix_sdk_ffi_fn_clone_identityresethandle)
}

/**
 * Each call gets a fresh status, and the check throws before the returned handle is used if the
 * native clone failed or panicked.
 */
private fun uniffiClone(handle: Long, clone: (Long, UniffiRustCallStatus) -> Long): Long {
    val status = UniffiRustCallStatus()
    val result = clone(handle, status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    return result
}

/** An optional object: a flag byte, then its handle. */
open class FfiConverterOptionalHandle<T : Any>(
    private val make: (Long) -> T,
    private val cloneHandle: (T) -> Long,
) : FfiConverterRustBuffer<T?> {
    /**
     * A non-zero flag makes the next 8 bytes a handle that make wraps as it is, without cloning
     * it.
     */
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else make(buf.getLong())

    override fun allocationSize(value: T?): ULong = if (value == null) 1UL else 9UL

    override fun write(value: T?, buf: ByteBuffer) {
        // The value's own handle stays with the Kotlin wrapper; the clone written here is the one
        // the native side takes.
        if (value == null) buf.put(0) else buf.put(1).putLong(cloneHandle(value))
    }
}

object FfiConverterOptionalTypeUserIdentity : FfiConverterOptionalHandle<UserIdentity>(::UserIdentity, UserIdentity::uniffiCloneHandle)

object FfiConverterOptionalTypeIdentityResetHandle :
    FfiConverterOptionalHandle<IdentityResetHandle>(::IdentityResetHandle, IdentityResetHandle::uniffiCloneHandle)
