/*
 * Receives the type of a notification the user tapped.
 */
package unnamed

interface NotificationClickCallback {
    fun onNotificationClick(type: Int)
}
