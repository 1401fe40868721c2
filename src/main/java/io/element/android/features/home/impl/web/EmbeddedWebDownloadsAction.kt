/*
 * Runnable with two outcomes chosen by classId: 0 fails the active transfer as picker-unavailable,
 * with reply and toast; any other value silently discards the partial file, resets transfer state
 * and empties the queue.
 */
package io.element.android.features.home.impl.web

class EmbeddedWebDownloadsAction(
    private val downloads: EmbeddedWebDownloads,
    private val classId: Int,
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> downloads.fail(IllegalStateException("Document picker unavailable"))
            else -> {
                downloads.discardPartialFile()
                downloads.active = null
                downloads.output = null
                downloads.destination = null
                downloads.written = 0
                downloads.queue.clear()
            }
        }
    }
}
