/*
 * Converts RoomListEntriesDynamicFilterKind values to and from a byte buffer, writing an Int tag
 * from 1 to 18 for the variant and then that variant's fields. read switches on the tag to rebuild
 * the value, and calls itself for the nested filter lists of All and Any. write puts the same tags
 * and fields in the order read takes them. allocationSize gives a byte figure for what write puts,
 * counting string characters at three bytes each so it is not below the UTF-8 size. Strings travel
 * as an Int byte length plus UTF-8 bytes, and the Category enum as its ordinal plus one.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public object FfiConverterTypeRoomListEntriesDynamicFilterKind: FfiConverterRustBuffer<RoomListEntriesDynamicFilterKind> {
    override fun read(buf: ByteBuffer): RoomListEntriesDynamicFilterKind {
        // The leading Int picks the variant in the same numbering write uses; any other value,
        // including 0 or 19, falls to the else branch and throws.
        return when(buf.getInt()) {
            // All and Any carry a count and then that many nested filters, each decoded by calling
            // read again, so nesting is read depth-first; a count of 0 gives an empty list.
            1 -> RoomListEntriesDynamicFilterKind.All(
                List(buf.getInt()) { read(buf) },
            )
            2 -> RoomListEntriesDynamicFilterKind.Any(
                List(buf.getInt()) { read(buf) },
            )
            3 -> RoomListEntriesDynamicFilterKind.Identifiers(
                List(buf.getInt()) {
                    // Each identifier is an Int byte length followed by that many UTF-8 bytes; a
                    // buffer with fewer bytes left makes get throw BufferUnderflowException.
                    val byteArr = ByteArray(buf.getInt())
                    buf.get(byteArr)
                    // The String constructor replaces invalid UTF-8 bytes instead of failing,
                    // unlike the REPORT encoder used in write.
                    String(byteArr, Charsets.UTF_8)
                },
            )
            4 -> RoomListEntriesDynamicFilterKind.NonSpace
            5 -> RoomListEntriesDynamicFilterKind.Space
            6 -> RoomListEntriesDynamicFilterKind.NonLeft
            7 -> RoomListEntriesDynamicFilterKind.Joined
            8 -> RoomListEntriesDynamicFilterKind.Unread
            9 -> RoomListEntriesDynamicFilterKind.Favourite
            10 -> RoomListEntriesDynamicFilterKind.LowPriority
            11 -> RoomListEntriesDynamicFilterKind.NonLowPriority
            12 -> RoomListEntriesDynamicFilterKind.NonFavorite
            13 -> RoomListEntriesDynamicFilterKind.Invite
            14 -> RoomListEntriesDynamicFilterKind.Category(
                try {
                    // The stored value is ordinal plus one, so 1 is the first
                    // RoomListFilterCategory; 0 gives index -1 and a value past the last entry
                    // overflows, and both are rethrown as RuntimeException.
                    RoomListFilterCategory.values()[buf.getInt() - 1]
                } catch (e: IndexOutOfBoundsException) {
                    throw RuntimeException("invalid enum value, something is very wrong!!", e)
                },
            )
            15 -> RoomListEntriesDynamicFilterKind.None
            // Both pattern variants hold one length-prefixed UTF-8 string with no count before it.
            16 -> RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName(
                ByteArray(buf.getInt()).let { byteArr ->
                    buf.get(byteArr)
                    String(byteArr, Charsets.UTF_8)
                },
            )
            17 -> RoomListEntriesDynamicFilterKind.FuzzyMatchRoomName(
                ByteArray(buf.getInt()).let { byteArr ->
                    buf.get(byteArr)
                    String(byteArr, Charsets.UTF_8)
                },
            )
            18 -> RoomListEntriesDynamicFilterKind.DeduplicateVersions
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Sizes are 4 tag bytes plus fields; a string counts 4 length bytes plus 3 per UTF-16 char,
     * which never falls below its UTF-8 size since no char takes more than 3 bytes. For example,
     * pattern "café" counts 4+4+12=20 while write puts 4+4+5=13. Category is the tag plus one Int,
     * 8 bytes.
     */
    override fun allocationSize(value: RoomListEntriesDynamicFilterKind) = when(value) {
        is RoomListEntriesDynamicFilterKind.All -> (
            4UL
            + FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.allocationSize(value.`filters`)
        )
        is RoomListEntriesDynamicFilterKind.Any -> (
            4UL
            + FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.allocationSize(value.`filters`)
        )
        is RoomListEntriesDynamicFilterKind.Identifiers -> (
            4UL
            // Int holding the number of identifiers, then each string with its length prefix
            + 4UL
            + value.`identifiers`.map { 4UL + it.length.toULong() * 3UL }.sum()
        )
        is RoomListEntriesDynamicFilterKind.NonSpace -> 4UL
        is RoomListEntriesDynamicFilterKind.Space -> 4UL
        is RoomListEntriesDynamicFilterKind.NonLeft -> 4UL
        is RoomListEntriesDynamicFilterKind.Joined -> 4UL
        is RoomListEntriesDynamicFilterKind.Unread -> 4UL
        is RoomListEntriesDynamicFilterKind.Favourite -> 4UL
        is RoomListEntriesDynamicFilterKind.LowPriority -> 4UL
        is RoomListEntriesDynamicFilterKind.NonLowPriority -> 4UL
        is RoomListEntriesDynamicFilterKind.NonFavorite -> 4UL
        is RoomListEntriesDynamicFilterKind.Invite -> 4UL
        is RoomListEntriesDynamicFilterKind.Category -> (
            4UL
            + 4UL
        )
        is RoomListEntriesDynamicFilterKind.None -> 4UL
        is RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName -> (
            4UL
            + (4UL + value.`pattern`.length.toULong() * 3UL)
        )
        is RoomListEntriesDynamicFilterKind.FuzzyMatchRoomName -> (
            4UL
            + (4UL + value.`pattern`.length.toULong() * 3UL)
        )
        is RoomListEntriesDynamicFilterKind.DeduplicateVersions -> 4UL
    }

    /**
     * Puts the tag first and then the fields in the order read consumes them; the when is closed
     * by .let so it is an expression and the compiler requires every case to be covered.
     */
    override fun write(value: RoomListEntriesDynamicFilterKind, buf: ByteBuffer) {
        when(value) {
            is RoomListEntriesDynamicFilterKind.All -> {
                buf.putInt(1)
                FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.write(value.`filters`, buf)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.Any -> {
                buf.putInt(2)
                FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.write(value.`filters`, buf)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.Identifiers -> {
                buf.putInt(3)
                // The count goes before the strings so read knows how many length-prefixed entries
                // follow.
                buf.putInt(value.`identifiers`.size)
                value.`identifiers`.forEach {
                    // A new encoder set to REPORT makes encode throw CharacterCodingException on
                    // malformed input such as an unpaired surrogate, instead of writing
                    // replacement bytes.
                    val byteBuf = Charsets.UTF_8.newEncoder().run {
                        onMalformedInput(CodingErrorAction.REPORT)
                        encode(CharBuffer.wrap(it))
                    }
                    // limit() is the encoded byte count, not the char count, so the prefix matches
                    // the bytes put next; "é" gets length 2.
                    buf.putInt(byteBuf.limit())
                    buf.put(byteBuf)
                }
                Unit
            }
            is RoomListEntriesDynamicFilterKind.NonSpace -> {
                buf.putInt(4)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.Space -> {
                buf.putInt(5)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.NonLeft -> {
                buf.putInt(6)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.Joined -> {
                buf.putInt(7)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.Unread -> {
                buf.putInt(8)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.Favourite -> {
                buf.putInt(9)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.LowPriority -> {
                buf.putInt(10)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.NonLowPriority -> {
                buf.putInt(11)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.NonFavorite -> {
                buf.putInt(12)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.Invite -> {
                buf.putInt(13)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.Category -> {
                buf.putInt(14)
                // Adding one here matches read's minus one, so reordering RoomListFilterCategory
                // entries changes the numbers in the buffer.
                buf.putInt(value.`expect`.ordinal + 1)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.None -> {
                buf.putInt(15)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName -> {
                buf.putInt(16)
                // Same length-prefixed UTF-8 form as each Identifiers entry, without a count.
                val byteBuf = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(value.`pattern`))
                }
                buf.putInt(byteBuf.limit())
                buf.put(byteBuf)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.FuzzyMatchRoomName -> {
                buf.putInt(17)
                val byteBuf = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(value.`pattern`))
                }
                buf.putInt(byteBuf.limit())
                buf.put(byteBuf)
                Unit
            }
            is RoomListEntriesDynamicFilterKind.DeduplicateVersions -> {
                buf.putInt(18)
                Unit
            }
        }.let { }
    }

}
