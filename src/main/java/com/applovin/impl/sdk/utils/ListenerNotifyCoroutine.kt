/*
 * Under AdMobAdManager.lock, sends one priority and ad unit id to every pending listener, then
 * clears the list so none is called twice.
 */
package com.applovin.impl.sdk.utils

class ListenerNotifyCoroutine(
    private val priority: Priority,
    private val adUnitId: String?,
) {

    fun notifyListeners() {
        synchronized(AdMobAdManager.lock) {
            for (listener in AdMobAdManager.pendingListeners) {
                listener.onEvent(priority, adUnitId.orEmpty())
            }
            AdMobAdManager.pendingListeners.clear()
        }
    }
}
