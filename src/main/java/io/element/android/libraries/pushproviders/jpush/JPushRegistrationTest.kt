/*
 * Runs a notification troubleshooting check for the JPush provider and reports its progress and
 * outcome through the delegate's state flow. run() creates the app's notification channel and
 * checks that it is not blocked. It then reads the JPush registration ID, confirms the binding
 * client has a base URL and binds the current session's device. Each failing step stops the check
 * with a Failure that offers a quick fix. quickFix() depends on channelDisabled from the previous
 * run(): a blocked channel opens the app's notification settings, and any other failure retries
 * bindings, re-registers and runs the check again.
 */
package io.element.android.libraries.pushproviders.jpush

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import cn.jpush.android.api.JPushInterface

import com.teambuddie.app.R

import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTest
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTestDelegate
import io.element.android.libraries.troubleshoot.api.test.NotificationTroubleshootTestState
import io.element.android.libraries.troubleshoot.api.test.TestFilterData
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class JPushRegistrationTest(
    private val context: Context,
    private val matrixClient: RustMatrixClient,
    private val provider: JPushProvider,
    private val bindingManager: JPushDeviceBindingManager,
    private val bindingClient: JPushDeviceBindingClient,
    private val stringProvider: AndroidStringProvider,
) : NotificationTroubleshootTest {
    /**
     * Set on every run() once the channel check is reached, and read by quickFix(). It stays false
     * until a run has got that far.
     */
    private var channelDisabled = false
    private val delegate = NotificationTroubleshootTestDelegate(
        stringProvider.getString(R.string.troubleshoot_notifications_test_jpush_title),
        stringProvider.getString(R.string.troubleshoot_notifications_test_jpush_description),
    )

    override val state: StateFlow<NotificationTroubleshootTestState> = delegate.state
    override val order = 320

    override fun isRelevant(data: TestFilterData): Boolean {
        // Exact, case-sensitive match, so any other provider name hides this test.
        return data.currentPushProviderName == "JPush"
    }

    override suspend fun reset() {
        delegate.reset()
    }

    override suspend fun run(coroutineScope: CoroutineScope) {
        delegate.start()
        // Creating the channel first means the lookup below finds this channel, rather than
        // getting null because it was never created.
        ensureJPushNotificationChannel(
            context,
            "vireo_system",
            "system notifications",
            4,
        )
        // Notification channels only exist from Android O; a missing channel counts as enabled.
        val areNotificationsEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            val channel = notificationManager?.getNotificationChannel("vireo_system")
            // For example, a channel the user set to IMPORTANCE_NONE gives false, and the test
            // fails with the channel-disabled message.
            channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            true
        }
        // Recorded before failing so that quickFix() sends the user to settings instead of
        // retrying the binding.
        channelDisabled = !areNotificationsEnabled
        if (!areNotificationsEnabled) {
            fail(stringProvider.getString(R.string.troubleshoot_notifications_test_jpush_channel_disabled))
            return
        }

        val token = JPushInterface.getRegistrationID(context)
        // Both a null and a blank registration ID end the check here, before any binding is tried.
        if (token.isNullOrBlank()) {
            fail(stringProvider.getString(R.string.troubleshoot_notifications_test_jpush_token_missing))
            return
        }

        // With no base URL configured, the bind request is never attempted.
        if (bindingClient.baseUrl.isBlank()) {
            fail(
                stringProvider.getString(
                    R.string.troubleshoot_notifications_test_jpush_binding_failed,
                    "Device binding API is not configured",
                )
            )
            return
        }

        // bind returns a Result, so both outcomes are handled here and nothing is thrown. When the
        // failure has no message, an empty string is put into the text.
        bindingManager.bind(matrixClient.sessionId, token, forceRefresh = true)
            .onFailure {
                fail(
                    stringProvider.getString(
                        R.string.troubleshoot_notifications_test_jpush_binding_failed,
                        it.message.orEmpty(),
                    )
                )
            }
            .onSuccess {
                delegate.updateState(
                    status = NotificationTroubleshootTestState.Status.Success,
                    description = stringProvider.getString(R.string.troubleshoot_notifications_test_jpush_success),
                )
            }
    }

    override suspend fun quickFix(
        coroutineScope: CoroutineScope,
        troubleshootNotificationsNode: TroubleshootNotificationsNode,
    ) {
        // The user can only unblock the channel themselves, so the check is not re-run here.
        if (channelDisabled) {
            JPushInterface.goToAppNotificationSettings(context)
            return
        }
        bindingManager.retryBindings(false)
        // Fails early when the provider has no distributor.
        provider.getDistributors().first()
        // Registers again, then re-runs the check so that the state and channelDisabled reflect
        // the new attempt.
        provider.registerWith(matrixClient)
        run(coroutineScope)
    }

    /**
     * Every failure in this test offers a quick fix.
     */
    private suspend fun fail(description: String) {
        delegate.updateState(
            status = NotificationTroubleshootTestState.Status.Failure(hasQuickFix = true),
            description = description,
        )
    }
}
