/*
 * Defines the contract for an ad component: its identity (type, name, slot), how it attaches by
 * priority, how it registers event handlers, and callbacks for each stage of a session. Most
 * callbacks have empty default bodies. Implementers must supply only getType, getName, attachTo,
 * register, unregister, setUpWithSettings, getSlot, isEligible, isReady and setActive.
 */
package com.applovin.impl.sdk.utils

import android.content.Context

interface AdComponent {
    fun getType(): String
    fun getName(): String
    /**
     * The name defaults to an empty string, so callers can attach by priority alone.
     */
    fun attachTo(priority: Priority, name: String = "")
    fun register(listener: EventHandler)
    fun unregister(handler: EventHandler)

    // The callbacks with a body are optional and do nothing unless overridden.
    fun setUp(ctx: Context, adConfig: AdSession, loader: LoadingListener) {}
    /**
     * Unlike setUp, this has no default body, so every implementer must provide it; it takes an
     * EventHandler where setUp takes a LoadingListener.
     */
    fun setUpWithSettings(
        ctx: Context,
        adConfig: AdSession,
        settings: EventHandler
    )

    fun start(context: Context, session: AdSession, listener: LoadingListener) {}
    fun pause(ctx: Context, adConfig: AdSession, loadingListener: LoadingListener) {}
    fun resume(ctx: Context, adConfig: AdSession, loadingListener: LoadingListener) {}
    fun stop(ctx: Context, adConfig: AdSession, loadingListener: LoadingListener) {}
    fun check(adConfig: AdSession, listener: AdPair) {}
    fun getSlot(): Priority
    fun isEligible(adConfig: AdSession): Boolean
    fun isReady(adConfig: AdSession): Boolean
    fun setActive(isActive: Boolean, adConfig: AdSession)
    fun onDisplay(
        ctx: Context,
        adConfig: AdSession,
        loadingListener: LoadingListener
    ) {
    }

    fun onClick(
        ctx: Context,
        adConfig: AdSession,
        loadingListener: LoadingListener
    ) {
    }

    fun onClose(
        ctx: Context,
        adConfig: AdSession,
        loadingListener: LoadingListener
    ) {
    }

    fun onError(
        ctx: Context,
        adConfig: AdSession,
        loadingListener: LoadingListener
    ) {
    }

    fun onComplete(
        ctx: Context,
        adConfig: AdSession,
        loadingListener: LoadingListener
    ) {
    }

    /**
     * Forwards to onClick with the same arguments, so overriding onClick changes both entry points
     * unless onClick2 is overridden as well.
     */
    fun onClick2(ctx: Context, adConfig: AdSession, loadingListener: LoadingListener) = onClick(ctx, adConfig, loadingListener)

    /**
     * Forwards to onError in the same way that onClick2 forwards to onClick.
     */
    fun onError2(ctx: Context, adConfig: AdSession, loadingListener: LoadingListener) = onError(ctx, adConfig, loadingListener)

    /**
     * cancel, release, validate and verify all default to no-ops, so they may be called on any
     * implementer.
     */
    fun cancel(adConfig: AdSession, listener: AdPair) {}
    fun release(adConfig: AdSession, listener: AdPair) {}
    fun validate(adConfig: AdSession, listener: AdPair) {}
    fun verify(adConfig: AdSession, listener: AdPair) {}
}
