package com.fendetor.appyx.core

import io.element.android.libraries.matrix.api.room.RoomMembersState
import io.sentry.DateUtils
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector

// Collector behind the mapped flows; classId picks the mapping that is applied before forwarding.
class MapStateCollector(
    val collector: FlowCollector<Any?>,
    val mapper: (value: Any?) -> Any?,
    val classId: Int,
) : FlowCollector<Any?> {

    /**
     * Ids 0 and 1 both pass the whole value through mapper. Any other id needs a RoomMembersState
     * value and a mapper that returns a Boolean, or the casts throw.
     */
    override suspend fun emit(value: Any?) = when (classId) {
        0 -> collector.emit(mapper(value))
        1 -> collector.emit(mapper(value))
        // Forwards the active members whose role is accepted by mapper.
        else -> collector
            .emit(
                DateUtils.activeRoomMembers(value as RoomMembersState).filter { roomMember -> mapper(roomMember.role) as Boolean }
                    .toImmutableList()
            )
    }
}
