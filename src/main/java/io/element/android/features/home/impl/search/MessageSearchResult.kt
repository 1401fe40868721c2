/*
 * Display model for one message search hit, combining the message's event, sender, text and time
 * with room details and avatars.
 */
package io.element.android.features.home.impl.search

import io.element.android.libraries.designsystem.components.avatar.AvatarData
import kotlinx.collections.immutable.ImmutableList

/**
 * Only roomId, roomName and formattedTimestamp may be null, so every hit must supply avatar data
 * and a hero list.
 */
data class MessageSearchResult(
    val id: String,
    val eventId: String,
    val roomId: String?,
    val roomName: String?,
    val avatarData: AvatarData,
    val heroes: ImmutableList<AvatarData>,
    val isGroupChat: Boolean,
    val senderId: String,
    val senderName: String,
    val content: String,
    val msgType: String,
    val timestamp: Long,
    val formattedTimestamp: String?,
    val isEdited: Boolean,
)
