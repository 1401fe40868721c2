/*
 * Serializes a MentionsState as three string sequences, for user IDs, room IDs and room aliases,
 * followed by one byte for the at-room flag. Fields carry no tags and are recovered by position,
 * so read, write and allocationSize must keep the same order.
 */
package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

internal object FfiConverterTypeMentionsState : FfiConverterRustBuffer<MentionsState> {
    override fun read(buf: ByteBuffer): MentionsState {
        // Kotlin evaluates named arguments in source order, so the reads run userIds, roomIds,
        // roomAliases and then the flag byte.
        return MentionsState(
            userIds = FfiConverterSequenceString.read(buf),
            roomIds = FfiConverterSequenceString.read(buf),
            roomAliases = FfiConverterSequenceString.read(buf),
            hasAtRoomMention = buf.get().toInt() != 0,
        )
    }

    override fun allocationSize(value: MentionsState) = (
        FfiConverterSequenceString.allocationSize(value.userIds) +
            FfiConverterSequenceString.allocationSize(value.roomIds) +
            FfiConverterSequenceString.allocationSize(value.roomAliases) +
            // The boolean takes a single byte
            1UL
        )

    override fun write(value: MentionsState, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.userIds, buf)
        FfiConverterSequenceString.write(value.roomIds, buf)
        FfiConverterSequenceString.write(value.roomAliases, buf)
        // The flag is written as 1 or 0, and read treats any nonzero byte as true.
        buf.put(if (value.hasAtRoomMention) 1.toByte() else 0.toByte())
    }
}
