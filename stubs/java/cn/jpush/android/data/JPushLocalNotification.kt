// Stand-in for the JPush SDK's local notification, which can't be had here; JPushInterface posts it.
package cn.jpush.android.data

class JPushLocalNotification {
    var notificationId: Long = 0
        private set
    var title: String = ""
        private set
    var content: String = ""
        private set
    var extras: String = ""
        private set
    var channelId: String? = null
        private set
    var priority: Int = 0
        private set
    /**
     * Never read here: this stub posts at once, where JPush waits until this time.
     */
    var broadcastTime: Long = 0
        private set

    fun setNotificationId(value: Long) { notificationId = value }
    fun setTitle(value: String) { title = value }
    fun setContent(value: String) { content = value }
    fun setExtras(value: String) { extras = value }
    fun setChannelId(value: String) { channelId = value }
    fun setPriority(value: Int) { priority = value }
    fun setBroadcastTime(value: Long) { broadcastTime = value }
}
