/*
 * Kinds of avatar; a room avatar carries the avatars of its heroes.
 */
package io.element.android.libraries.designsystem.components.avatar

import kotlinx.collections.immutable.ImmutableList

sealed interface AvatarType {
    data class Room(val heroes: ImmutableList<AvatarData>) : AvatarType
}
