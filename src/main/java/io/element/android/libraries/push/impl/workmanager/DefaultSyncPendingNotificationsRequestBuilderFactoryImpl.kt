/*
 * Builds a PollRepository from a data string and three values taken from a MetroFactory's
 * providers.
 */
package io.element.android.libraries.push.impl.workmanager

import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.poll.impl.data.PollRepository
import io.element.android.features.userprofile.impl.root.UserProfileNode.MetroFactory
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider

class `DefaultSyncPendingNotificationsRequestBuilder$Factory$Impl`(
    val delegateFactory: MetroFactory,
) {
    /**
     * Each provider is invoked once per call and its result cast to a concrete type, so a provider
     * returning another type makes the cast throw ClassCastException.
     */
    fun create_gv_vgKQ(data: String): PollRepository {
        // Copied into a local so all three lookups use the same factory.
        val delegateFactory = this.delegateFactory
        val buildVersionSdkIntProvider = delegateFactory.analyticsService.invoke() as DefaultBuildVersionSdkIntProvider
        val networkMonitor = delegateFactory.permalinkBuilder.invoke() as NetworkMonitor
        val featureFlagService = delegateFactory.presenterFactory.invoke() as DefaultFeatureFlagService
        return PollRepository(data, buildVersionSdkIntProvider, networkMonitor, featureFlagService)
    }
}
