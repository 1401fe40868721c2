/*
 * Resolves string resources through the Resources object it is given.
 */
package io.element.android.services.toolbox.impl.strings

import android.content.res.Resources
import androidx.annotation.StringRes

class AndroidStringProvider(private val resources: Resources) {
    fun getString(@StringRes resId: Int): String = resources.getString(resId)

    /**
     * The arguments fill the resource's format placeholders in order.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)
}
