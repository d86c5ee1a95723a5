/*
 * Passes tracking events with zero, one or two extra values straight to the matching
 * NotificationMgr.track512 overload.
 */
package com.aldetro.going.plinffkko

import com.product.notification.center.ITrackerService

/**
 * 消息打点接口
 */
class CarnivalTrackerServiceImpl: ITrackerService {
    override fun track512(eventName: String) {
        NotificationMgr.track512(eventName)
    }

    /**
     * This is the only overload whose extra value may be null.
     */
    override fun track512(eventName: String, ebKey1: Any?) {
        NotificationMgr.track512(eventName, ebKey1)
    }

    override fun track512(eventName: String, ebKey1: Any, ebKey2: Any) {
        NotificationMgr.track512(eventName, ebKey1, ebKey2)
    }
}
