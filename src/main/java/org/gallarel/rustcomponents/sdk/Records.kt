/*
 * Declares the records, enums and errors exchanged with the native SDK, along with converters for
 * some of them. Each converter reads fields in declaration order, and write emits them in that
 * same order. allocationSize adds up per-field upper bounds, so lowering can allocate the whole
 * buffer once. A sequence is a 4-byte count followed by its elements. SessionVerificationEmoji is
 * held only as a native handle. RoomListException's companion is the error handler that turns a
 * failed call's error buffer into one of its subclasses.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_ui.TimelineEventShieldStateCode

data class Reaction(
    val key: String,
    val senders: List<ReactionSenderData>,
)

/** One reaction: its key, then its senders. */
object FfiConverterTypeReaction : FfiConverterRustBuffer<Reaction> {
    /**
     * The key is read before the senders, matching write; swapping the two would misparse every
     * reaction.
     */
    override fun read(buf: ByteBuffer) = Reaction(FfiConverterString.read(buf), FfiConverterSequenceTypeReactionSenderData.read(buf))

    /**
     * A string's bound is 4 plus 3 bytes per UTF-16 char, so the key "ok" reserves 10 bytes while
     * writing it takes 6.
     */
    override fun allocationSize(value: Reaction) =
        FfiConverterString.allocationSize(value.key) + FfiConverterSequenceTypeReactionSenderData.allocationSize(value.senders)

    override fun write(value: Reaction, buf: ByteBuffer) {
        FfiConverterString.write(value.key, buf)
        FfiConverterSequenceTypeReactionSenderData.write(value.senders, buf)
    }
}

data class ReactionSenderData(
    val senderId: String,
    val timestamp: ULong,
)

data class RecentEmoji(
    val emoji: String,
    val count: ULong,
)

enum class SlidingSyncVersion {
    NONE,
    NATIVE,
}

data class Session(
    val accessToken: String,
    val refreshToken: String?,
    val userId: String,
    val deviceId: String,
    val homeserverUrl: String,
    val oauthData: String?,
    val slidingSyncVersion: SlidingSyncVersion,
)

sealed class ShieldState {
    data class Red(val code: TimelineEventShieldStateCode) : ShieldState()
    data class Grey(val code: TimelineEventShieldStateCode) : ShieldState()
    data object None : ShieldState()
}

sealed class RoomVisibility {
    data object Public : RoomVisibility()
    data object Private : RoomVisibility()
    data class Custom(val value: String) : RoomVisibility()
}

data class UserProfile(
    val userId: String,
    val displayName: String?,
    val avatarUrl: String?,
)

object FfiConverterTypeUserProfile : FfiConverterRustBuffer<UserProfile> {
    override fun read(buf: ByteBuffer) =
        UserProfile(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf), FfiConverterOptionalString.read(buf))

    override fun allocationSize(value: UserProfile) = FfiConverterString.allocationSize(value.userId) +
        FfiConverterOptionalString.allocationSize(value.displayName) + FfiConverterOptionalString.allocationSize(value.avatarUrl)

    override fun write(value: UserProfile, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
    }
}

object FfiConverterSequenceTypeUserProfile : FfiConverterRustBuffer<List<UserProfile>> {
    /**
     * List(n) runs the reader n times in order; a count of 0 gives an empty list, and a negative
     * count makes List throw IllegalArgumentException.
     */
    override fun read(buf: ByteBuffer) = List(buf.getInt()) { FfiConverterTypeUserProfile.read(buf) }

    /**
     * An empty list reserves just the 4-byte count.
     */
    override fun allocationSize(value: List<UserProfile>) = 4UL + value.sumOf { FfiConverterTypeUserProfile.allocationSize(it) }

    override fun write(value: List<UserProfile>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeUserProfile.write(it, buf) }
    }
}

data class SearchUsersResults(
    val results: List<UserProfile>,
    val limited: Boolean,
)

data class SessionVerificationRequestDetails(
    val senderProfile: UserProfile,
    val flowId: String,
    val deviceId: String,
    val deviceDisplayName: String?,
    val firstSeenTimestamp: ULong,
)

sealed class SessionVerificationData {
    data class Emojis(val emojis: List<SessionVerificationEmoji>, val indices: ByteArray) : SessionVerificationData()
    data class Decimals(val values: List<UShort>) : SessionVerificationData()
}

/** An emoji of a verification, a native object held by its handle. */
class SessionVerificationEmoji(private val handle: Long) {
    /** A new handle to the same native object, for the native side to own. */
    fun uniffiCloneHandle(): Long {
        val status = UniffiRustCallStatus()
        // The native side returns a new handle to the same emoji, and this wrapper keeps its own
        // handle.
        val clone = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_sessionverificationemoji(handle, status)
        // The check runs before the return, so a failed clone shows up as an exception and never
        // as a handle.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clone
    }

    /**
     * Equality and hashCode both use only the handle, so they agree, and wrappers are equal only
     * when they hold the same handle number.
     */
    override fun equals(other: Any?) = other is SessionVerificationEmoji && other.handle == handle

    override fun hashCode() = handle.hashCode()
}

enum class Membership {
    INVITED,
    JOINED,
    LEFT,
    KNOCKED,
    BANNED,
}

/**
 * Each subclass writes its fields into the message as name=value; InputCannotBeApplied has an
 * empty message.
 */
sealed class RoomListException(message: String) : kotlin.Exception(message) {
    class SlidingSync(val error: String) : RoomListException("error=$error")
    class UnknownList(val listName: String) : RoomListException("listName=$listName")
    class InputCannotBeApplied : RoomListException("")
    class RoomNotFound(val roomName: String) : RoomListException("roomName=$roomName")
    class InvalidRoomId(val error: String) : RoomListException("error=$error")
    class EventCache(val error: String) : RoomListException("error=$error")
    /**
     * For example, expected [JOINED, INVITED] with actual LEFT gives the message
     * "expected=[JOINED, INVITED], actual=LEFT".
     */
    class IncorrectRoomMembership(val expected: List<Membership>, val actual: Membership) : RoomListException("expected=$expected, actual=$actual")

    /**
     * Passed to uniffiCheckCallStatus for calls that can fail with this error; decoding of the
     * error buffer is left to FfiConverterTypeRoomListError.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RoomListException> {
        override fun lift(error_buf: RustBuffer.ByValue): RoomListException = FfiConverterTypeRoomListError.lift(error_buf)
    }
}

enum class RoomListFilterCategory {
    GROUP,
    PEOPLE,
}

/** A filter of the room list; All and Any combine other filters. */
sealed class RoomListEntriesDynamicFilterKind {
    /**
     * All and Any hold further filters, including other All and Any values, so a filter can be a
     * tree of any depth.
     */
    data class All(val filters: List<RoomListEntriesDynamicFilterKind>) : RoomListEntriesDynamicFilterKind()
    data class Any(val filters: List<RoomListEntriesDynamicFilterKind>) : RoomListEntriesDynamicFilterKind()
    data class Identifiers(val identifiers: List<String>) : RoomListEntriesDynamicFilterKind()
    data object NonSpace : RoomListEntriesDynamicFilterKind()
    data object Space : RoomListEntriesDynamicFilterKind()
    data object NonLeft : RoomListEntriesDynamicFilterKind()
    data object Joined : RoomListEntriesDynamicFilterKind()
    data object Unread : RoomListEntriesDynamicFilterKind()
    data object Favourite : RoomListEntriesDynamicFilterKind()
    data object LowPriority : RoomListEntriesDynamicFilterKind()
    data object NonLowPriority : RoomListEntriesDynamicFilterKind()
    data object NonFavorite : RoomListEntriesDynamicFilterKind()
    data object Invite : RoomListEntriesDynamicFilterKind()
    data class Category(val expect: RoomListFilterCategory) : RoomListEntriesDynamicFilterKind()
    data object None : RoomListEntriesDynamicFilterKind()
    data class NormalizedMatchRoomName(val pattern: String) : RoomListEntriesDynamicFilterKind()
    data class FuzzyMatchRoomName(val pattern: String) : RoomListEntriesDynamicFilterKind()
    data object DeduplicateVersions : RoomListEntriesDynamicFilterKind()
}

object FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind : FfiConverterRustBuffer<List<RoomListEntriesDynamicFilterKind>> {
    /**
     * After the 4-byte count, FfiConverterTypeRoomListEntriesDynamicFilterKind reads each element
     * in turn from the same buffer.
     */
    override fun read(buf: ByteBuffer): List<RoomListEntriesDynamicFilterKind> =
        List(buf.getInt()) { FfiConverterTypeRoomListEntriesDynamicFilterKind.read(buf) }

    override fun allocationSize(value: List<RoomListEntriesDynamicFilterKind>): ULong =
        4UL + value.sumOf { FfiConverterTypeRoomListEntriesDynamicFilterKind.allocationSize(it) }

    override fun write(value: List<RoomListEntriesDynamicFilterKind>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeRoomListEntriesDynamicFilterKind.write(it, buf) }
    }
}
