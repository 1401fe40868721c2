package io.element.android.libraries.core.meta

data class BuildMeta(
    // The scheme of the app's deep links, such as "teambuddie" in teambuddie://open/...
    val deepLinkScheme: String,
)
