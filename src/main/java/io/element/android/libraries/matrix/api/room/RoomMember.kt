/*
 * A room member's user id, membership state and power role. The member list state is Unknown until
 * a Ready list of members arrives.
 */
package io.element.android.libraries.matrix.api.room

import io.element.android.libraries.matrix.api.core.UserId
import kotlinx.collections.immutable.ImmutableList

data class RoomMember(
    val userId: UserId,
    val membership: RoomMembershipState,
    val role: Role,
) {
    enum class Role {
        ADMIN,
        MODERATOR,
        USER,
    }
}

enum class RoomMembershipState {
    BAN,
    INVITE,
    JOIN,
    KNOCK,
    LEAVE,
}

sealed interface RoomMembersState {
    data object Unknown : RoomMembersState
    data class Ready(val roomMembers: ImmutableList<RoomMember>) : RoomMembersState
}
