/*
 * Implements the push API's foreground-service manager interface and adds nothing to it except the
 * Context it is built with.
 */
package io.element.android.libraries.push.impl.push

import android.content.Context
import io.element.android.libraries.push.api.push.FetchPushForegroundServiceManager

class DefaultFetchPushForegroundServiceManager(
    val context: Context,
) : FetchPushForegroundServiceManager
