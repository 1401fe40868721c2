package io.element.android.libraries.matrix.api.media

import java.io.Closeable

/** A downloaded media file; closing it deletes the local copy. */
interface MediaFile : Closeable {
    fun path(): String
}
