package org.maplibre.compose.location

import org.maplibre.compose.util.ClickResult

public class `LocationPuckKt$$ExternalSyntheticLambda2`(
    @JvmField public val `f$0`: UserLocationState,
    // Selects the merged lambda body; both bodies are identical.
    @JvmField public val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    /**
     * Always consumes the click, whatever location holds.
     */
    override fun invoke(p0: Any?): Any? {
        `f$0`.location
        return ClickResult.Consume
    }
}
