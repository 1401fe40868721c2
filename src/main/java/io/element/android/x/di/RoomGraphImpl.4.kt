/*
 * Builds a set factory of seven entries for a room-scoped dependency graph. It wires together
 * factories passed to the constructor, two late-initialised factory fields, and providers reached
 * through the parent session graph and its app graph. The one private method reads these inputs
 * and builds nested MetroFactory instances, innermost arguments first. It adds each top-level
 * factory to a SetFactory builder and returns the built set. The method reads the two lateinit
 * fields, so both must be assigned before it runs.
 */
package io.element.android.x.di

import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.invoke
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.leaveroom.impl.LeaveRoomPresenter
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.reportroom.impl.DefaultReportRoom
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.libraries.mediaupload.impl.ImageCompressor
import io.element.android.libraries.mediaupload.impl.VideoCompressor
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.PushProvidersTest
import io.element.android.libraries.pushproviders.jpush.JPushProvider
import io.element.android.services.toolbox.impl.sdk.DefaultBuildVersionSdkIntProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

/**
 * Only the parent session graph is visible outside the class. It gives access to the app graph and
 * the matrix client instance. The other constructor factories are private and are used only by the
 * set-building method, which passes them as they stand into nested factories.
 */
internal class RoomGraphImpl(
    internal val sessionGraphImpl: AppGraph.Impl.SessionGraphImpl,
    private val defaultBuildVersionSdkIntProvider: DefaultBuildVersionSdkIntProvider.MetroFactory,
    private val androidStringProvider: DefaultTestPush.MetroFactory,
    private val defaultSystemClockProvider: DefaultSystemClock.MetroFactory,
    private val provideAppForegroundStateServiceProvider: VideoCompressor.MetroFactory,
    private val defaultEnterpriseServiceProvider: DefaultEnterpriseService.MetroFactory,
    private val providesSessionIdProvider: VideoCompressor.MetroFactory,
    private val androidPermissionActionsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
) : RoomGraph, SpaceFlowGraph.Factory {
    /**
     * Late-initialised, so reading it before assignment throws
     * UninitializedPropertyAccessException. The set-building method reads it in five of its nested
     * DefaultAcceptInvite factories, so that method must not run before this field is set.
     */
    private lateinit var notificationActionIdsProvider: DefaultOAuthRedirectUrlProvider.MetroFactory

    /**
     * The same lateinit rule applies. The method below reads this field twice: once as an argument
     * to the second JPushProvider factory, and once as the only member of the inner one-element
     * set.
     */
    private lateinit var jPushProvider: JPushProvider.MetroFactory

    // Assembles the set of notification troubleshoot test providers for the room graph.
    private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> =
        SetFactory.Builder<Any>(7, 0).apply {
          // SetFactory.Builder(7, 0) is sized for seven individual providers and no collection
          // providers. The seven addProvider calls in this block match that count, so keep the two
          // in step when adding or removing an entry. This first entry takes the app graph's push
          // service factory, the session id factory and the string factory.
          addProvider(
              LeaveRoomPresenter.MetroFactory(
                this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider,
                this@RoomGraphImpl.providesSessionIdProvider,
                this@RoomGraphImpl.androidStringProvider,
                22
              )
          )
          // Kotlin evaluates every argument before calling the constructor. The innermost
          // DefaultReportRoom factory is therefore built first, then SendQueues, then the
          // DefaultAcceptInvite and ImageCompressor factories that feed HomePresenter. This
          // JPushProvider factory is built last. contextInstance.invoke() is called separately for
          // each nested factory that takes it, not once for the whole method.
          addProvider(
              JPushProvider.MetroFactory(
                this@RoomGraphImpl.providesSessionIdProvider,
                HomePresenter.MetroFactory(
                  this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                  this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationChannelsProvider,
                  this@RoomGraphImpl.androidStringProvider,
                  this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                  DefaultAcceptInvite.MetroFactory(
                    this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                    SendQueues.MetroFactory(
                      this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                      DefaultReportRoom.MetroFactory(
                        this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.providesBuildMetaProvider,
                        20
                      ),
                      19
                    ),
                    this@RoomGraphImpl.defaultSystemClockProvider,
                    this@RoomGraphImpl.notificationActionIdsProvider,
                    7
                  ),
                  DefaultAcceptInvite.MetroFactory(
                    this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                    this@RoomGraphImpl.notificationActionIdsProvider,
                    this@RoomGraphImpl.androidStringProvider,
                    this@RoomGraphImpl.defaultSystemClockProvider,
                    9
                  ),
                  DefaultAcceptInvite.MetroFactory(
                    this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                    this@RoomGraphImpl.notificationActionIdsProvider,
                    this@RoomGraphImpl.androidStringProvider,
                    this@RoomGraphImpl.defaultSystemClockProvider,
                    10
                  ),
                  ImageCompressor.MetroFactory(
                    this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                    this@RoomGraphImpl.defaultBuildVersionSdkIntProvider,
                    18
                  ),
                  DefaultAcceptInvite.MetroFactory(
                    this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                    this@RoomGraphImpl.notificationActionIdsProvider,
                    this@RoomGraphImpl.androidStringProvider,
                    this@RoomGraphImpl.defaultSystemClockProvider,
                    8
                  ),
                  DefaultAcceptInvite.MetroFactory(
                    this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                    this@RoomGraphImpl.notificationActionIdsProvider,
                    this@RoomGraphImpl.androidStringProvider,
                    this@RoomGraphImpl.defaultSystemClockProvider,
                    11
                  )
                ),
                DefaultAcceptInvite.MetroFactory(
                  this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                  VideoCompressor.MetroFactory(
                    this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                    12
                  ),
                  this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.defaultNotificationChannelsProvider,
                  this@RoomGraphImpl.provideAppForegroundStateServiceProvider,
                  5
                ),
                this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.notificationClickHandlerProvider,
                this@RoomGraphImpl.androidStringProvider,
                this@RoomGraphImpl.defaultEnterpriseServiceProvider
              )
          )
          // This entry and the second JPushProvider entry are the only ones that use the session
          // graph's matrix client. Both call invoke() on it while the set is being built, not
          // later when a provider is resolved.
          addProvider(
              RetrofitFactory.MetroFactory(
                this@RoomGraphImpl.sessionGraphImpl.matrixClientInstance.invoke(),
                this@RoomGraphImpl.androidStringProvider,
                26
              )
          )
          // A second JPushProvider factory with inputs different from the first: context, matrix
          // client, the lateinit jPushProvider field, the app graph's device binding manager and
          // its own VideoCompressor factory. The two entries are therefore separate objects in the
          // set.
          addProvider(
              JPushProvider.MetroFactory(
                this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                this@RoomGraphImpl.sessionGraphImpl.matrixClientInstance.invoke(),
                this@RoomGraphImpl.jPushProvider,
                this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.jPushDeviceBindingManagerProvider,
                VideoCompressor.MetroFactory(
                  this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.contextInstance.invoke(),
                  16
                ),
                this@RoomGraphImpl.androidStringProvider
              )
          )
          // Combines the app graph's permission-state factory with this graph's SDK-version,
          // permission-actions and string factories.
          addProvider(
              LogoutPresenter.MetroFactory(
                this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPermissionStateProvider,
                this@RoomGraphImpl.defaultBuildVersionSdkIntProvider,
                this@RoomGraphImpl.androidPermissionActionsProvider,
                this@RoomGraphImpl.androidStringProvider,
                6
              )
          )
          // The inner builder is sized (1, 0) for its single provider. Because that provider is
          // the lateinit jPushProvider field, this entry also throws if the field is unassigned.
          addProvider(
              PushProvidersTest.MetroFactory(
                SetFactory.Builder<JPushProvider>(1, 0).run {
                  addProvider(this@RoomGraphImpl.jPushProvider)
                  // run returns the result of build(), so PushProvidersTest receives the built
                  // inner set, not its builder. The outer block differs: apply returns the
                  // builder, which is then built after the last entry.
                  build()
                },
                this@RoomGraphImpl.androidStringProvider,
                0
              )
          )
          // The seventh and last entry. The outer apply then returns the builder and build()
          // produces the SetFactory<Any>. Each call of this method creates a new set and new
          // nested factories, so repeated calls share none of these objects.
          addProvider(
              RootNavStateFlowFactory.MetroFactory(
                this@RoomGraphImpl.providesSessionIdProvider,
                this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.defaultPushServiceProvider,
                this@RoomGraphImpl.sessionGraphImpl.appGraphImpl.diagnosticPushHandlerProvider,
                this@RoomGraphImpl.defaultSystemClockProvider,
                this@RoomGraphImpl.androidStringProvider,
                3
              )
          )
        }.build()
}
