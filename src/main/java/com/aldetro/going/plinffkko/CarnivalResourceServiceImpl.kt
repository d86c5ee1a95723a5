/*
 * Gives the notification center its push icons, layout names, backgrounds and JSON settings.
 * Layouts are named by string, while backgrounds and buttons are resource IDs.
 */
package com.aldetro.going.plinffkko

import android.content.Context
import com.product.notification.center.IResourceService
import com.aldetro.goldg.R

class CarnivalResourceServiceImpl: IResourceService {

    /**
     * Each Triple pairs a numeric push ID with its drawable, and the third value is empty for both
     * entries. A new list is built on every call.
     */
    override fun pollingPushList(): MutableList<Triple<Int, Int, String>> {
        return mutableListOf(
            Triple(1001, R.drawable.push_1001_foot, ""),
            Triple(1002, R.drawable.push_1002_foot, ""),
        )
    }

    /**
     * The JSON text comes from NotificationMgr rather than from this class.
     */
    override fun getJson(context: Context): String {
        return NotificationMgr.getJson(context)
    }

    override fun pushNotificationBigLayoutId(): String {
        return "notification_big_foot"
    }

    override fun pushNotificationNormalLayoutId(): String {
        return "notification_normal_foot"
    }

    override fun pushNotificationBigBgRes(): Int? {
        return R.drawable.bg_notification_big_foot
    }

    /**
     * Normal push notifications and permanent notifications use the same background drawable.
     */
    override fun pushNotificationNormalBgRes(): Int? {
        return R.drawable.bg_notification_foot
    }

    override fun pushNotificationBtnBgRes(): Int {
        return R.drawable.bg_btn_push_foot
    }

    override fun permanentNotificationLayoutId(): String {
        return "notification_permanent_foot"
    }

    override fun permanentNotificationBgRes(): Int {
        return R.drawable.bg_notification_foot
    }

    override fun permanentNotificationBtnBgRes(): Int {
        return R.drawable.bg_btn_permanent_foot
    }
}
