package io.element.android.libraries.pushproviders.jpush

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The device binding API: ties a user name to this device's JPush registration id, so that the
 * push service can reach the user. Each call posts JSON to baseUrl/bind or baseUrl/unbind.
 */
class JPushDeviceBindingClient(context: Context) {
    // Reads the push API base URL from the application meta-data, without trailing slashes
    val baseUrl: String = (
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            ?.getString("TEAMBUDDIE_PUSH_API_BASE_URL") ?: ""
        ).trimEnd('/')

    private val httpClient = OkHttpClient()

    suspend fun bind(userName: String, registrationId: String, devicePlatform: String): Result<Unit> =
        request("bind", JSONObject().put("userName", userName).put("registrationId", registrationId).put("platform", devicePlatform))

    suspend fun unbind(userName: String, devicePlatform: String): Result<Unit> =
        request("unbind", JSONObject().put("userName", userName).put("platform", devicePlatform))

    /** A refusal becomes a JPushDeviceRequestException, retryable when the server failed. */
    private suspend fun request(action: String, body: JSONObject): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder()
                .url("$baseUrl/$action")
                .post(body.toString().toRequestBody("application/json".toMediaType()))
                .build()
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw JPushDeviceRequestException("Device $action failed with HTTP ${response.code}", retryable = response.code >= 500)
                }
            }
        }
    }
}
