package io.sentry

import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.room.RoomMembersState
import io.element.android.libraries.matrix.api.room.RoomMembershipState

/**
 * The app's room member helpers, under the name the decompiled files give them (the crash
 * reporting library of that name is not part of this build).
 */
object DateUtils {
    /** The members who joined or are invited; none while the members are not loaded. */
    fun activeRoomMembers(state: RoomMembersState): List<RoomMember> =
        (state as? RoomMembersState.Ready)?.roomMembers.orEmpty()
            .filter { it.membership == RoomMembershipState.JOIN || it.membership == RoomMembershipState.INVITE }
}
