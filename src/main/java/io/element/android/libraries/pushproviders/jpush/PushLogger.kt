package io.element.android.libraries.pushproviders.jpush

import timber.log.Timber

internal const val TAG = "JPushProvider"

/** The push diagnostics log: one line a stage, such as "stage=device_bind result=success". */
object PushLogger {
    fun d(tag: String, message: String) = Timber.tag(tag).d(message)
}
