/*
 * An IOException for a failed JPush device request, with a retryable flag set by the thrower.
 */
package io.element.android.libraries.pushproviders.jpush

import java.io.IOException

class JPushDeviceRequestException(
    message: String,
    val retryable: Boolean,
) : IOException(message)
