/*
 * Receives JPush callbacks and routes each one by the business module read from the message
 * extras. Matrix pushes are kept out of the SDK's own display, whether they arrive as custom
 * messages or as notifications. They go to handleMatrixMessage, which parses them into PushData,
 * may start a foreground service, and processes them on the injected scope under goAsync. Mail,
 * workflow, approval and test messages are shown only in the background, by rewriting the SDK
 * notification's channel or by posting a local notification. Dependencies are field-injected
 * lazily through inject.
 */
package io.element.android.libraries.pushproviders.jpush

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.data.JPushLocalNotification
import cn.jpush.android.service.JPushMessageReceiver

import dev.zacsweers.metro.Inject

import io.element.android.libraries.push.api.push.FetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.push.FetchPushForegroundService
import io.element.android.libraries.pushproviders.api.PushData
import io.element.android.x.ElementXApplication
import io.sentry.SamplingContext

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs as a broadcast receiver, so each callback must return quickly. Longer work moves to
 * coroutineScope after goAsync, and the matching finish in a finally block releases the broadcast
 * even when the handler throws.
 */
class JPushReceiver : JPushMessageReceiver() {
    /**
     * Set only by inject. inject tests this field's isInitialized to decide whether to inject, so
     * all the injected fields are expected to be filled in the same call.
     */
    @Inject
    lateinit var pushHandler: DefaultPushHandler

    @Inject
    lateinit var tokenHandler: JPushTokenHandler

    @Inject
    lateinit var foregroundServiceManager: FetchPushForegroundServiceManager

    /**
     * Used only for counts payloads, through its handle(context, extras, msgId) call in
     * handleMatrixMessage.
     */
    @Inject
    lateinit var countsHandler: SamplingContext

    /**
     * Runs the asynchronous work of the callbacks. Each launch is paired with a goAsync result
     * that is finished when the coroutine ends.
     */
    @Inject
    lateinit var coroutineScope: CoroutineScope

    override fun onRegister(context: Context, registrationId: String) {
        // A blank ID is logged and dropped before inject, so no dependencies are loaded and the
        // token handler is never called with it.
        if (registrationId.isBlank()) {
            log(
                "platform=${context.packageName} stage=jpush_registration_id result=failed reason=empty_callback_value"
            )
            return
        }
        log(
            "platform=${context.packageName} stage=jpush_registration_id result=success registrationId=$registrationId source=register_callback"
        )
        // inject must run before coroutineScope and tokenHandler are read. Both are lateinit and
        // would throw if accessed first.
        inject(context)
        // goAsync keeps the broadcast open after onRegister returns. finish in the finally block
        // releases it whether handle succeeds or throws.
        val pendingResult = goAsync()
        coroutineScope.launch {
            try {
                tokenHandler.handle(registrationId)
            } finally {
                pendingResult.finish()
            }
        }
    }

    override fun onConnected(context: Context, connected: Boolean) {
        // A disconnect only logs. A connect fetches the ID the SDK currently reports and passes it
        // to the token handler, so the token is handled again after each reconnect.
        if (!connected) {
            log(
                "platform=${context.packageName} stage=jpush_connection result=disconnected"
            )
            return
        }
        log(
            "platform=${context.packageName} stage=jpush_connection result=connected"
        )
        inject(context)
        val pendingResult = goAsync()
        coroutineScope.launch {
            try {
                tokenHandler.handle(JPushInterface.getRegistrationID(context))
            } finally {
                pendingResult.finish()
            }
        }
    }

    /**
     * Handles custom pass-through messages, which the SDK does not display itself.
     */
    override fun onMessage(context: Context, message: CustomMessage) {
        val extras = message.extra.jPushValues()
        val module = extras.jPushBusinessModule()
        // Read once, so the suppression check and the channel choice below see the same foreground
        // state.
        val app = isAppActive()
        log(
            "platform=${context.packageName} stage=notification_received foreground=$app delivery=custom_message module=$module msgId=${message.messageId.orEmpty()}"
        )
        when (module) {
            // Matrix messages pass the message ID, or an empty string when it is null, on to
            // handleMatrixMessage.
            JPushBusinessModule.MATRIX -> handleMatrixMessage(context, message.messageId.orEmpty(), extras)
            JPushBusinessModule.TEST,
            JPushBusinessModule.MAIL,
            JPushBusinessModule.WORKFLOW,
            -> {
                // Test, mail and workflow custom messages are not posted while the app is in the
                // foreground; only the suppression is logged.
                if (app) {
                    log(
                        "platform=${context.packageName} stage=notification_post result=suppressed reason=app_foreground module=$module"
                    )
                    return
                }
                // Mail gets its own channel, while test and workflow share vireo_system. The
                // channel is ensured before the local notification names it.
                val useMailChannel = module == JPushBusinessModule.MAIL
                if (useMailChannel) {
                    ensureJPushNotificationChannel(context, "vireo_mail", "mail notifications", 4)
                } else {
                    ensureJPushNotificationChannel(context, "vireo_system", "system notifications", 4)
                }
                // runCatching turns any exception from building or adding the local notification
                // into a failure result that is only logged, so this callback does not throw.
                val result = runCatching {
                    val notification = JPushLocalNotification()
                    // The ID is the hash of the message ID, so one message ID always maps to one
                    // notification ID; for example, a messageId of abc hashes to 96354. Negative
                    // hashes keep their sign through toLong.
                    notification.setNotificationId(message.messageId.orEmpty().hashCode().toLong())
                    notification.setTitle(message.title.orEmpty())
                    notification.setContent(message.message.orEmpty())
                    notification.setExtras(message.extra.orEmpty())
                    notification.setChannelId(if (app) "vireo_foreground" else if (useMailChannel) "vireo_mail" else "vireo_system")
                    notification.setPriority(if (app) 0 else 1)
                    notification.setBroadcastTime(System.currentTimeMillis())
                    JPushInterface.addLocalNotification(context, notification)
                }
                result.onSuccess {
                    val channelId = if (app) "vireo_foreground" else if (useMailChannel) "vireo_mail" else "vireo_system"
                    log(
                        "platform=${context.packageName} stage=notification_posted foreground=$app module=$module msgId=${message.messageId.orEmpty()} channel=$channelId"
                    )
                }
                result.onFailure {
                    log(
                        "platform=${context.packageName} stage=notification_post result=failed foreground=$app module=$module msgId=${message.messageId.orEmpty()}"
                    )
                }
            }
            // System-module custom messages are logged and dropped.
            JPushBusinessModule.SYSTEM -> log(
                "platform=${context.packageName} stage=notification_handling result=ignored reason=unsupported_module module=$module msgId=${message.messageId.orEmpty()}"
            )
        }
    }

    /**
     * Called when a notification message arrives, before display is decided.
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        val extras = message.notificationExtras.jPushValues()
        val module = extras.jPushBusinessModule()
        log(
            "platform=${context.packageName} stage=notification_received foreground=${isAppActive()} delivery=notification module=$module msgId=${message.msgId} notificationId=${message.notificationId}"
        )
        if (module == JPushBusinessModule.MATRIX) {
            // A notification ID of 0 is treated as nothing to clear. Any other ID is cleared so
            // the push is handled only through handleMatrixMessage.
            if (message.notificationId != 0) {
                JPushInterface.clearNotificationById(context, message.notificationId)
            }
            handleMatrixMessage(context, message.msgId.orEmpty(), extras)
        } else {
            // Other modules keep the SDK's default arrival handling.
            super.onNotifyMessageArrived(context, message)
        }
    }

    /**
     * Builds the notification the SDK displays. Matrix uses the SDK default unchanged. Other
     * modules get a channel chosen by precedence: foreground first, then mail, then a missing or
     * vireo_system channel id.
     */
    override fun getNotification(context: Context, message: NotificationMessage): Notification? {
        val extras = message.notificationExtras.jPushValues()
        val module = extras.jPushBusinessModule()
        if (module == JPushBusinessModule.MATRIX) {
            val notification = super.getNotification(context, message)
            if (notification == null) {
                log(
                    "platform=${context.packageName} stage=notification_build result=failed module=$module msgId=${message.msgId}"
                )
            } else {
                log(
                    "platform=${context.packageName} stage=notification_build result=success module=$module msgId=${message.msgId}"
                )
            }
            return notification
        }
        val mailModule = module == JPushBusinessModule.MAIL
        val applicationFocused = isAppActive()
        // True when the sender gave no channel or already named vireo_system. Any other sender
        // channel is left alone unless the app is focused or the module is mail.
        val shouldManageChannel = message.notificationChannelId.isNullOrBlank() ||
            message.notificationChannelId == "vireo_system"
        // Example: app in background, workflow module, blank channel id. applicationFocused and
        // mailModule are false and shouldManageChannel is true, so the message moves to
        // vireo_system with high importance.
        if (applicationFocused) {
            ensureJPushNotificationChannel(context, "vireo_foreground", "foreground notifications", NotificationManager.IMPORTANCE_DEFAULT)
            message.notificationChannelId = "vireo_foreground"
        } else if (mailModule) {
            ensureJPushNotificationChannel(context, "vireo_mail", "mail notifications", NotificationManager.IMPORTANCE_HIGH)
            message.notificationChannelId = "vireo_mail"
        } else if (shouldManageChannel) {
            ensureJPushNotificationChannel(context, "vireo_system", "system notifications", NotificationManager.IMPORTANCE_HIGH)
            message.notificationChannelId = "vireo_system"
        }
        // Importance and priority are rewritten only when a channel was chosen above; otherwise
        // the sender's values are kept.
        if (applicationFocused || mailModule || shouldManageChannel) {
            message.notificationImportance = if (applicationFocused) {
                NotificationManager.IMPORTANCE_DEFAULT
            } else {
                NotificationManager.IMPORTANCE_HIGH
            }
            message.notificationPriority = if (applicationFocused) {
                NotificationCompat.PRIORITY_DEFAULT
            } else {
                NotificationCompat.PRIORITY_HIGH
            }
        }
        // 未改动渠道的通知交给 SDK 默认构建
        val useDefaultBuilder = !applicationFocused && !mailModule && !shouldManageChannel
        // When none of the three conditions holds, for example background, workflow and a custom
        // sender channel, the SDK builder is used. Otherwise a BasicPushNotificationBuilder with
        // the app's small icon builds from the rewritten message.
        val notification = when {
            useDefaultBuilder -> super.getNotification(context, message)
            else -> {
                val builder = cn.jpush.android.api.BasicPushNotificationBuilder(context)
                builder.statusBarDrawable = appNotificationSmallIcon(context)
                builder.buildNotification(context, message)
            }
        }
        // Before Android O there are no channels, so the chosen priority is also written onto the
        // built notification. It is default when focused and high for a managed channel in the
        // background.
        if (applicationFocused && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && notification != null) {
            notification.priority = NotificationCompat.PRIORITY_DEFAULT
        }
        // A background mail notification with a custom sender channel is not covered here and
        // keeps the priority the builder set.
        if (!applicationFocused && shouldManageChannel && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && notification != null) {
            notification.priority = NotificationCompat.PRIORITY_HIGH
        }
        if (notification == null) {
            log(
                "platform=${context.packageName} stage=notification_build result=failed module=$module foreground=$applicationFocused msgId=${message.msgId} channel=${message.notificationChannelId}"
            )
        } else {
            log(
                "platform=${context.packageName} stage=notification_build result=success module=$module foreground=$applicationFocused msgId=${message.msgId} channel=${message.notificationChannelId}"
            )
        }
        return notification
    }

    /**
     * When a Matrix notification, or any notification while the app is in the foreground, is
     * shown, a non-zero notification ID is cleared at once. In that case the SDK's default show
     * handling is skipped.
     */
    override fun onNotifyMessageShow(context: Context, message: NotificationMessage) {
        val extras = message.notificationExtras.jPushValues()
        val module = extras.jPushBusinessModule()
        log(
            "platform=${context.packageName} stage=jpush_notification_shown result=success foreground=${isAppActive()} module=$module msgId=${message.msgId} notificationId=${message.notificationId}"
        )
        if (module == JPushBusinessModule.MATRIX || isAppActive()) {
            if (message.notificationId != 0) {
                JPushInterface.clearNotificationById(context, message.notificationId)
            }
        } else {
            super.onNotifyMessageShow(context, message)
        }
    }

    /**
     * Runs when the SDK does not show a notification. Matrix pushes are cleared and processed with
     * msgId fixed to unknown, and foreground non-Matrix ones are dropped. Approval, mail and
     * workflow ones in the background are posted again as local notifications.
     */
    override fun onNotifyMessageUnShow(context: Context, message: NotificationMessage) {
        val extras = message.notificationExtras.jPushValues()
        val module = extras.jPushBusinessModule()
        if (module == JPushBusinessModule.MATRIX) {
            log(
                "platform=${context.packageName} stage=jpush_notification_unshown result=expected_application_handling foreground=${isAppActive()} module=$module msgId=${message.msgId} notificationId=${message.notificationId}"
            )
            if (message.notificationId != 0) {
                JPushInterface.clearNotificationById(context, message.notificationId)
            }
            handleMatrixMessage(context, "unknown", extras)
            return
        }
        if (isAppActive()) {
            log(
                "platform=${context.packageName} stage=notification_post result=suppressed reason=app_foreground module=$module"
            )
            return
        }
        // Approval is detected from the raw bizModule extra, not from the parsed module.
        val approval = extras["bizModule"] == "APPROVAL"
        val mail = module == JPushBusinessModule.MAIL
        // SDK 未展示时，为审批、邮件和工作流消息补发本地通知。
        val workflow = module == JPushBusinessModule.WORKFLOW
        if (approval || mail || workflow) {
            val applicationFocused = isAppActive()
            if (applicationFocused) {
                ensureJPushNotificationChannel(context, "vireo_foreground", "foreground notifications", NotificationManager.IMPORTANCE_DEFAULT)
            } else if (mail) {
                ensureJPushNotificationChannel(context, "vireo_mail", "mail notifications", NotificationManager.IMPORTANCE_HIGH)
            } else {
                ensureJPushNotificationChannel(context, "vireo_system", "system notifications", NotificationManager.IMPORTANCE_HIGH)
            }
            val result = runCatching {
                val notification = JPushLocalNotification()
                // A positive SDK notification ID is reused, so the local notification takes that
                // slot. Zero or negative falls back to the message ID hash.
                val notificationId = message.notificationId.takeIf { it > 0 }
                notification.setNotificationId(
                    notificationId?.toLong() ?: (message.msgId.orEmpty().hashCode().toLong() and 0xffffffffL).coerceAtLeast(1L)
                )
                notification.setTitle(message.notificationTitle.orEmpty())
                notification.setContent(message.notificationContent.orEmpty())
                notification.setExtras(message.notificationExtras.orEmpty())
                notification.setChannelId(
                    if (applicationFocused) {
                        "vireo_foreground"
                    } else if (mail) {
                        "vireo_mail"
                    } else {
                        "vireo_system"
                    }
                )
                notification.setPriority(if (applicationFocused) 0 else 1)
                notification.setBroadcastTime(System.currentTimeMillis())
                JPushInterface.addLocalNotification(context, notification)
            }
            result.onSuccess {
                val channelId = if (applicationFocused) "vireo_foreground" else if (mail) "vireo_mail" else "vireo_system"
                log(
                    "platform=${context.packageName} stage=jpush_notification_unshown result=fallback_scheduled foreground=$applicationFocused module=$module msgId=${message.msgId} channel=$channelId"
                )
            }
            result.onFailure {
                log(
                    "platform=${context.packageName} stage=notification_post result=failed foreground=$applicationFocused module=$module msgId=${message.msgId}"
                )
            }
            return
        }
        // Other background modules get no fallback and are only logged.
        log(
            "platform=${context.packageName} stage=jpush_notification_unshown result=failed reason=no_application_fallback module=$module msgId=${message.msgId} notificationId=${message.notificationId}"
        )
    }

    /**
     * Tells the SDK whether to display a notification. It answers true only in the background, and
     * only for messages that are neither Matrix nor workflow nor bizModule APPROVAL. Mail and the
     * other remaining modules are thus left to the SDK, with their channel set in getNotification.
     */
    override fun isNeedShowNotification(
        context: Context,
        message: NotificationMessage,
        source: String,
    ): Boolean {
        val extras = message.notificationExtras.jPushValues()
        val module = extras.jPushBusinessModule()
        val show = !isAppActive() &&
            module != JPushBusinessModule.MATRIX &&
            module != JPushBusinessModule.WORKFLOW &&
            extras["bizModule"] != "APPROVAL"
        val decision = "platform=${context.packageName} stage=jpush_notification_show_decision result=" +
            "$show foreground=${isAppActive()} module=$module msgId=${message.msgId} source=$source"
        if (show) {
            log(decision)
        } else {
            log("$decision reason=handled_by_application")
        }
        return show
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        // 通知被用户点击：非 Matrix 通知启动应用主 Activity，并附带审批、工作流或邮件的跳转信息。
        val extras = message.notificationExtras.jPushValues()
        val module = extras.jPushBusinessModule()
        log(
            "platform=${context.packageName} stage=notification_open_received module=$module msgId=${message.msgId} foreground=${isAppActive()}"
        )
        // Matrix taps return here without starting any activity from this receiver.
        if (module == JPushBusinessModule.MATRIX) {
            log(
                "platform=${context.packageName} stage=notification_open result=handled_by_application reason=matrix_notification_uses_app_receiver msgId=${message.msgId}"
            )
            return
        }
        val intent = resolveNotificationLaunchIntent(
            context = context,
            extras = extras,
        )
        if (intent != null) {
            // runCatching keeps any exception thrown by startActivity to a log line.
            val result = runCatching {
                context.startActivity(intent)
            }
            result.onSuccess {
                log(
                    "platform=${context.packageName} stage=notification_open result=activity_started module=$module msgId=${message.msgId}"
                )
            }
            result.onFailure {
                log(
                    "platform=${context.packageName} stage=notification_open result=failed module=$module msgId=${message.msgId}"
                )
            }
            return
        }
        log(
            "platform=${context.packageName} stage=notification_open result=failed reason=launch_intent_missing module=$module msgId=${message.msgId}"
        )
    }

    /**
     * Builds the launch intent for a tapped non-Matrix notification. Returns null when the package
     * has no launchable activity.
     */
    private fun resolveNotificationLaunchIntent(
        context: Context,
        extras: Map<String, String>,
    ): Intent? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP with
        // SINGLE_TOP brings an existing instance to the front instead of stacking a new one.
        launchIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // Applies only when bizModule is APPROVAL and the route extra, or url when route is
        // absent, is one of the four paths; any other value gives null. Example: route /misc/tasks
        // with businessId 42 gives /h5/approvals?businessId=42, and a blank businessId gives
        // /h5/approvals.
        val approvalRoute = if (extras["bizModule"] == "APPROVAL") {
            when (extras["route"] ?: extras["url"]) {
                "/workbench/approval-center",
                "/misc/tasks",
                "/more/tasks",
                "/h5/approvals",
                -> {
                    extras["businessId"]
                        ?.takeIf { businessId -> businessId.isNotBlank() }
                        ?.let { businessId ->
                            Uri.parse("/h5/approvals").buildUpon()
                                .appendQueryParameter("businessId", businessId)
                                .build()
                                .toString()
                        }
                        ?: "/h5/approvals"
                }
                else -> null
            }
        } else {
            null
        }
        // Checked only when no approval route was found. businessId 7 gives
        // /h5/workflow-task?businessId=7, and a blank or missing one gives the bare path. Both
        // kinds go into the same APPROVAL_PUSH_ROUTE extra.
        val route = approvalRoute ?: if (extras["bizModule"] == "WORKFLOW") {
            extras["businessId"]
                ?.takeIf { businessId -> businessId.isNotBlank() }
                ?.let { businessId ->
                    Uri.parse("/h5/workflow-task").buildUpon()
                        .appendQueryParameter("businessId", businessId)
                        .build()
                        .toString()
                }
                ?: "/h5/workflow-task"
        } else {
            null
        }
        if (route != null) {
            launchIntent.putExtra("io.element.android.APPROVAL_PUSH_ROUTE", route)
        }
        // Mail adds a boolean tab flag, independent of any route.
        if (extras.jPushBusinessModule() == JPushBusinessModule.MAIL) {
            launchIntent.putExtra("io.element.android.MAIL_PUSH_TAB", true)
        }
        return launchIntent
    }

    /** 首次使用时注入依赖。 */
    fun inject(context: Context) {
        // Only pushHandler's state is tested. The cast requires the application object to be
        // ElementXApplication, and a ClassCastException is thrown otherwise.
        if (!::pushHandler.isInitialized) {
            (context.applicationContext as ElementXApplication).inject(this)
        }
    }

    /**
     * 处理 Matrix 推送：
     * 1. 计数消息直接在 goAsync 保护下异步处理；
     * 2. 其余消息解析为 [PushData]，息屏时先启动前台服务；
     * 3. 在 goAsync 保护下异步处理，完成后 finish pendingResult。
     */
    fun handleMatrixMessage(
        context: Context,
        msgId: String,
        extras: Map<String, String>,
    ) {
        // Injects first because both branches below read lateinit fields.
        inject(context)
        // Counts payloads skip PushData parsing and the foreground service and go straight to
        // countsHandler.
        if (extras.isJPushCountsPayload()) {
            // 计数消息单独异步处理，不启动前台服务。
            val pendingResult = goAsync()
            coroutineScope.launch {
                try {
                    countsHandler.handle(context, extras, msgId)
                } finally {
                    pendingResult.finish()
                }
            }
            return
        }
        // Yields null, logged below as invalid_payload, when the module is not Matrix, when
        // event_id, room_id or data is missing or blank, or when parseClientIdentifier returns
        // null. unread is optional: 3 stays 3, while abc or an absent key gives null.
        val pushData = run {
            if (extras.jPushBusinessModule() != JPushBusinessModule.MATRIX || extras.isJPushCountsPayload()) return@run null
            val eventId = extras["event_id"]?.takeIf { it.isNotBlank() } ?: return@run null
            val roomId = extras["room_id"]?.takeIf { it.isNotBlank() } ?: return@run null
            val data = extras["data"]?.takeIf { it.isNotBlank() } ?: return@run null
            val clientSecret = parseClientIdentifier(data) ?: return@run null
            PushData(eventId, roomId, extras["unread"]?.toIntOrNull(), clientSecret)
        }
        if (pushData == null) {
            log(
                "platform=${context.packageName} stage=matrix_payload_parse result=failed foreground=${isAppActive()} msgId=$msgId reason=invalid_payload"
            )
            return
        }
        log(
            "platform=${context.packageName} stage=matrix_payload_parse result=success foreground=${isAppActive()} msgId=$msgId roomId=${pushData.roomId} eventId=${pushData.eventId}"
        )
        // 息屏时启动前台服务
        val serviceContext = (foregroundServiceManager as DefaultFetchPushForegroundServiceManager).context
        // The service context comes from casting foregroundServiceManager to the default
        // implementation. The service is started only when the screen is not interactive, and
        // before the asynchronous handling below.
        if (!(serviceContext.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive) {
            val serviceIntent = Intent(
                serviceContext,
                FetchPushForegroundService::class.java,
            )
            // From Android O, startForegroundService is used and any exception is swallowed so
            // push handling continues, except CancellationException, which is rethrown. Below O,
            // startService is called with no catch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    ContextCompat.startForegroundService(
                        serviceContext,
                        serviceIntent,
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // 启动失败时忽略
                }
            } else {
                serviceContext.startService(serviceIntent)
            }
        }
        // The broadcast stays open until pushHandler.handle returns or throws.
        val pendingResult = goAsync()
        coroutineScope.launch {
            try {
                pushHandler.handle(context, pushData, msgId)
            } finally {
                pendingResult.finish()
            }
        }
    }

    /** 推送诊断日志出口。 */
    private fun log(message: String) = Unit

    companion object {
        /**
         * Foreground means the process lifecycle is at least STARTED. Being in the companion, it
         * reads process-wide state and needs no instance or injection.
         */
        fun isAppActive(): Boolean =
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
}
