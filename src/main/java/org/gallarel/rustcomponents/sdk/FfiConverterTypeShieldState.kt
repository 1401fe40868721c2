/*
 * Encodes ShieldState as a 4-byte variant tag, where 1 is Red, 2 is Grey and 3 is None. Red and
 * Grey follow the tag with a 4-byte TimelineEventShieldStateCode tag equal to the code's ordinal
 * plus one. read, write and allocationSize each branch on the same variants, so adding a variant
 * means updating all three.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

import uniffi.matrix_sdk_ui.TimelineEventShieldStateCode

public object FfiConverterTypeShieldState: FfiConverterRustBuffer<ShieldState> {
    override fun read(buf: ByteBuffer): ShieldState {
        // An unknown outer tag throws directly. An inner code tag that falls outside values()
        // after subtracting one raises IndexOutOfBoundsException, which is rethrown wrapped.
        return when(buf.getInt()) {
            1 -> ShieldState.Red(
                try {
                    TimelineEventShieldStateCode.values()[buf.getInt() - 1]
                } catch (e: IndexOutOfBoundsException) {
                    throw RuntimeException("invalid enum value, something is very wrong!!", e)
                },
                )
            2 -> ShieldState.Grey(
                try {
                    TimelineEventShieldStateCode.values()[buf.getInt() - 1]
                } catch (e: IndexOutOfBoundsException) {
                    throw RuntimeException("invalid enum value, something is very wrong!!", e)
                },
                )
            3 -> ShieldState.None
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: ShieldState): ULong {
        // Red and Grey take 8 bytes, the variant tag plus the code tag. None takes only its 4-byte
        // tag.
        return when(value) {
            is ShieldState.Red -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + 4UL
                )
            }
            is ShieldState.Grey -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + 4UL
                )
            }
            is ShieldState.None -> 4UL
        }
    }

    override fun write(value: ShieldState, buf: ByteBuffer) {
        when(value) {
            is ShieldState.Red -> {
                buf.putInt(1)
                // For example, the first code, ordinal 0, is written as 1, and read maps it back
                // to index 1 - 1 = 0.
                buf.putInt(value.`code`.ordinal + 1)
                Unit
            }
            is ShieldState.Grey -> {
                buf.putInt(2)
                buf.putInt(value.`code`.ordinal + 1)
                Unit
            }
            is ShieldState.None -> {
                buf.putInt(3)
                Unit
            }
        }
    }
}
