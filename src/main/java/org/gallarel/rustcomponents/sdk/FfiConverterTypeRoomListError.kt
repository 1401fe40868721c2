/*
 * Converts RoomListException errors to and from a byte buffer: an Int variant tag from 1 to 7,
 * then the variant's fields. Five variants carry one UTF-8 string stored as an Int byte length
 * plus its bytes. InputCannotBeApplied carries nothing, and IncorrectRoomMembership carries a list
 * of Membership values and one more Membership, each stored as ordinal plus one. read,
 * allocationSize and write switch on the same variants, so a change to a tag or to field order has
 * to be made in all three.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

public object FfiConverterTypeRoomListError : FfiConverterRustBuffer<RoomListException> {
    override fun read(buf: ByteBuffer): RoomListException {
        // A tag outside 1 to 7 throws; in the string branches, the String constructor replaces
        // invalid UTF-8 bytes rather than failing.
        return when(buf.getInt()) {
            1 -> RoomListException.SlidingSync(
                ByteArray(buf.getInt()).let { byteArr ->
                    buf.get(byteArr)
                    String(byteArr, Charsets.UTF_8)
                },
            )
            2 -> RoomListException.UnknownList(
                ByteArray(buf.getInt()).let { byteArr ->
                    buf.get(byteArr)
                    String(byteArr, Charsets.UTF_8)
                },
            )
            // No fields follow this tag, so only the 4 tag bytes are consumed.
            3 -> RoomListException.InputCannotBeApplied()
            4 -> RoomListException.RoomNotFound(
                ByteArray(buf.getInt()).let { byteArr ->
                    buf.get(byteArr)
                    String(byteArr, Charsets.UTF_8)
                },
            )
            5 -> RoomListException.InvalidRoomId(
                ByteArray(buf.getInt()).let { byteArr ->
                    buf.get(byteArr)
                    String(byteArr, Charsets.UTF_8)
                },
            )
            6 -> RoomListException.EventCache(
                ByteArray(buf.getInt()).let { byteArr ->
                    buf.get(byteArr)
                    String(byteArr, Charsets.UTF_8)
                },
            )
            7 -> RoomListException.IncorrectRoomMembership(
                List(buf.getInt()) {
                    try {
                        Membership.values()[buf.getInt() - 1]
                    } catch (e: IndexOutOfBoundsException) {
                        throw RuntimeException("invalid enum value, something is very wrong!!", e)
                    }
                },
                try {
                    // The single actual membership follows the list and is read the same way; 0
                    // maps to index -1 and is rethrown as RuntimeException, as is a value past the
                    // last entry.
                    Membership.values()[buf.getInt() - 1]
                } catch (e: IndexOutOfBoundsException) {
                    throw RuntimeException("invalid enum value, something is very wrong!!", e)
                },
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: RoomListException): ULong {
        // Strings count 4 length bytes plus 3 per UTF-16 char, never less than their UTF-8 size;
        // roomName "abc" counts 4+4+9=17 while write puts 11. IncorrectRoomMembership is exact:
        // two expected values give 4 tag + 4 count + 8 + 4 actual = 20 bytes, the five Ints write
        // puts.
        return when(value) {
            is RoomListException.SlidingSync -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + (4UL + value.`error`.length.toULong() * 3UL)
                )
            }
            is RoomListException.UnknownList -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + (4UL + value.`listName`.length.toULong() * 3UL)
                )
            }
            is RoomListException.InputCannotBeApplied -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                )
            }
            is RoomListException.RoomNotFound -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + (4UL + value.`roomName`.length.toULong() * 3UL)
                )
            }
            is RoomListException.InvalidRoomId -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + (4UL + value.`error`.length.toULong() * 3UL)
                )
            }
            is RoomListException.EventCache -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + (4UL + value.`error`.length.toULong() * 3UL)
                )
            }
            is RoomListException.IncorrectRoomMembership -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + (4UL + value.`expected`.map { 4UL }.sum())
                    + 4UL
                )
            }
        }
    }

    /**
     * Puts the tag, then each field in the order read consumes them; a buffer with too little room
     * left makes put throw BufferOverflowException.
     */
    override fun write(value: RoomListException, buf: ByteBuffer) {
        when(value) {
            is RoomListException.SlidingSync -> {
                buf.putInt(1)
                Unit
                // REPORT makes encode throw CharacterCodingException on malformed text such as an
                // unpaired surrogate, instead of substituting bytes.
                val byteBuf = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(value.`error`))
                }
                // The prefix is limit(), the encoded byte count, which exceeds the char count for
                // non-ASCII text.
                buf.putInt(byteBuf.limit())
                buf.put(byteBuf)
                Unit
            }
            is RoomListException.UnknownList -> {
                buf.putInt(2)
                Unit
                val byteBuf = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(value.`listName`))
                }
                buf.putInt(byteBuf.limit())
                buf.put(byteBuf)
                Unit
            }
            is RoomListException.InputCannotBeApplied -> {
                buf.putInt(3)
                Unit
            }
            is RoomListException.RoomNotFound -> {
                buf.putInt(4)
                Unit
                val byteBuf = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(value.`roomName`))
                }
                buf.putInt(byteBuf.limit())
                buf.put(byteBuf)
                Unit
            }
            is RoomListException.InvalidRoomId -> {
                buf.putInt(5)
                Unit
                val byteBuf = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(value.`error`))
                }
                buf.putInt(byteBuf.limit())
                buf.put(byteBuf)
                Unit
            }
            is RoomListException.EventCache -> {
                buf.putInt(6)
                Unit
                val byteBuf = Charsets.UTF_8.newEncoder().run {
                    onMalformedInput(CodingErrorAction.REPORT)
                    encode(CharBuffer.wrap(value.`error`))
                }
                buf.putInt(byteBuf.limit())
                buf.put(byteBuf)
                Unit
            }
            is RoomListException.IncorrectRoomMembership -> {
                buf.putInt(7)
                Unit
                // Count first, then each expected membership as ordinal plus one, matching read's
                // list loop.
                buf.putInt(value.`expected`.size)
                value.`expected`.forEach {
                    buf.putInt(it.ordinal + 1)
                }
                // actual goes last, after the list, matching the order of read's arguments.
                buf.putInt(value.`actual`.ordinal + 1)
                Unit
            }
        }
    }

}
