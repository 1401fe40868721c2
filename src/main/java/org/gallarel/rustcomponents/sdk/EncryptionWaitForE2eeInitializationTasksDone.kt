/*
 * Passes its Unit argument straight back, so the result is Unit.
 */
package org.gallarel.rustcomponents.sdk

import kotlin.Unit

internal object EncryptionWaitForE2eeInitializationTasksDone : Function1<Unit, Unit> {
    override fun invoke(it: Unit) =
        it
}
