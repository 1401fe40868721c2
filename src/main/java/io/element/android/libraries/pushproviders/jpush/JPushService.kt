/*
 * Subclasses the JPush SDK's JCommonService with no added behaviour, giving the app its own
 * service class.
 */
package io.element.android.libraries.pushproviders.jpush

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService()
