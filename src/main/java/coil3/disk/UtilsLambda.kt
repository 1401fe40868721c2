/*
 * Acts as a zero-argument factory whose result is chosen by the classId given at construction, so
 * one class can back many lazy values; the shared disk cache uses id 0. Each invoke returns the
 * value for its id: a disk cache sized from the volume, network defaults, a main-thread handler, a
 * scheduled executor, a JSON media type, blur styling, enum and set serializers, or UI state.
 */
package coil3.disk

import android.os.Handler
import android.os.Looper
import android.os.StatFs
import androidx.collection.LruCache
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import coil3.network.CacheStrategy
import coil3.network.UncoordinatedConcurrentRequestStrategy
import coil3.network.okhttp.internal.CallFactoryNetworkClient
import com.brimelio.internal.BrimeLioThreadFactory
import dev.chrisbanes.haze.HazeArea
import dev.chrisbanes.haze.HazeDefaults
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import io.element.android.compound.theme.feishuColorsLight
import io.element.android.features.call.impl.data.WidgetMessage
import io.element.android.features.call.impl.ui.loggerTag
import io.element.android.features.home.impl.roomlist.SecurityBannerState
import io.element.android.features.home.impl.search.MessageSearchHit
import io.element.android.features.licenses.impl.model.License
import java.util.concurrent.Executors
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okio.FileSystem
import timber.log.Timber

class UtilsLambda(private val classId: Int) : () -> Any? {

  override fun invoke(): Any? {
    return when (classId) {
      0 -> {
        val fileSystem = FileSystem.SYSTEM
        // The cache lives in a fixed subdirectory of the system temporary directory.
        val cacheDirectory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache")
        // 2% of the volume, kept between 10 MiB and 250 MiB.
        val directorySize =
          try {
            // mkdir creates the directory if needed, so StatFs gets a real path. blockCount times
            // blockSize is the total volume size. For a 64 GiB volume, 2% is about 1.28 GiB, which
            // is clamped to 250 MiB. For a 256 MiB volume, 2% is 5,368,709 bytes, which is raised
            // to 10 MiB.
            val stats = StatFs(cacheDirectory.toFile().apply { this.mkdir() }.absolutePath)
            val size = (stats.blockCountLong * stats.blockSizeLong * 0.02).toLong()
            size.coerceIn(10485760L, 262144000L)
          } catch (_: Exception) {
            // Any failure while measuring the volume falls back to the 10 MiB minimum.
            10485760L
          }
        RealDiskCache(directorySize, fileSystem, cacheDirectory)
      }
      1 -> CacheStrategy.DEFAULT
      2 -> UncoordinatedConcurrentRequestStrategy.UNCOORDINATED
      3 -> CallFactoryNetworkClient(OkHttpClient())
      // Ids 4 to 9 produce only Unit.
      4 ->
        Unit
      5 ->
        Unit
      6 ->
        Unit
      7 ->
        Unit
      8 ->
        Unit
      9 ->
        Unit
      10 -> Handler(Looper.getMainLooper())
      11 -> Executors.newSingleThreadScheduledExecutor(BrimeLioThreadFactory("BrimeLioReplayThread", 0))
      // toMediaType throws on a malformed string, and the catch turns that into null, so callers
      // of id 12 must accept null.
      12 ->
        try {
          "application/json; charset=utf-8".toMediaType()
        } catch (_: Throwable) {
          null
        }
      13 -> HazeArea()
      14 -> LruCache<Any, Any>(50)
      // Color.Unspecified is not specified, so the tint uses the color unchanged and the 0.7 alpha
      // scaling is skipped.
      15 -> {
        val color = Color.Unspecified
        val tint = HazeTint(if (color.isSpecified) color.copy(alpha = color.alpha * 0.7f) else color)
        HazeStyle(color, tint, HazeDefaults.blurRadius)
      }
      16 -> feishuColorsLight
      17 -> WidgetMessage.Direction.serializer()
      18 -> WidgetMessage.Action.serializer()
      // Serial names are paired by index with values(), so the array must follow the enum's
      // declaration order and size. No constant carries annotations.
      19 -> createAnnotatedEnumSerializer(
        "io.element.android.features.call.impl.data.WidgetMessage.Action",
        WidgetMessage.Action.values(),
        arrayOf("io.element.join", "im.vector.hangup", "io.element.close", "send_event", "content_loaded"),
        arrayOf<Array<Annotation>?>(null, null, null, null, null),
      )
      20 ->
        createAnnotatedEnumSerializer(
          "io.element.android.features.call.impl.data.WidgetMessage.Direction",
          WidgetMessage.Direction.values(),
          arrayOf("fromWidget", "toWidget"),
          arrayOf<Array<Annotation>?>(null, null),
        )
      // Each call returns a new state holding false.
      21 -> { mutableStateOf(false) }
      22 -> { mutableStateOf(false) }
      // Logs a warning under loggerTag and yields Unit.
      23 -> { Timber.tag(loggerTag.symbol).w("Audio focus lost") }
      24 -> Unit
      25 -> SecurityBannerState.None
      26 -> HashSetSerializer(StringSerializer, 1)
      27 -> HashSetSerializer(MessageSearchHit.serializer(), 1)
      // Any id outside 0 to 28 gets the same License set serializer as id 28.
      28 -> HashSetSerializer(License.serializer(), 1)
      else -> HashSetSerializer(License.serializer(), 1)
    }
  }

}
