package io.element.android.libraries.matrix.api.media

/** Where a media file lives on the homeserver, such as mxc://corp.example/abc. */
data class MediaSource(
    val url: String,
)
