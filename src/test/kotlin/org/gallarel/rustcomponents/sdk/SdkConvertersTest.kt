/*
 * Round-trips SDK records, enums, sealed types and sequences through their RustBuffer converters
 * and checks that each comes back equal. It then checks that a room list error, lowered into a
 * failing status, is thrown as the matching exception with its fields. roundTrip lowers a value
 * into a buffer and lifts that buffer again.
 */
package org.gallarel.rustcomponents.sdk

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import uniffi.matrix_sdk_ui.TimelineEventShieldStateCode

class SdkConvertersTest {
    private fun <T> FfiConverterRustBuffer<T>.roundTrip(value: T) = lift(lower(value))

    @Test
    fun `records, enums and their sequences round-trip through native buffers`() {
        // One nested filter covers recursion (All holding Any), an empty sequence (Identifiers)
        // and a non-ASCII string.
        val filter = RoomListEntriesDynamicFilterKind.All(
            listOf(
                RoomListEntriesDynamicFilterKind.Any(listOf(RoomListEntriesDynamicFilterKind.Unread, RoomListEntriesDynamicFilterKind.Category(RoomListFilterCategory.PEOPLE))),
                RoomListEntriesDynamicFilterKind.Identifiers(emptyList()),
                RoomListEntriesDynamicFilterKind.FuzzyMatchRoomName("dé"),
            )
        )
        assertEquals(filter, FfiConverterTypeRoomListEntriesDynamicFilterKind.roundTrip(filter))
        // ULong.MAX_VALUE checks the full unsigned 64-bit range, and the empty sender list covers
        // an empty nested sequence.
        val reactions = listOf(Reaction("👍", listOf(ReactionSenderData("@a:x", ULong.MAX_VALUE))), Reaction("🎉", emptyList()))
        assertEquals(reactions, FfiConverterSequenceTypeReaction.roundTrip(reactions))
        assertEquals(listOf(RecentEmoji("🙂", 3u)), FfiConverterSequenceTypeRecentEmoji.roundTrip(listOf(RecentEmoji("🙂", 3u))))
        // The null second field checks that an optional keeps its place among the other fields.
        val session = Session("at", null, "@a:x", "DEV", "https://hs", "{}", SlidingSyncVersion.NATIVE)
        assertEquals(session, FfiConverterTypeSession.roundTrip(session))
        // The shield code is an enum from the uniffi.matrix_sdk_ui package, so this round trip
        // crosses both binding packages.
        val shield = ShieldState.Red(TimelineEventShieldStateCode.MISMATCHED_SENDER)
        assertEquals(shield, FfiConverterTypeShieldState.roundTrip(shield))
        assertEquals(RoomVisibility.Custom("knock"), FfiConverterTypeRoomVisibility.roundTrip(RoomVisibility.Custom("knock")))
        val results = SearchUsersResults(listOf(UserProfile("@b:x", null, "mxc://x/y")), limited = true)
        assertEquals(results, FfiConverterTypeSearchUsersResults.roundTrip(results))
        // 4 000 000 000 is above Int's range, which checks the unsigned field.
        val details = SessionVerificationRequestDetails(UserProfile("@b:x", "Bob", null), "flow", "DEV", null, 4_000_000_000u)
        assertEquals(details, FfiConverterTypeSessionVerificationRequestDetails.roundTrip(details))
        val decimals = SessionVerificationData.Decimals(listOf(1u, 65_535u))
        assertEquals(decimals, FfiConverterTypeSessionVerificationData.roundTrip(decimals))
        // Emojis holds a ByteArray, which has no value equality, so its two fields are compared
        // separately below.
        val emojis = FfiConverterTypeSessionVerificationData.roundTrip(SessionVerificationData.Emojis(listOf(SessionVerificationEmoji(9)), byteArrayOf(4)))
        assertEquals(listOf(SessionVerificationEmoji(9)), (emojis as SessionVerificationData.Emojis).emojis)
        assertArrayEquals(byteArrayOf(4), emojis.indices)
        val description = RoomDescription("!r:x", "Lobby", null, "#lobby:x", null, isWorldReadable = true, joinedMembers = 12u)
        // One of each directory update kind, including a Set at index 3 and a Truncate to 0.
        val directory = listOf(
            RoomDirectorySearchEntryUpdate.Append(listOf(description)),
            RoomDirectorySearchEntryUpdate.Set(3u, description),
            RoomDirectorySearchEntryUpdate.Truncate(0u),
            RoomDirectorySearchEntryUpdate.Reset(emptyList()),
        )
        assertEquals(directory, FfiConverterSequenceTypeRoomDirectorySearchEntryUpdate.roundTrip(directory))
    }

    @Test
    fun `an error status lifts to its room list exception`() {
        val status = UniffiRustCallStatus().apply {
            code = 1
            // Code 1 marks a typed error: the buffer holds a lowered RoomListException, which
            // RoomListException.ErrorHandler lifts back.
            error_buf = FfiConverterTypeRoomListError.lower(RoomListException.IncorrectRoomMembership(listOf(Membership.JOINED), Membership.LEFT))
        }
        val error = assertThrows(RoomListException.IncorrectRoomMembership::class.java) { uniffiCheckCallStatus(RoomListException.ErrorHandler, status) }
        // The lifted exception keeps both its expected list and its actual membership.
        assertEquals(listOf(Membership.JOINED), error.expected)
        assertEquals(Membership.LEFT, error.actual)
    }
}
