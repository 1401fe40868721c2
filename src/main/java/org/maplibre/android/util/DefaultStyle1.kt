/*
 * Rebuilds objects from an Android Parcel for many unrelated types (verification requests, widget
 * settings, attachment and media-viewer data, a navigation target, and MapLibre geometry, options
 * and offline regions) through one Parcelable.Creator. The classId given at construction picks the
 * branch in both createFromParcel and newArray, and the two switches use the same numbering, so
 * one id pairs a type with arrays of that same type. Each branch reads fields in a fixed sequence,
 * and that sequence is the wire format. If one read is added, dropped or reordered, every read
 * after it lands on the wrong bytes.
 */
package org.maplibre.android.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import io.element.android.libraries.matrix.api.core.DeviceId
import io.element.android.libraries.matrix.api.core.FlowId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.api.verification.SessionVerificationRequestDetails
import io.element.android.libraries.matrix.api.verification.VerificationRequest
import io.element.android.libraries.matrix.api.widget.MatrixWidgetSettings
import io.element.android.libraries.matrix.ui.components.AttachmentThumbnailInfo
import io.element.android.libraries.matrix.ui.components.AttachmentThumbnailType
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.api.local.LocalMedia
import io.element.android.x.MainNode
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.geometry.LatLngQuad
import org.maplibre.android.geometry.LatLngSpan
import org.maplibre.android.geometry.ProjectedMeters
import org.maplibre.android.maps.MapLibreMapOptions
import org.maplibre.android.offline.OfflineGeometryRegionDefinition
import org.maplibre.android.offline.OfflineTilePyramidRegionDefinition

// One creator shared by several parcelable types; classId selects the type to build.
class `DefaultStyle$1`(@JvmField val classId: Int) : Parcelable.Creator<Any> {

    /**
     * Dispatches on classId and reads straight from the parcel's current position. Some branches
     * hand the parcel to a constructor or to another type's CREATOR. Others read each field here
     * and then call the constructor. Any classId outside 0 to 22, negative values included, falls
     * through to TileServerOptions.
     */
    public override fun createFromParcel(parcel: Parcel): Any {
        when (classId) {
            0 -> return DefaultStyle(parcel)
            1 -> {
                val user = MatrixUser.CREATOR.createFromParcel(parcel)
                // The FlowId is read and not kept, but the read still moves the position so the
                // device id that follows starts in the right place.
                parcel.readSerializable() as FlowId
                // The serialized wrapper is cast to DeviceId and unwrapped to its value. A null or
                // differently typed object throws here.
                val deviceId = (parcel.readSerializable() as DeviceId).value
                val deviceDisplayName = parcel.readString()
                val timestamp = parcel.readLong()
                // The timestamp is read last but passed first. Constructor argument order is
                // independent of parcel order, which is fixed by the reads above.
                return SessionVerificationRequestDetails(timestamp, user, deviceId, deviceDisplayName)
            }
            2 -> {
                // Cases 2 and 3 read the same nested SessionVerificationRequestDetails layout and
                // differ only in the wrapper they build.
                val details = SessionVerificationRequestDetails.CREATOR.createFromParcel(parcel)
                return VerificationRequest.Incoming.OtherSession(details)
            }
            3 -> {
                val details = SessionVerificationRequestDetails.CREATOR.createFromParcel(parcel)
                return VerificationRequest.Incoming.User(details)
            }
            4 -> {
                // One int is read and discarded before the shared instance is returned, so the
                // position moves past it. Cases 10 and 14 do the same.
                parcel.readInt()
                return VerificationRequest.Outgoing.CurrentSession.INSTANCE
            }
            5 -> {
                // The id arrives as a serialized UserId and is unwrapped to its value before
                // building the outgoing request.
                val userId = (parcel.readSerializable() as UserId).value
                return VerificationRequest.Outgoing.User(userId)
            }
            6 -> {
                val widgetId = parcel.readString()
                // An int stands in for the boolean: 0 gives false, and any other value, such as 1,
                // gives true.
                val initAfterContentLoad = parcel.readInt() != 0
                val rawUrl = parcel.readString()
                // rawUrl is read after the flag but passed before it, matching the constructor's
                // parameter order rather than the read order.
                return MatrixWidgetSettings(widgetId, rawUrl, initAfterContentLoad)
            }
            7 -> {
                val type = AttachmentThumbnailType.CREATOR.createFromParcel(parcel)
                // The nested MediaSource is resolved with this class's class loader.
                // readParcelable yields null when a null was parceled.
                val source = parcel.readParcelable<MediaSource>(AttachmentThumbnailInfo::class.java.getClassLoader())
                val textContent = parcel.readString()
                val blurHash = parcel.readString()
                return AttachmentThumbnailInfo(type, source, textContent, blurHash)
            }
            // The enum is stored by name. A null string fails the non-null assertion, and an
            // unknown name makes valueOf throw IllegalArgumentException.
            8 -> return AttachmentThumbnailType.valueOf(parcel.readString()!!)
            9 -> {
                val filename = parcel.readString()
                val caption = parcel.readString()
                // The formatted caption is read as a CharSequence through the platform creator
                // rather than as a plain String.
                val formattedCaption = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                val mimeType = parcel.readString()
                // A nullable Long is stored as an int flag followed by the value only when
                // present. For example, flag 0 gives null and reads nothing more, while flag 1
                // followed by 2048 gives 2048.
                val fileSize = if (parcel.readInt() == 0) null else parcel.readLong()
                val formattedFileSize = parcel.readString()
                val fileExtension = parcel.readString()
                // A null serialized object yields a null senderId instead of throwing, thanks to
                // the nullable cast.
                val senderId = (parcel.readSerializable() as UserId?)?.value
                val senderName = parcel.readString()
                val senderAvatar = parcel.readString()
                val dateSent = parcel.readString()
                val dateSentFull = parcel.readString()
                var waveform: ArrayList<Float>? = null
                // The waveform uses a presence flag, then a count, then that many floats. For
                // example, 1, 3, 0.1, 0.5, 0.2 builds a three-element list.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    waveform = ArrayList<Float>(size)
                    // A count of 0 leaves an empty list, which is different from null. Null
                    // happens only when the presence flag is 0.
                    for (i in 0..<size) {
                        waveform.add(parcel.readFloat())
                    }
                }
                val duration = parcel.readString()
                return MediaInfo(
                    filename,
                    caption,
                    formattedCaption,
                    mimeType,
                    fileSize,
                    formattedFileSize,
                    fileExtension,
                    senderId,
                    senderName,
                    senderAvatar,
                    dateSent,
                    dateSentFull,
                    waveform,
                    duration
                )
            }
            10 -> {
                parcel.readInt()
                return MediaViewerEntryPoint.MediaViewerMode.SingleMedia.INSTANCE
            }
            11 -> {
                // Cases 11 and 12 share this layout: one nested Timeline.Mode, loaded with the
                // enclosing mode class's class loader.
                val timelineMode = parcel.readParcelable<Timeline.Mode>(
                    MediaViewerEntryPoint.MediaViewerMode.TimelineFilesAndAudios::class.java.getClassLoader()
                )
                return MediaViewerEntryPoint.MediaViewerMode.TimelineFilesAndAudios(timelineMode)
            }
            12 -> {
                val timelineMode = parcel.readParcelable<Timeline.Mode>(
                    MediaViewerEntryPoint.MediaViewerMode.TimelineImagesAndVideos::class.java.getClassLoader()
                )
                return MediaViewerEntryPoint.MediaViewerMode.TimelineImagesAndVideos(timelineMode)
            }
            13 -> {
                // The Uri comes first, then a full MediaInfo in the case 9 layout, read in place
                // through MediaInfo's own creator.
                val uri = parcel.readParcelable<Uri>(LocalMedia::class.java.getClassLoader())
                val info = MediaInfo.CREATOR.createFromParcel(parcel)
                return LocalMedia(uri, info)
            }
            14 -> {
                parcel.readInt()
                return MainNode.RootNavTarget.INSTANCE
            }
            15 -> return LatLng(parcel)
            16 -> {
                // The bounds are read as north, east, south, west and passed to the constructor in
                // that same order.
                val latitudeNorth = parcel.readDouble()
                val longitudeEast = parcel.readDouble()
                val latitudeSouth = parcel.readDouble()
                val longitudeWest = parcel.readDouble()
                return LatLngBounds(latitudeNorth, longitudeEast, latitudeSouth, longitudeWest)
            }
            17 -> {
                // Each LatLng(parcel) call consumes one point, so the corners are taken in the
                // order top-left, top-right, bottom-right, bottom-left.
                val topLeft = LatLng(parcel)
                val topRight = LatLng(parcel)
                val bottomRight = LatLng(parcel)
                val bottomLeft = LatLng(parcel)
                return LatLngQuad(topLeft, topRight, bottomRight, bottomLeft)
            }
            18 -> {
                // The object starts empty and its latitude span and longitude span are filled in
                // read order.
                val latLngSpan = LatLngSpan()
                latLngSpan.latitudeSpan = parcel.readDouble()
                latLngSpan.longitudeSpan = parcel.readDouble()
                return latLngSpan
            }
            19 -> {
                val projectedMeters = ProjectedMeters()
                // Northing is read before easting. Swapping the two lines would exchange the axes.
                projectedMeters.northing = parcel.readDouble()
                projectedMeters.easting = parcel.readDouble()
                return projectedMeters
            }
            20 -> {
                // A fresh options object first gets fixed defaults. Each of these defaults is
                // later replaced by a value read from the parcel, so the returned object reflects
                // the parcel.
                val mapLibreMapOptions = MapLibreMapOptions()
                mapLibreMapOptions.compassEnabled = true
                mapLibreMapOptions.fadeCompassFacingNorth = true
                mapLibreMapOptions.compassGravity = Gravity.TOP or Gravity.END
                mapLibreMapOptions.logoEnabled = true
                mapLibreMapOptions.logoGravity = Gravity.BOTTOM or Gravity.START
                mapLibreMapOptions.attributionTintColor = Color.WHITE
                mapLibreMapOptions.attributionEnabled = true
                mapLibreMapOptions.attributionGravity = Gravity.BOTTOM or Gravity.START
                mapLibreMapOptions.minZoom = 0.0
                mapLibreMapOptions.maxZoom = 25.5
                mapLibreMapOptions.minPitch = 0.0
                mapLibreMapOptions.maxPitch = 60.0
                mapLibreMapOptions.rotateGesturesEnabled = true
                mapLibreMapOptions.scrollGesturesEnabled = true
                mapLibreMapOptions.horizontalScrollGesturesEnabled = true
                mapLibreMapOptions.tiltGesturesEnabled = true
                mapLibreMapOptions.zoomGesturesEnabled = true
                mapLibreMapOptions.doubleTapGesturesEnabled = true
                mapLibreMapOptions.quickZoomGesturesEnabled = true
                mapLibreMapOptions.prefetchesTiles = true
                mapLibreMapOptions.prefetchZoomDelta = 4
                mapLibreMapOptions.zMediaOverlay = false
                mapLibreMapOptions.localIdeographFontFamilyEnabled = true
                mapLibreMapOptions.crossSourceCollisions = true
                mapLibreMapOptions.actionJournalEnabled = false
                mapLibreMapOptions.actionJournalPath = ""
                // The log file size default works out to 1024 × 1024 = 1,048,576.
                mapLibreMapOptions.actionJournalLogFileSize = 1024L * 1024
                mapLibreMapOptions.actionJournalLogFileCount = 5L
                mapLibreMapOptions.actionJournalRenderingReportInterval = 60
                // Parceled fields start here. The camera position comes first and may be null.
                mapLibreMapOptions.cameraPosition =
                    parcel.readParcelable<CameraPosition>(CameraPosition::class.java.getClassLoader())
                // Booleans are stored as single bytes: 0 gives false and any other value gives
                // true.
                mapLibreMapOptions.debugActive = parcel.readByte().toInt() != 0
                mapLibreMapOptions.compassEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.compassGravity = parcel.readInt()
                // The margins come back as a whole int array. Its length is whatever was parceled
                // and is not checked here.
                mapLibreMapOptions.compassMargins = parcel.createIntArray()
                mapLibreMapOptions.fadeCompassFacingNorth = parcel.readByte().toInt() != 0
                // The compass image is parceled as a Bitmap and wrapped in a BitmapDrawable. When
                // a null was parceled, compassImage is not assigned.
                val parcelable = parcel.readParcelable<Bitmap>(MapLibreMapOptions::class.java.getClassLoader())
                if (parcelable != null) {
                    mapLibreMapOptions.compassImage = BitmapDrawable(parcelable)
                }
                mapLibreMapOptions.logoEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.logoGravity = parcel.readInt()
                mapLibreMapOptions.logoMargins = parcel.createIntArray()
                mapLibreMapOptions.attributionEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.attributionGravity = parcel.readInt()
                mapLibreMapOptions.attributionMargins = parcel.createIntArray()
                mapLibreMapOptions.attributionTintColor = parcel.readInt()
                mapLibreMapOptions.minZoom = parcel.readDouble()
                mapLibreMapOptions.maxZoom = parcel.readDouble()
                mapLibreMapOptions.minPitch = parcel.readDouble()
                mapLibreMapOptions.maxPitch = parcel.readDouble()
                mapLibreMapOptions.rotateGesturesEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.scrollGesturesEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.horizontalScrollGesturesEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.tiltGesturesEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.zoomGesturesEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.doubleTapGesturesEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.quickZoomGesturesEnabled = parcel.readByte().toInt() != 0
                // The base URI, the font family and the journal path are plain strings and may
                // come back null.
                mapLibreMapOptions.apiBaseUri = parcel.readString()
                mapLibreMapOptions.textureMode = parcel.readByte().toInt() != 0
                mapLibreMapOptions.translucentTextureSurface = parcel.readByte().toInt() != 0
                mapLibreMapOptions.prefetchesTiles = parcel.readByte().toInt() != 0
                mapLibreMapOptions.prefetchZoomDelta = parcel.readInt()
                mapLibreMapOptions.zMediaOverlay = parcel.readByte().toInt() != 0
                mapLibreMapOptions.localIdeographFontFamilyEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.localIdeographFontFamily = parcel.readString()
                // Font families arrive as a string array, read after the single font family
                // string.
                mapLibreMapOptions.localIdeographFontFamilies = parcel.createStringArray()
                mapLibreMapOptions.pixelRatio = parcel.readFloat()
                mapLibreMapOptions.foregroundLoadColor = parcel.readInt()
                mapLibreMapOptions.crossSourceCollisions = parcel.readByte().toInt() != 0
                mapLibreMapOptions.actionJournalEnabled = parcel.readByte().toInt() != 0
                mapLibreMapOptions.actionJournalPath = parcel.readString()
                mapLibreMapOptions.actionJournalLogFileSize = parcel.readLong()
                mapLibreMapOptions.actionJournalLogFileCount = parcel.readLong()
                // This is the last field of the options layout. A mismatch anywhere above shows up
                // as wrong values here or as a read past the data.
                mapLibreMapOptions.actionJournalRenderingReportInterval = parcel.readInt()
                return mapLibreMapOptions
            }
            // The offline region definitions read their own layouts through their parcel
            // constructors.
            21 -> return OfflineGeometryRegionDefinition(parcel)
            22 -> return OfflineTilePyramidRegionDefinition(parcel)
            else -> return TileServerOptions(parcel)
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun newArray(size: Int): Array<Any?> {
        // The typed array is cast to Array<Any?>, which is why the unchecked warning is
        // suppressed. The array keeps its specific element type at runtime, so storing an object
        // of another type in it throws ArrayStoreException. Unknown ids map to TileServerOptions,
        // matching createFromParcel.
        return when (classId) {
            0 -> arrayOfNulls<DefaultStyle>(size)
            1 -> arrayOfNulls<SessionVerificationRequestDetails>(size)
            2 -> arrayOfNulls<VerificationRequest.Incoming.OtherSession>(size)
            3 -> arrayOfNulls<VerificationRequest.Incoming.User>(size)
            4 -> arrayOfNulls<VerificationRequest.Outgoing.CurrentSession>(size)
            5 -> arrayOfNulls<VerificationRequest.Outgoing.User>(size)
            6 -> arrayOfNulls<MatrixWidgetSettings>(size)
            7 -> arrayOfNulls<AttachmentThumbnailInfo>(size)
            8 -> arrayOfNulls<AttachmentThumbnailType>(size)
            9 -> arrayOfNulls<MediaInfo>(size)
            10 -> arrayOfNulls<MediaViewerEntryPoint.MediaViewerMode.SingleMedia>(size)
            11 -> arrayOfNulls<MediaViewerEntryPoint.MediaViewerMode.TimelineFilesAndAudios>(size)
            12 -> arrayOfNulls<MediaViewerEntryPoint.MediaViewerMode.TimelineImagesAndVideos>(size)
            13 -> arrayOfNulls<LocalMedia>(size)
            14 -> arrayOfNulls<MainNode.RootNavTarget>(size)
            15 -> arrayOfNulls<LatLng>(size)
            16 -> arrayOfNulls<LatLngBounds>(size)
            17 -> arrayOfNulls<LatLngQuad>(size)
            18 -> arrayOfNulls<LatLngSpan>(size)
            19 -> arrayOfNulls<ProjectedMeters>(size)
            20 -> arrayOfNulls<MapLibreMapOptions>(size)
            21 -> arrayOfNulls<OfflineGeometryRegionDefinition>(size)
            22 -> arrayOfNulls<OfflineTilePyramidRegionDefinition>(size)
            else -> arrayOfNulls<TileServerOptions>(size)
        } as Array<Any?>
    }
}
