/*
 * Checks the composer bindings. Menu, link, mention and text update types round-trip through their
 * converters. Failing call statuses turn into DomCreationException or InternalException. The
 * detector from newMentionDetector tells user and room permalinks apart from other links.
 */
package uniffi.wysiwyg_composer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ComposerBindingsTest {
    private fun <T> FfiConverterRustBuffer<T>.roundTrip(value: T) = lift(lower(value))

    @Test
    fun `records and enums round-trip through native buffers`() {
        // Both offsets exceed Int's range, and the custom key and accented text check strings
        // inside a nested sealed type.
        val pattern = SuggestionPattern(PatternKey.Custom("/cmd"), "héllo", 3_000_000_000u, 4_000_000_000u)
        assertEquals(MenuAction.Suggestion(pattern), FfiConverterTypeMenuAction.roundTrip(MenuAction.Suggestion(pattern)))
        // Only the key is compared, to check that a key with no payload, Colon, survives the round
        // trip.
        assertEquals(PatternKey.Colon, FfiConverterTypeSuggestionPattern.roundTrip(pattern.copy(key = PatternKey.Colon)).key)
        val update = LinkActionUpdate.Update(LinkAction.Edit("https://corp.example"))
        assertEquals(update, FfiConverterTypeLinkActionUpdate.roundTrip(update))
        // A map from action to state checks map encoding; map equality ignores entry order.
        val menu = MenuState.Update(mapOf(ComposerAction.BOLD to ActionState.REVERSED, ComposerAction.QUOTE to ActionState.DISABLED))
        assertEquals(menu, FfiConverterTypeMenuState.roundTrip(menu))
        val mentions = MentionsState(listOf("@a:x"), emptyList(), emptyList(), hasAtRoomMention = true)
        assertEquals(mentions, FfiConverterTypeMentionsState.roundTrip(mentions))
        // 4 294 967 295 is 2^32 − 1, the largest value an unsigned 32-bit field can hold.
        val text = TextUpdate.ReplaceAll(listOf(60u, 65_000u), 0u, 4_294_967_295u)
        assertEquals(text, FfiConverterTypeTextUpdate.roundTrip(text))
        assertEquals(emptyList<Attribute>(), FfiConverterSequenceTypeAttribute.roundTrip(emptyList()))
        assertEquals(listOf(Attribute("href", "x")), FfiConverterSequenceTypeAttribute.roundTrip(listOf(Attribute("href", "x"))))
        assertEquals("naïve ✓", FfiConverterString.lift(FfiConverterString.lower("naïve ✓")))
    }

    @Test
    fun `an error status lifts to its exception, a panic to an internal one`() {
        val error = UniffiRustCallStatus().apply {
            // UNIFFI_CALL_ERROR with a lowered DomCreationError is thrown by
            // DomCreationException.ErrorHandler as the matching typed exception.
            code = UniffiRustCallStatus.UNIFFI_CALL_ERROR
            error_buf = FfiConverterTypeDomCreationError.lower(DomCreationException.MarkdownParseException())
        }
        assertThrows(DomCreationException.MarkdownParseException::class.java) { uniffiCheckCallStatus(DomCreationException.ErrorHandler, error) }
        val panic = UniffiRustCallStatus().apply {
            // UNIFFI_CALL_UNEXPECTED_ERROR carries a plain string, which becomes the
            // InternalException's message.
            code = UniffiRustCallStatus.UNIFFI_CALL_UNEXPECTED_ERROR
            error_buf = FfiConverterString.lower("boom")
        }
        assertEquals("boom", assertThrows(InternalException::class.java) { uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, panic) }.message)
    }

    @Test
    fun `the mention detector tells user and room permalinks from other links`() {
        // use closes the detector when the block ends, even if an assertion fails.
        newMentionDetector().use { detector ->
            assertTrue(detector.isMention("https://matrix.to/#/@alice:corp.example"))
            assertTrue(detector.isMention("https://matrix.to/#/!room:corp.example"))
            // The same user id on a link that is not a matrix.to permalink is not a mention.
            assertFalse(detector.isMention("https://corp.example/@alice"))
        }
    }
}
