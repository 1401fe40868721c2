/*
 * Identity mapping for a Unit result that returns its argument unchanged, so no conversion
 * happens.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object GrantLoginWithQrCodeHandlerScan6 : Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        return it
    }
}
