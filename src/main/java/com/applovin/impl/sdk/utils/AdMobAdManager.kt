/*
 * Tracks the Google Mobile Ads initialisation state and the handlers waiting on it. Handlers are
 * added and removed under one lock, and addIfAbsent keeps each handler at most once. launchInit
 * records the new state first and then notifies on the main dispatcher through
 * ListenerNotifyCoroutine, so state already holds the new value when handlers run.
 */
package com.applovin.impl.sdk.utils

import com.google.android.gms.ads.MobileAds
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppScope

object AdMobAdManager {
    val tag: String = AdMobAdManager::class.java.simpleName
    val type: String = Decoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * This is a getter, so each read calls MobileAds.getVersion() again.
     */
    val name: String get() = MobileAds.getVersion().toString()

    val lock = Any()
    /**
     * Iterating a CopyOnWriteArrayList reads a snapshot, so adding or removing handlers during a
     * notification does not disturb it.
     */
    val pendingListeners = CopyOnWriteArrayList<EventHandler>()

    @Volatile
    var state: Priority = Priority.ZERO

    fun addListener(listener: EventHandler) {
        synchronized(lock) { pendingListeners.addIfAbsent(listener) }
    }

    fun removeListener(listener: EventHandler) {
        synchronized(lock) { pendingListeners.remove(listener) }
    }

    fun launchInit(priority: Priority, detail: String? = null) {
        state = priority
        AppScope.launch(Dispatchers.Main) { ListenerNotifyCoroutine(priority, detail).notifyListeners() }
    }
}

object LogMessages {
    /**
     * Appends the manager's simple class name and then the separator, e.g. "AdMobAdManager:" for
     * ':'.
     */
    fun start(builder: StringBuilder, separator: Char): StringBuilder = builder.append(AdMobAdManager.tag).append(separator)
}

object AppConfig {
    object JsonKeys {
        val label: String = Decoder.decode(byteArrayOf(), byteArrayOf())
    }
}
