/*
 * Symbol wraps one nullable string, symbol, and an integer classId, and implements many unrelated
 * callback interfaces over that pair. construct, evaluate and toString branch on classId. The
 * other methods use symbol as a value: a pattern passed to a splitter, a session id for periodic
 * work, text to match in emoji processing, the group length in offset mapping, or a user id to
 * share. Each constructor sets classId, either to its own code or to the caller's, so which
 * methods give useful results depends on how the object was built. symbol stays mutable after
 * construction and is read at call time.
 */
package kotlinx.coroutines.internal

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.compose.ui.text.input.OffsetMapping
import androidx.emoji2.text.EmojiProcessor
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import com.google.common.base.Splitter
import com.google.common.base.`Splitter$1`
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.teambuddie.app.R
import io.element.android.libraries.androidutils.system.startSharePlainTextIntent
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.impl.workmanager.VacuumDatabaseWorker
import io.element.android.libraries.workmanager.api.WorkManagerRequestBuilder
import io.element.android.libraries.workmanager.api.WorkManagerRequestType
import io.element.android.libraries.workmanager.api.WorkManagerRequestWrapper
import io.element.android.libraries.workmanager.api.WorkManagerWorkerType
import io.element.android.libraries.workmanager.api.workManagerTag
import io.sentry.protocol.SentryId
import io.sentry.util.LazyEvaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.internal.`ChannelFlow$collect$2`
import kotlinx.coroutines.withContext
import kotlinx.datetime.internal.format.parser.NumberConsumptionError
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.TimeUnit

public open class Symbol : EmojiProcessor.EmojiProcessCallback<Symbol>, Splitter.Strategy, ObjectConstructor<Any>,
    OffsetMapping, WorkManagerRequestBuilder, LazyEvaluator.Evaluator<Any?>, NumberConsumptionError {

    /**
     * Passes the splitter, the text, symbol and a fixed 1 to `Splitter$1`; the returned iterator
     * yields the split pieces.
     */
    override fun iterator(splitter: Splitter, toSplit: CharSequence): Iterator<String> {
        return `Splitter$1`(splitter, toSplit, this.symbol, 1)
    }

    /**
     * Builds one periodic request that repeats every 1 day. It is tagged from symbol and the
     * DB_VACUUM type, and symbol is also passed to the worker as session_id. The method always
     * returns success wrapping that single request.
     */
    override suspend fun build(): Result<List<WorkManagerRequestWrapper>> {
        val inputData = Data.Builder()
            .putString("session_id", symbol)
            .build()
        // The work runs only while the device is idle and storage is not low, and it needs no
        // network.
        val workRequest =
            PeriodicWorkRequestBuilder<VacuumDatabaseWorker>(
                1,
                TimeUnit.DAYS
            )
                .addTag(workManagerTag(
                    symbol,
                    WorkManagerRequestType.DB_VACUUM
                ))
                .setInputData(inputData)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                        .setRequiresDeviceIdle(true)
                        .setRequiresStorageNotLow(true)
                        .build()
                )
                .build()
        return Result.success(listOf(WorkManagerRequestWrapper(workRequest, WorkManagerWorkerType.Default)))
    }

    override fun getResult(): Symbol {
        return this
    }

    /**
     * Every classId, including codes not listed, throws JsonIOException with symbol as its
     * message, so no instance is ever returned.
     */
    override fun construct(): Any {
        when (classId) {
            4 -> throw JsonIOException(symbol)
            5 -> throw JsonIOException(symbol)
            6 -> throw JsonIOException(symbol)
            7 -> throw JsonIOException(symbol)
            8 -> throw JsonIOException(symbol)
            else -> throw JsonIOException(symbol)
        }
    }

    /**
     * classId 15 and unlisted codes return symbol unchanged; 16 returns it with every dash
     * removed, e.g. "ab-cd" gives "abcd".
     */
    override fun evaluate(): Any? {
        when (classId) {
            15 -> return this.symbol
            // One fixed short value is first swapped for a longer fixed value; the !! throws if
            // symbol is null.
            16 -> return (if (this.symbol == "0000-0000") "00000000-0000-0000-0000-000000000000" else this.symbol)!!.replace(
                "-",
                ""
            )
            else -> return this.symbol
        }
    }

    /**
     * For example, symbol x gives expected 'x'.
     */
    override fun errorMessage(): String {
        return "expected '" + this.symbol + '\''
    }

    /**
     * Adds one position per full group of 4 characters: offset 5 becomes 5 + 1 = 6. At the very
     * end of text whose length is a multiple of 4 the last group adds nothing, so with length 8,
     * offset 8 gives 8 + 2 - 1 = 9.
     */
    override fun originalToTransformed(offset: Int): Int {
        if (offset == 0) {
            return 0
        }
        val every4char = offset / 4
        return if (offset == this.symbol!!.length && offset % 4 == 0) offset + every4char - 1 else offset + every4char
    }

    /**
     * Inverse mapping, one position removed per 5: 6 gives 6 - 1 = 5 and 9 gives 9 - 1 = 8,
     * matching the examples above.
     */
    override fun transformedToOriginal(offset: Int): Int {
        return offset - offset / 5
    }

    override fun handleEmoji(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        rasterizer: TypefaceEmojiRasterizer
    ): Boolean {
        // Compares only the span start..end with symbol. On a match it keeps the lowest two bits
        // of rasterizer.mCache, sets the bit worth 4 and returns false. Otherwise it returns true
        // and leaves the rasterizer alone.
        if (TextUtils.equals(charSequence.subSequence(start, end), symbol)) {
            rasterizer.mCache = 4 or (3 and rasterizer.mCache)
            return false
        }
        return true
    }

    /**
     * symbol stays null here.
     */
    constructor() {
        classId = 20
    }

    constructor(symbol: String?, classId: Int, flag: Boolean) {
        this.classId = classId
        this.symbol = symbol
    }

    /**
     * Builds a slash path from the parent's symbol: parent "a" and name "b" give "a/b". With no
     * parent, the name alone is used.
     */
    constructor(name: String?, parent: Symbol?) {
        classId = 12
        symbol = if (parent != null) parent.symbol + "/" + name else name
    }

    constructor(sentryId: SentryId?, symbol: String?) {
        classId = 16
        this.symbol = symbol
    }

    /**
     * Every branch stores symbol unchanged, so classId only affects the other methods.
     */
    constructor(symbol: String, classId: Int) {
        this.classId = classId
        when (classId) {
            10 -> this.symbol = symbol
            11 -> this.symbol = symbol
            13 -> this.symbol = symbol
            19 -> this.symbol = symbol
            else -> this.symbol = symbol
        }
    }

    // Reads the push API base URL from the application meta-data, without trailing slashes
    constructor(context: Context) {
        // A missing value becomes an empty string, and trimEnd strips every trailing slash, so
        // "h/x//" becomes "h/x".
        classId = 14
        val baseUrl = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            .getString("TEAMBUDDIE_PUSH_API_BASE_URL")
        symbol = (baseUrl ?: "").trimEnd('/')
    }

    suspend fun unbind(userName: String?, platform: String?): Result<Any?> {
        val resBody: JSONObject = JSONObject()
            .put("userName", userName)
            .put("platform", platform)
        return request("unbind", resBody)
    }

    /**
     * deviceToken is sent under registrationId. org.json drops a key whose value is null, so a
     * null argument leaves that field out of the body.
     */
    suspend fun bind(userName: String?, deviceToken: String?, platform: String?): Result<Any?> {
        val resBody: JSONObject = JSONObject()
            .put("userName", userName)
            .put("registrationId", deviceToken)
            .put("platform", platform)
        return request("bind", resBody)
    }

    /**
     * Runs on Dispatchers.IO the block built by `ChannelFlow$collect$2` from this object, the
     * action and the body, and returns the Result that block produces.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun request(action: String?, resBody: JSONObject?): Result<Any?> = withContext(
        Dispatchers.IO,
        `ChannelFlow$collect$2`(this, action, resBody, null, 14) as suspend CoroutineScope.() -> Result<Any?>
    )

    /**
     * Builds a permalink for the user id held in symbol. On success it starts a plain-text share
     * intent with the action_share and error_no_compatible_app_found strings; on failure it only
     * logs the error.
     */
    public fun onShareUser(context: Context, permalinkBuilder: DefaultPermalinkBuilder) {
        val link = permalinkBuilder.permalinkForUser(symbol)
        link.onSuccess { permalink ->
            context.startSharePlainTextIntent(
                context.getString(R.string.action_share),
                permalink,
                null,
                context.getString(R.string.error_no_compatible_app_found),
            )
        }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * classId 0 wraps symbol in angle brackets, e.g. <a>. 18 returns symbol itself and throws if
     * it is null. Any other code uses the default Any text.
     */
    override fun toString(): String {
        when (classId) {
            0 -> return "<" + this.symbol + '>'
            18 -> return symbol as String
            else -> {return super.toString()}
        }
    }

    /**
     * Fixed at construction; construct, evaluate and toString branch on it.
     */
    @JvmField
    val classId: Int

    /**
     * Most methods read this at call time, so assigning it after construction changes their
     * results.
     */
    @JvmField
    var symbol: String? = null
}
