/*
 * A voice message in the timeline: where its media lives, its MIME type and its file name.
 */
package io.element.android.features.messages.impl.timeline.model.event

import io.element.android.libraries.matrix.api.media.MediaSource

data class TimelineItemVoiceContent(
    val mediaSource: MediaSource,
    val mimeType: String,
    val filename: String,
)
