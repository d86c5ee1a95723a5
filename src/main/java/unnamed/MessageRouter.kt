package unnamed

import okhttp3.internal.connection.E
import okhttp3.internal.connection.J

class MessageRouter : EventHandler, ActivityObserver {

    companion object {
        private val logEventKey = E.a.b(J.a(byteArrayOf(), byteArrayOf()))

        private val regionQueryKey = E.a.b(J.a.decode(byteArrayOf(), byteArrayOf()))
        private val deviceIdQueryKey = E.a.b(J.a.decode(byteArrayOf(), byteArrayOf()))
        private val installIdQueryKey = E.a.b(J.a.decode(byteArrayOf(), byteArrayOf()))

        private val registerKey = E.a.b(J.a.decode(byteArrayOf(), byteArrayOf()))
        private val unregisterKey = E.a.b(J.a.decode(byteArrayOf(), byteArrayOf()))

        fun getActionKey(): String = E.a.b(J.a(byteArrayOf(), byteArrayOf()))
    }

    class ForwardingCallback : ActionCallback {
        override fun a() {
            EventHub.instance.getDelegate()?.notifyEvent(getActionKey(), 1, "")
        }
    }

    private val callback = ForwardingCallback()

    override fun queryBoolean(eventName: String, code: Int, payload: String?): Boolean? {
        if (eventName.equals(logEventKey, true)) {
            val logTag = ConstantsHolder.logTag
            Logger.log(logTag, J.a.decode(byteArrayOf(), byteArrayOf()) + logEventKey)
        }

        return null
    }

    override fun dispatchAction(eventName: String, code: Int, flag: Boolean, payload: String?) {
        if (eventName.equals(registerKey, true)) {
            RemoteConfig.instance.addListener(callback)
        } else if (eventName.equals(unregisterKey, true)) {
            RemoteConfig.instance.removeListener(callback)
        }
    }

    override fun queryState(eventName: String, code: Int, extra: String?): String? {
        if (eventName.equals(regionQueryKey, true)) {
            return RemoteConfig.instance.getRegionCode()
        } else if (eventName.equals(deviceIdQueryKey, true)) {
            return RemoteConfig.instance.getDeviceId()
        } else if (eventName.equals(installIdQueryKey, true)) {
            return RemoteConfig.instance.getInstallId()
        } else if (eventName.equals(ConstantsHolder.appNameKey, true)) {
            return RemoteConfig.instance.getAppName()
        } else if (eventName.equals(ConstantsHolder.installIdKey, true)) {
            return RemoteConfig.instance.getInstallId()
        }

        return null
    }
}
