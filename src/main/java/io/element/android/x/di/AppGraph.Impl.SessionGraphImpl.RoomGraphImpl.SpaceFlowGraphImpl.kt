/*
 * Wires a child dependency graph that implements SpaceFlowGraph on top of a room graph. The
 * constructor takes the parent room graph plus a fixed group of factories. Session-level and
 * app-level providers are reached by walking roomGraphImpl to sessionGraphImpl to appGraphImpl.
 * nodeFactories hands back a map of node factories, and
 * getSetOfNotificationTroubleshootTestProvider assembles a set of seven providers from inherited
 * and constructor-supplied factories. The set getter keeps no result in a field, so each call
 * builds a fresh chain of factory objects.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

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
import kotlin.collections.builders.MapBuilder

// Part of the dependency graph for the space flow, built on top of the room graph.
internal class SpaceFlowGraphImpl(
  private val `roomGraphImpl`: AppGraph.Impl.SessionGraphImpl.RoomGraphImpl,
  private val `defaultSystemClockProvider`: DefaultSystemClock.MetroFactory,
  private val `provideAppForegroundStateServiceProvider`: VideoCompressor.MetroFactory,
  private val `androidStringProvider`: DefaultTestPush.MetroFactory,
  private val `defaultEnterpriseServiceProvider`: DefaultEnterpriseService.MetroFactory,
  private val `providesSessionIdProvider`: VideoCompressor.MetroFactory,
  private val `defaultBuildVersionSdkIntProvider`: DefaultBuildVersionSdkIntProvider.MetroFactory,
  private val `androidPermissionActionsProvider`: DefaultOAuthRedirectUrlProvider.MetroFactory,
  private val `notificationActionIdsProvider`: DefaultOAuthRedirectUrlProvider.MetroFactory,
  private val `jPushProvider`: JPushProvider.MetroFactory,
) : SpaceFlowGraph {

  /**
   * The star-projected MapBuilder hides both key and value types from callers; the body forwards
   * getMapOfKClass_out_Node_ToAssistedNodeFactory___ unchanged.
   */
  override fun nodeFactories(): MapBuilder<
      *, *> = getMapOfKClass_out_Node_ToAssistedNodeFactory___()

  /**
   * Elements are added in a fixed order. The factories each element consumes are created just
   * before its addProvider call, so every local here feeds only the element that follows it.
   */
  private fun getSetOfNotificationTroubleshootTestProvider(): SetFactory<Any> {
    // The capacity of seven matches the seven addProvider calls below. The second argument
    // reserves no collection providers, since every element is added singly.
    val `builder` = SetFactory.Builder<Any>(7, 0)
    // Parent graphs are walked once up front. Later lines still reread fields such as
    // providesBuildMetaProvider and defaultPushServiceProvider from appGraphImpl instead of
    // reusing earlier locals, so paired locals like providesBuildMetaProvider and
    // providesBuildMetaProvider1 come from the same field.
    val `sessionGraphImpl` = `roomGraphImpl`.`sessionGraphImpl`
    val `appGraphImpl` = `sessionGraphImpl`.`appGraphImpl`
    val `defaultPushServiceProvider` = `appGraphImpl`.`defaultPushServiceProvider`
    // First element, a LeaveRoomPresenter factory built from the app-level push service provider
    // and two constructor factories.
    `builder`.addProvider(
      LeaveRoomPresenter.MetroFactory(
        `defaultPushServiceProvider`,
        `providesSessionIdProvider`,
        `androidStringProvider`,
        22,
      )
    )
    // The application context goes through invoke separately for each consumer. This gives twelve
    // locals, applicationContextInstance through applicationContextInstance11, all read from the
    // same appGraphImpl field.
    val `applicationContextInstance` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `defaultNotificationChannelsProvider` = `appGraphImpl`.`defaultNotificationChannelsProvider`
    val `providesBuildMetaProvider` = `appGraphImpl`.`providesBuildMetaProvider`
    val `applicationContextInstance1` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `applicationContextInstance2` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `providesBuildMetaProvider1` = `appGraphImpl`.`providesBuildMetaProvider`
    // reportRoomProvider feeds only sendQueuesProvider, which in turn feeds only
    // acceptInviteProvider, forming a three-level chain that ends in the HomePresenter factory.
    val `reportRoomProvider` = DefaultReportRoom.MetroFactory(`providesBuildMetaProvider1`, 20)
    val `sendQueuesProvider` = SendQueues.MetroFactory(
      `applicationContextInstance2`,
      `reportRoomProvider`,
      19,
    )
    val `acceptInviteProvider` = DefaultAcceptInvite.MetroFactory(
      `applicationContextInstance1`,
      `sendQueuesProvider`,
      `defaultSystemClockProvider`,
      `notificationActionIdsProvider`,
      7,
    )
    val `applicationContextInstance3` = `invoke`(`appGraphImpl`.`contextInstance`)
    // acceptInviteProvider1 to acceptInviteProvider4 share one argument shape (context,
    // notificationActionIdsProvider, androidStringProvider, defaultSystemClockProvider). They
    // differ only in context instance and trailing integer, unlike acceptInviteProvider above,
    // which takes sendQueuesProvider instead.
    val `acceptInviteProvider1` = DefaultAcceptInvite.MetroFactory(
      `applicationContextInstance3`,
      `notificationActionIdsProvider`,
      `androidStringProvider`,
      `defaultSystemClockProvider`,
      9,
    )
    val `applicationContextInstance4` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `acceptInviteProvider2` = DefaultAcceptInvite.MetroFactory(
      `applicationContextInstance4`,
      `notificationActionIdsProvider`,
      `androidStringProvider`,
      `defaultSystemClockProvider`,
      10,
    )
    val `applicationContextInstance5` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `imageCompressorProvider` = ImageCompressor.MetroFactory(
      `applicationContextInstance5`,
      `defaultBuildVersionSdkIntProvider`,
      18,
    )
    val `applicationContextInstance6` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `acceptInviteProvider3` = DefaultAcceptInvite.MetroFactory(
      `applicationContextInstance6`,
      `notificationActionIdsProvider`,
      `androidStringProvider`,
      `defaultSystemClockProvider`,
      8,
    )
    val `applicationContextInstance7` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `acceptInviteProvider4` = DefaultAcceptInvite.MetroFactory(
      `applicationContextInstance7`,
      `notificationActionIdsProvider`,
      `androidStringProvider`,
      `defaultSystemClockProvider`,
      11,
    )
    // Ten positional inputs in exact order: context, channels, string provider, build meta, then
    // acceptInviteProvider through acceptInviteProvider2, imageCompressorProvider, and
    // acceptInviteProvider3 and acceptInviteProvider4. Swapping arguments of the same type would
    // still compile.
    val `homePresenterProvider` = HomePresenter.MetroFactory(
      `applicationContextInstance`,
      `defaultNotificationChannelsProvider`,
      `androidStringProvider`,
      `providesBuildMetaProvider`,
      `acceptInviteProvider`,
      `acceptInviteProvider1`,
      `acceptInviteProvider2`,
      `imageCompressorProvider`,
      `acceptInviteProvider3`,
      `acceptInviteProvider4`,
    )
    val `applicationContextInstance8` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `applicationContextInstance9` = `invoke`(`appGraphImpl`.`contextInstance`)
    // A second VideoCompressor factory is built here, distinct from the constructor-supplied
    // provideAppForegroundStateServiceProvider of the same type; both go into
    // acceptInviteProvider5.
    val `videoCompressorProvider` = VideoCompressor.MetroFactory(
      `applicationContextInstance9`,
      12,
    )
    val `defaultNotificationChannelsProvider1` = `appGraphImpl`.`defaultNotificationChannelsProvider`
    val `acceptInviteProvider5` = DefaultAcceptInvite.MetroFactory(
      `applicationContextInstance8`,
      `videoCompressorProvider`,
      `defaultNotificationChannelsProvider1`,
      `provideAppForegroundStateServiceProvider`,
      5,
    )
    val `notificationClickHandlerProvider` = `appGraphImpl`.`notificationClickHandlerProvider`
    // Second element, a JPushProvider factory joining the HomePresenter and acceptInviteProvider5
    // chains with the app-level notificationClickHandlerProvider and constructor factories.
    `builder`.addProvider(
      JPushProvider.MetroFactory(
        `providesSessionIdProvider`,
        `homePresenterProvider`,
        `acceptInviteProvider5`,
        `notificationClickHandlerProvider`,
        `androidStringProvider`,
        `defaultEnterpriseServiceProvider`,
      )
    )
    // The session-level matrix client also goes through invoke; the third element below, a
    // RetrofitFactory factory, is built from it.
    val `matrixClientInstance` = `invoke`(`sessionGraphImpl`.`matrixClientInstance`)
    `builder`.addProvider(
      RetrofitFactory.MetroFactory(
        `matrixClientInstance`,
        `androidStringProvider`,
        26,
      )
    )
    val `applicationContextInstance10` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `matrixClientInstance1` = `invoke`(`sessionGraphImpl`.`matrixClientInstance`)
    val `jPushDeviceBindingManagerProvider` = `appGraphImpl`.`jPushDeviceBindingManagerProvider`
    val `applicationContextInstance11` = `invoke`(`appGraphImpl`.`contextInstance`)
    val `videoCompressorProvider1` = VideoCompressor.MetroFactory(
      `applicationContextInstance11`,
      16,
    )
    // Fourth element, a second JPushProvider factory with a different argument list. The
    // constructor's jPushProvider is one of its inputs, so JPushProvider factories appear both as
    // elements and nested inside one.
    `builder`.addProvider(
      JPushProvider.MetroFactory(
        `applicationContextInstance10`,
        `matrixClientInstance1`,
        `jPushProvider`,
        `jPushDeviceBindingManagerProvider`,
        `videoCompressorProvider1`,
        `androidStringProvider`,
      )
    )
    val `defaultPermissionStateProvider` = `appGraphImpl`.`defaultPermissionStateProvider`
    // Fifth element, a LogoutPresenter factory from the app-level permission state provider and
    // three constructor factories.
    `builder`.addProvider(
      LogoutPresenter.MetroFactory(
        `defaultPermissionStateProvider`,
        `defaultBuildVersionSdkIntProvider`,
        `androidPermissionActionsProvider`,
        `androidStringProvider`,
        6,
      )
    )
    // Set holding the single push provider checked by the providers test
    val `jPushProviderSetBuilder` = SetFactory.Builder<JPushProvider>(1, 0)
    `jPushProviderSetBuilder`.addProvider(`jPushProvider`)
    // Built as a one-element set so that PushProvidersTest, the sixth element, receives a
    // set-typed input.
    val `jPushProviders` = `jPushProviderSetBuilder`.build()
    `builder`.addProvider(
      PushProvidersTest.MetroFactory(
        `jPushProviders`,
        `androidStringProvider`,
        0,
      )
    )
    val `defaultPushServiceProvider1` = `appGraphImpl`.`defaultPushServiceProvider`
    val `diagnosticPushHandlerProvider` = `appGraphImpl`.`diagnosticPushHandlerProvider`
    // Seventh and last element, built from a freshly reread push service provider plus the app
    // graph's diagnostic push handler.
    `builder`.addProvider(
      RootNavStateFlowFactory.MetroFactory(
        `providesSessionIdProvider`,
        `defaultPushServiceProvider1`,
        `diagnosticPushHandlerProvider`,
        `defaultSystemClockProvider`,
        `androidStringProvider`,
        3,
      )
    )
    // Elements of unrelated types share one SetFactory<Any>, so callers get no common element type
    // from this set.
    return `builder`.build()
  }
}
