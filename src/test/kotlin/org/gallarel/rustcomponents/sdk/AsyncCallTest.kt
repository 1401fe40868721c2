/*
 * Exercises the binding layer's async call path and its status checks against the native library.
 * call polls once with handle 7 and continuation data 42 and expects one continuation callback
 * with poll result 0. It then completes with the same handle, checks the status and lifts the
 * result. The second test builds failing statuses by hand and round-trips strings and optionals.
 */
package org.gallarel.rustcomponents.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class AsyncCallTest {
    /** Polls the future once, then completes it and lifts the result, as an async call does. */
    private fun <F, T> call(poll: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit, complete: (Long, UniffiRustCallStatus) -> F, lift: (F) -> T): T {
        val polls = mutableListOf<Pair<Long, Byte>>()
        val continuation = object : UniffiRustFutureContinuationCallback {
            override fun callback(data: Long, pollResult: Byte) {
                polls += data to pollResult
            }
        }
        poll(7L, continuation, 42L)
        // Exactly one callback, carrying the data passed to poll and poll result 0, must arrive
        // before the future is completed.
        assertEquals(listOf(42L to 0.toByte()), polls)
        val status = UniffiRustCallStatus()
        val result = complete(7L, status)
        // Throws if complete left a failing code in status, so lift only sees a successful result.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return lift(result)
    }

    @Test
    fun `async calls poll, complete and lift against the native library`() {
        assertEquals(Unit, call(RoomForget3, RoomForget4, RoomForget6))
        assertEquals(0L, call(RoomTimeline3, RoomTimeline4) { it })
        assertEquals("", call(EncryptionResetRecoveryKeyPoll, EncryptionResetRecoveryKeyComplete, EncryptionResetRecoveryKeyString))
    }

    @Test
    fun `a failed call's status lifts to an exception, strings and optionals round-trip`() {
        val panic = UniffiRustCallStatus().apply {
            // Code 2 with a lowered message comes back as InternalException carrying that message.
            code = 2
            error_buf = FfiConverterString.lower("panicked at room.rs")
        }
        assertEquals("panicked at room.rs", assertThrows(InternalException::class.java) { uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, panic) }.message)
        val error = UniffiRustCallStatus().apply {
            // Code 1 checked with the null error handler is also expected to throw
            // InternalException.
            code = 1
            error_buf = FfiConverterString.lower("unexpected")
        }
        assertThrows(InternalException::class.java) { uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, error) }
        // None lowers and lifts back to null, and a non-ASCII string survives the round trip
        // unchanged.
        assertEquals(null, FfiConverterOptionalString.lift(FfiConverterOptionalString.lower(null)))
        assertEquals("ünïcode", FfiConverterOptionalString.lift(FfiConverterOptionalString.lower("ünïcode")))
    }
}
