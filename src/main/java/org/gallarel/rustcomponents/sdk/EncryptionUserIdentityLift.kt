/*
 * Turns a result buffer into a nullable UserIdentity through the optional-type converter.
 */
package org.gallarel.rustcomponents.sdk

internal object EncryptionUserIdentityLift : Function1<RustBuffer.ByValue, UserIdentity?> {
    override fun invoke(value: RustBuffer.ByValue) =
        FfiConverterOptionalTypeUserIdentity.lift(value)
}
