/*
 * Process-wide registry mapping a Class key to one service object. The ConcurrentHashMap lets
 * registration and lookup run on any thread, and the named getters fetch the resource, tracker and
 * logger services.
 */
package unnamed

import com.product.notification.center.IResourceService
import com.product.notification.center.ITrackerService
import java.util.concurrent.ConcurrentHashMap

object ServiceLocator {
    @JvmField
    val instance = this

    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun registerService(type: Class<*>, service: Any) {
        services[type] = service
    }

    /**
     * The cast is unchecked, so a mismatched registration only fails with ClassCastException where
     * the caller uses the result; an unregistered type gives null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(type: Class<T>): T? = services[type] as T?

    fun getPushConfig(): IResourceService = getService(IResourceService::class.java)!!

    fun settings(): IResourceService = getPushConfig()

    /**
     * Like the other named getters, throws NullPointerException when nothing is registered for the
     * type.
     */
    fun getTracker(): ITrackerService = getService(ITrackerService::class.java)!!

    fun tracker(): ITrackerService = getTracker()

    fun logger(): BusinessLogger = getService(BusinessLogger::class.java)!!

    val businessLogger: BusinessLogger
        get() = logger()
}
