/*
 * Supplies the service class that runs the permanent notification.
 */
package unnamed

interface NotificationService {
    fun notificationService(): Class<*>
}

typealias NotificationServiceProvider = NotificationService
