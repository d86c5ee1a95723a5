package unnamed

import java.util.concurrent.ConcurrentHashMap

object ServiceLocator {
    @JvmField
    val instance = this

    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun registerService(type: Class<*>, service: Any) {
        services[type] = service
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(type: Class<T>): T? = services[type] as T?
}
