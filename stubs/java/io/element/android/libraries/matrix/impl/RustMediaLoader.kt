// Stand-in for the Matrix SDK's media loader, which can't be had here: it serves the media files it
// holds in one folder, named by their media id (the last part of an mxc:// URL), each download a
// temporary copy that is deleted on close.
package io.element.android.libraries.matrix.impl

import io.element.android.libraries.matrix.api.media.MediaFile
import io.element.android.libraries.matrix.api.media.MediaSource
import java.io.File
import java.io.FileNotFoundException

class RustMediaLoader(
    private val mediaFolder: File,
    private val cacheFolder: File,
) {
    fun downloadMediaFile(source: MediaSource, mimeType: String?, filename: String?): Result<MediaFile> = runCatching {
        val stored = File(mediaFolder, source.url.substringAfterLast('/'))
        if (!stored.isFile) throw FileNotFoundException("No media for ${source.url}")
        val copy = File.createTempFile("media", "-" + (filename ?: stored.name), cacheFolder)
        stored.copyTo(copy, overwrite = true)
        object : MediaFile {
            override fun path(): String = copy.path
            override fun close() {
                copy.delete()
            }
        }
    }
}
