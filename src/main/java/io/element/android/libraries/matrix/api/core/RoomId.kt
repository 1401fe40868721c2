/*
 * Types a room id string, which prints as the raw id.
 */
package io.element.android.libraries.matrix.api.core

@JvmInline
value class RoomId(val value: String) {
    override fun toString(): String = value
}
