/*
 * Sends business, error and test messages to NotificationMgr.log, each tagged with its own fixed
 * bracketed prefix.
 */
package com.aldetro.going.plinffkko

import unnamed.BusinessLogger

/**
 * 日志接口
 */
class CarnivalLogServiceImpl: BusinessLogger {
    override fun business(info: String) {
        NotificationMgr.log("[android]", info)
    }

    fun error(info: String) {
        NotificationMgr.log("[error]", info)
    }

    fun test(info: String) {
        NotificationMgr.log("[test]", info)
    }
}
