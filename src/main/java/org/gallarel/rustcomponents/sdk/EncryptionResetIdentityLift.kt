/*
 * Turns a result buffer into a nullable IdentityResetHandle through the optional-type converter.
 */
package org.gallarel.rustcomponents.sdk

internal object EncryptionResetIdentityLift : Function1<RustBuffer.ByValue, IdentityResetHandle?> {
    override fun invoke(value: RustBuffer.ByValue) =
        FfiConverterOptionalTypeIdentityResetHandle.lift(value)
}
