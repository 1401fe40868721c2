package io.element.android.x.update

/**
 * Data class, so equality, hashCode and copy cover all six fields.
 */
data class ClientVersionUpdate(
        val versionName: String,
        val buildNumber: Long,
        val minBuildNumber: Long,
        val releaseNotes: String,
        val downloadUrl: String,
        val forceUpdate: Boolean,
)
