/*
 * Handles one JSON message from page script for a page-fed transfer: begin queues it, chunk
 * appends Base64 data to the active output, end finishes once the declared size is met, and abort
 * cancels it. Any violated rule throws into the catch, which fails the whole transfer if the
 * message named the active one and otherwise only replies failure to the sender.
 */
package io.element.android.features.home.impl.web

import android.util.Base64
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import com.teambuddie.app.R
import org.json.JSONObject

class EmbeddedWebDownloadsMessage(
    private val downloads: EmbeddedWebDownloads,
    private val message: String,
    private val impl: JavaScriptReplyProxyImpl,
) : Runnable {
    override fun run() {
        if (downloads.closed.get()) return
        var id = ""
        try {
            require(message.length <= 300_000)
            val json = JSONObject(message)
            id = json.getString("id")
            require(id.matches(Regex("[A-Za-z0-9_-]{1,80}")))
            when (json.getString("type") ?: return) {
                "begin" -> {
                    // A begin whose id is already queued or active is rejected.
                    require(downloads.queue.none { it.id == id } && downloads.active?.id != id)
                    val size = json.getLong("size").also { require(it >= 0) }
                    downloads.queue.add(EmbeddedWebDownloads.Transfer(downloadFileName(json.optString("name")), json.optString("mime").ifBlank { "application/octet-stream" }, id, size, impl))
                    downloads.next()
                }
                "chunk" -> {
                    val current = downloads.active
                    if (current == null) throw IllegalStateException()
                    require(current.id == id)
                    val encoded = json.getString("data")
                    // 262,144 Base64 characters decode to at most 196,608 bytes, matching the byte
                    // cap below.
                    require(encoded.length <= 262_144)
                    val data = Base64.decode(encoded, Base64.NO_WRAP)
                    // Data may not pass the declared size: with size 500,000 and 400,000 written,
                    // a chunk may hold at most 100,000 bytes.
                    require(data.size <= 196_608 && data.size <= current.size - downloads.written)
                    val output = downloads.output ?: throw IllegalStateException()
                    output.write(data)
                    downloads.written += data.size
                    // Each accepted chunk is acknowledged with ok true.
                    downloads.reply(current, true, "")
                }
                "end" -> {
                    val active = downloads.active
                    // End succeeds only if exactly the declared number of bytes arrived.
                    require(active?.id == id && active?.let { downloads.written == it.size } == true)
                    downloads.finish()
                }
                "abort" -> if (downloads.active?.id == id) downloads.fail(IllegalStateException("Web transfer aborted")) else downloads.notify(R.string.screen_home_web_download_failed)
            }
        } catch (exception: Exception) {
            if (downloads.active?.id == id) downloads.fail(exception) else downloads.postReply(impl, id, false, "failed")
        }
    }
}
