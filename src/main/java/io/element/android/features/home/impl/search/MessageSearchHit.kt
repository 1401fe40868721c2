/*
 * Holds one message search result as decoded from JSON, with each multi-word property read from
 * its snake_case key, such as event_id or created_at, through @SerialName.
 */
package io.element.android.features.home.impl.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A payload missing is_encrypted, is_edited or tenant_id still decodes, falling back to false,
 * false and null; any other missing key fails decoding.
 */
@Serializable
data class MessageSearchHit(
    val id: String,
    @SerialName("event_id") val eventId: String,
    @SerialName("room_id") val roomId: String,
    @SerialName("room_name") val roomName: String,
    val sender: String,
    @SerialName("sender_name") val senderName: String,
    val content: String,
    val msgtype: String,
    @SerialName("created_at") val createdAt: Long,
    @SerialName("is_encrypted") val isEncrypted: Boolean = false,
    @SerialName("is_edited") val isEdited: Boolean = false,
    @SerialName("tenant_id") val tenantId: String? = null,
)
