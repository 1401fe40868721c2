/*
 * Checks by cast that the callback data is Unit, throwing otherwise, and then discards it.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal object TimelineCreatePollCallback: Function1<Any?, Unit> {
    override fun invoke(callbackData: Any?) {
        callbackData as Unit
    }
}
