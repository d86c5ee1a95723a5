/*
 * Gives the notification provider interface its service class, which here is CarnivalService.
 */
package com.aldetro.going.plinffkko

import com.aldetro.going.CarnivalService
import unnamed.NotificationServiceProvider

/**
 * 消息通知接口
 */
class CarnivalNotificationServiceImpl: NotificationServiceProvider {
    override fun notificationService(): Class<*> {
        return CarnivalService::class.java
    }
}
