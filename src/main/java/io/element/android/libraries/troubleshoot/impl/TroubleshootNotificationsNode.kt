package io.element.android.libraries.troubleshoot.impl

/**
 * The troubleshooter's screen, handed to a quick fix; the screen itself (a navigation node of the
 * generated app graph) is not part of this build.
 */
class TroubleshootNotificationsNode
