/*
 * Turns a voice message into text by sending its audio to a remote speech-recognition HTTP API.
 * Both public entry points get the audio bytes, from a downloaded Matrix media file or from a
 * local file, and pass them to transcribeAudioBytes. That method picks a mode and resource id,
 * requires an API key, base64-encodes the audio, and chooses a path. Flash mode makes one request
 * that returns the text; any other mode submits a task and then polls it. All network work runs on
 * the io dispatcher through one shared OkHttpClient, and failures come back as Result.failure
 * while coroutine cancellation is rethrown.
 */
package io.element.android.features.messages.impl.voicemessages.transcription

import android.util.Base64
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemVoiceContent
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException

class VoiceMessageTranscriber(
    private val matrixClient: RustMatrixClient,
    private val dispatchers: CoroutineDispatchers,
    // The speech API, a setting so that runs and tests can point at a stand-in.
    private val speechApiUrl: String = "https://openspeech.bytedance.com/api/v3/auc/bigmodel",
    private val speechMode: String = SPEECH_MODE,
    // The speech API key, a setting too: a blank key fails before any request is made.
    private val speechApiKey: String = "",
) {
    /**
     * One client serves every request this instance makes, so OkHttp can reuse its connection pool
     * across the submit and query calls.
     */
    private val httpClient = OkHttpClient()
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * runCatching would also catch cancellation, so onFailure rethrows it and cancelling the
     * caller's coroutine is not reported as a failed transcription. The downloaded media file is
     * closed by use once its bytes have been read.
     */
    suspend fun transcribe(content: TimelineItemVoiceContent): Result<String> = withContext(dispatchers.io) {
        runCatching {
            matrixClient.matrixMediaLoader.downloadMediaFile(
                source = content.mediaSource,
                mimeType = content.mimeType,
                filename = content.filename,
            ).getOrThrow().use { mediaFile ->
                transcribeAudioBytes(File(mediaFile.path()).readBytes(), content.mimeType).getOrThrow()
            }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Reads the whole file into memory before encoding, so memory use grows with the audio size.
     */
    suspend fun transcribeFile(
        file: File,
        mimeType: String,
    ): Result<String> = withContext(dispatchers.io) {
        runCatching {
            transcribeAudioBytes(file.readBytes(), mimeType).getOrThrow()
        }.onFailure { if (it is CancellationException) throw it }
    }

    private suspend fun transcribeAudioBytes(
        audioBytes: ByteArray,
        mimeType: String,
    ): Result<String> = try {
        // A blank mode falls back to "standard", and the default constant is "flash". Because
        // SPEECH_RESOURCE_ID is blank, the resource id follows the mode: "flash" gets the turbo
        // id, and every other mode, including unknown ones, gets the other id.
        val mode = speechMode.ifBlank { "standard" }
        val resourceId = SPEECH_RESOURCE_ID.ifBlank {
            if (mode == "flash") {
                "volc.bigasr.auc_turbo"
            } else {
                "volc.seedasr.auc"
            }
        }
        val apiKey = speechApiKey
        // The failed check throws before any encoding or network call, and the catch below turns
        // it into Result.failure.
        check(apiKey.isNotBlank()) { "Volcengine speech api key is missing" }

        // NO_WRAP keeps the base64 text on one line with no line breaks inside the JSON string
        // value.
        val audioBase64 = Base64.encodeToString(audioBytes, Base64.NO_WRAP)
        // This UUID becomes the X-Api-Request-Id of the submit request and of every query, which
        // is how the queries refer to the same task.
        val taskId = UUID.randomUUID().toString()

        // Only the exact string "flash" takes the single-request path; any other value is treated
        // as standard.
        if (mode == "flash") {
            Result.success(recognizeFlash(audioBytes.size, taskId, resourceId, audioBase64, mimeType))
        } else {
            Result.success(recognizeStandard(taskId, resourceId, audioBase64, audioBytes.size, mimeType))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    private fun recognizeFlash(
        audioByteCount: Int,
        taskId: String,
        resourceId: String,
        audioBase64: String,
        mimeType: String,
    ): String {
        val url = "$speechApiUrl/recognize/flash"
        Timber.d(
            "Voice transcription flash prepared, url=%s, resourceId=%s, taskId=%s, audioBytes=%s, mimeType=%s, mode=flash",
            url,
            resourceId,
            taskId,
            audioByteCount,
            mimeType,
        )
        // The logged template puts a placeholder where the audio and the key would go, so neither
        // the base64 payload nor the secret is logged. The real body is built again below.
        val jsonBody = requestJson("<BASE64_AUDIO>")
        Timber.d(
            "Voice transcription flash curl template: curl -X POST '%s' -H 'Content-Type: application/json' -H 'X-Api-Resource-Id: %s' -H 'X-Api-Request-Id: %s' -H 'X-Api-Sequence: -1' -H 'X-Api-Key: <VOLCENGINE_SPEECH_API_KEY>' -d '%s'",
            url,
            resourceId,
            taskId,
            jsonBody,
        )
        val request = Request.Builder()
            .url(url)
            .addAuthHeaders(taskId, resourceId)
            .addHeader("X-Api-Sequence", "-1")
            .post(requestJson(audioBase64).toRequestBody(jsonMediaType))
            .build()

        // execute blocks the thread, which is why callers switch to the io dispatcher first.
        httpClient.newCall(request).execute().use { response ->
            val statusCode = response.header("X-Api-Status-Code")
            val statusMessage = response.header("X-Api-Message")
            val logId = response.header("X-Tt-Logid")
            // An OkHttp body can be read only once, so it is kept for both the log line and
            // parsing.
            val body = response.body?.string().orEmpty()
            Timber.d(
                "Voice transcription flash response, httpCode=%s, statusCode=%s, statusMessage=%s, logId=%s, body=%s",
                response.code,
                statusCode,
                statusMessage,
                logId,
                body.take(1000),
            )
            // The request needs both a 2xx HTTP code and the success header. For example, HTTP 200
            // with status 20000001 still fails here, because flash mode has no pending handling.
            check(response.isSuccessful && statusCode == SUCCESS_STATUS_CODE) {
                "Voice transcription flash failed, httpCode=${response.code}, statusCode=$statusCode, logId=$logId"
            }
            return parseResultText(body)
        }
    }

    private suspend fun recognizeStandard(
        taskId: String,
        resourceId: String,
        audioBase64: String,
        audioByteCount: Int,
        mimeType: String,
    ): String {
        val submitUrl = "$speechApiUrl/submit"
        Timber.d(
            "Voice transcription standard submit prepared, url=%s, resourceId=%s, taskId=%s, audioBytes=%s, mimeType=%s, mode=standard",
            submitUrl,
            resourceId,
            taskId,
            audioByteCount,
            mimeType,
        )
        val jsonBody = requestJson("<BASE64_AUDIO>")
        Timber.d(
            "Voice transcription standard submit curl template: curl -X POST '%s' -H 'Content-Type: application/json' -H 'X-Api-Resource-Id: %s' -H 'X-Api-Request-Id: %s' -H 'X-Api-Sequence: -1' -H 'X-Api-Key: <VOLCENGINE_SPEECH_API_KEY>' -d '%s'",
            submitUrl,
            resourceId,
            taskId,
            jsonBody,
        )
        val submitRequest = Request.Builder()
            .url(submitUrl)
            .addAuthHeaders(taskId, resourceId)
            .addHeader("X-Api-Sequence", "-1")
            .post(requestJson(audioBase64).toRequestBody(jsonMediaType))
            .build()

        // The submit response carries no transcript, so only its X-Tt-Logid header is kept and
        // forwarded to the queries.
        val taskLogId = httpClient.newCall(submitRequest).execute().use { response ->
            val statusCode = response.header("X-Api-Status-Code")
            val statusMessage = response.header("X-Api-Message")
            val logId = response.header("X-Tt-Logid")
            Timber.d(
                "Voice transcription submit response, httpCode=%s, statusCode=%s, statusMessage=%s, logId=%s, body=%s",
                response.code,
                statusCode,
                statusMessage,
                logId,
                response.body?.string().orEmpty().take(1000),
            )
            check(response.isSuccessful && statusCode == SUCCESS_STATUS_CODE) {
                "Voice transcription submit failed, httpCode=${response.code}, statusCode=$statusCode, logId=$logId"
            }
            // This may be null when the header is absent, and the queries then omit X-Tt-Logid.
            logId
        }

        return queryUntilCompleted(taskId, resourceId, taskLogId)
    }

    // Polls the submitted task every two seconds, up to 30 times
    private suspend fun queryUntilCompleted(
        taskId: String,
        resourceId: String,
        taskLogId: String?,
    ): String {
        // The delay also runs after the 30th attempt, so about 60 seconds of waiting, plus request
        // time, pass before the timeout error.
        repeat(30) { attempt ->
            val queryRequest = Request.Builder()
                .url("$speechApiUrl/query")
                .addAuthHeaders(taskId, resourceId)
                .apply {
                    if (taskLogId != null) {
                        addHeader("X-Tt-Logid", taskLogId)
                    }
                }
                .addHeader("X-Api-Sequence", "-1")
                .post("{}".toRequestBody(jsonMediaType))
                .build()

            httpClient.newCall(queryRequest).execute().use { response ->
                val statusCode = response.header("X-Api-Status-Code")
                val statusMessage = response.header("X-Api-Message")
                val logId = response.header("X-Tt-Logid")
                val body = response.body?.string().orEmpty()
                Timber.d(
                    "Voice transcription query response, attempt=%s, httpCode=%s, statusCode=%s, statusMessage=%s, logId=%s, body=%s",
                    attempt,
                    response.code,
                    statusCode,
                    statusMessage,
                    logId,
                    body.take(1000),
                )
                // Unlike the submit step, only the HTTP code is checked here; the status header is
                // judged by the when below.
                check(response.isSuccessful) {
                    "Voice transcription query failed, httpCode=${response.code}, statusCode=$statusCode, logId=$logId"
                }
                // A missing status header is null, matches neither known branch and fails.
                when (statusCode) {
                    // This is a non-local return from inside the inline repeat and use, so it ends
                    // queryUntilCompleted and closes the response.
                    SUCCESS_STATUS_CODE -> return parseResultText(body)
                    in PENDING_STATUS_CODES -> Unit
                    else -> error("Voice transcription query failed, statusCode=$statusCode, logId=$logId")
                }
            }

            delay(2_000)
        }
        error("Voice transcription query timed out, taskId=$taskId")
    }

    /**
     * The raw key is sent as a header on every request, and it is read from the field, not the
     * checked local copy.
     */
    private fun Request.Builder.addAuthHeaders(taskId: String, resourceId: String): Request.Builder {
        return addHeader("X-Api-Resource-Id", resourceId)
            .addHeader("X-Api-Request-Id", taskId)
            .addHeader("X-Api-Key", speechApiKey)
    }

    /**
     * Both modes send the same options. The user id is the current Matrix session id.
     */
    private fun requestJson(audioBase64: String): String {
        return JSONObject()
            .put(
                "user",
                JSONObject().put("uid", matrixClient.sessionId.value),
            )
            .put(
                "audio",
                JSONObject().put("data", audioBase64),
            )
            .put(
                "request",
                JSONObject()
                    .put("model_name", "bigmodel")
                    .put("enable_itn", true)
                    .put("enable_punc", true)
                    .put("enable_ddc", true)
                    .put("show_utterances", true),
            )
            .toString()
    }

    private fun parseResultText(body: String): String {
        val root = JSONObject(body)
        // getJSONObject and getString throw JSONException when "result" or "text" is missing, and
        // blank text becomes null so that checkNotNull rejects it.
        val resultText = root.getJSONObject("result").getString("text").ifBlank { null }
        return checkNotNull(resultText) { "Voice transcription result is empty" }
    }

    private companion object {
        const val SPEECH_MODE = "flash"
        /**
         * Left blank, so the resource id is derived from the mode on each call.
         */
        const val SPEECH_RESOURCE_ID = ""
        const val SUCCESS_STATUS_CODE = "20000000"
        /**
         * These codes keep the polling loop going; any other non-success code ends it with an
         * error.
         */
        val PENDING_STATUS_CODES = setOf("20000001", "20000002")
    }
}
