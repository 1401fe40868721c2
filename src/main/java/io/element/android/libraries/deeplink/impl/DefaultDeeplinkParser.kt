/*
 * Holds the build metadata, including the app's deep link scheme.
 */
package io.element.android.libraries.deeplink.impl

import io.element.android.libraries.core.meta.BuildMeta

class DefaultDeeplinkParser(
    val buildMeta: BuildMeta,
)
