/*
 * Maps the inherited BannerAdManager members onto short-named hooks: each override forwards its
 * arguments unchanged to an abstract or open method here, so a subclass implements only those
 * hooks. The overrides that take (D, q) go to a through e. The overrides that take (Context, D,
 * D0) go to a through j, but the letters are not assigned in declaration order. The remaining
 * plain functions expose inherited behaviour under short names: non-activity handling, ready
 * handling, null checks, and attaching or detaching a view. The inherited state is read and
 * written through property a or through a(Priority).
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class f : BannerAdManager() {
    /**
     * Property a and the function a(Priority) both write the same inherited state and add no
     * checks, so either one can be used.
     */
    var a: Priority
        get() = state
        set(value) {
            state = value
        }

    /**
     * The unchecked cast only verifies the map class, and it does so on each read, so a
     * non-HashMap activeViews throws ClassCastException at that point.
     */
    @Suppress("UNCHECKED_CAST")
    val b: HashMap<String, ViewGroup?> get() = activeViews as HashMap<String, ViewGroup?>

    @Suppress("UNCHECKED_CAST")
    val c: HashMap<String, ViewGroup?> get() = cachedViews as HashMap<String, ViewGroup?>

    fun a(priority: Priority) {
        state = priority
    }

    abstract fun b(): String
    abstract fun a(request: D): Boolean
    abstract fun b(request: D): Boolean
    abstract fun a(context: Context, request: D, loadCallback: EventHandler)
    abstract fun a(isActive: Boolean, request: D)

    /**
     * These hooks default to doing nothing, so an unoverridden lifecycle step silently has no
     * effect.
     */
    open fun a(request: D, pair: q) {}
    open fun b(request: D, pair: q) {}
    open fun c(request: D, pair: q) {}
    open fun d(request: D, pair: q) {}
    open fun e(request: D, pair: q) {}

    open fun a(context: Context, request: D, callback: D0) {}
    open fun b(context: Context, request: D, callback: D0) {}
    open fun c(context: Context, request: D, callback: D0) {}
    open fun d(context: Context, request: D, callback: D0) {}
    open fun e(context: Context, request: D, callback: D0) {}
    open fun f(context: Context, request: D, callback: D0) {}
    open fun g(context: Context, request: D, callback: D0) {}
    open fun h(context: Context, request: D, callback: D0) {}
    open fun i(context: Context, request: D, callback: D0) {}
    open fun j(context: Context, request: D, callback: D0) {}

    fun k(context: Context, request: D, callback: D0): Boolean = tryHandleNonActivity(context, request, callback)

    fun a(task: h?, request: D, callback: D0): Boolean = handleAdReady(task, request, callback)

    fun a(task: h?, view: View?, container: ViewGroup?, request: D, callback: D0): Boolean =
        handleNullChecks(task, view, container, request, callback)

    fun a(context: Context, view: View?, container: ViewGroup?, request: D) =
        attachBannerView(context, view, container, request)

    fun a(container: ViewGroup?, view: View?) = detachView(container, view)

    /**
     * getType and getName both return b(), so they can never differ.
     */
    override fun getType(): String = b()
    override fun getName(): String = b()
    override fun isEligible(adConfig: D): Boolean = a(adConfig)
    override fun isReady(adConfig: D): Boolean = b(adConfig)
    override fun setUpWithSettings(ctx: Context, adConfig: D, settings: EventHandler) = a(ctx, adConfig, settings)
    override fun setActive(isActive: Boolean, adConfig: D) = a(isActive, adConfig)

    override fun validate(previous: D, flags: q) = a(previous, flags)
    override fun cancel(previous: D, flags: q) = b(previous, flags)
    override fun check(previous: D, flags: q) = c(previous, flags)
    override fun verify(previous: D, flags: q) = d(previous, flags)
    override fun release(previous: D, flags: q) = e(previous, flags)

    /**
     * The letters are assigned as setUp→i, start→a, pause→h, resume→c and stop→f; check this table
     * before overriding a hook.
     */
    override fun setUp(data: Context, event: D, handler: D0) = i(data, event, handler)
    override fun start(data: Context, event: D, handler: D0) = a(data, event, handler)
    override fun pause(data: Context, event: D, handler: D0) = h(data, event, handler)
    override fun resume(data: Context, event: D, handler: D0) = c(data, event, handler)
    override fun stop(data: Context, event: D, handler: D0) = f(data, event, handler)

    /**
     * Here onComplete→b, onClick→j, onDisplay→d, onError→e and onClose→g, so g and j are reached
     * only from these callbacks.
     */
    override fun onComplete(data: Context, event: D, handler: D0) = b(data, event, handler)
    override fun onClick(ctx: Context, adConfig: D, loadingListener: D0) = j(ctx, adConfig, loadingListener)
    override fun onDisplay(data: Context, event: D, handler: D0) = d(data, event, handler)
    override fun onError(ctx: Context, adConfig: D, loadingListener: D0) = e(ctx, adConfig, loadingListener)
    override fun onClose(data: Context, event: D, handler: D0) = g(data, event, handler)

    companion object {
        // @JvmStatic lets Java callers reach h directly on class f.
        @JvmStatic
        fun h(): String = PangleAdapter.f
    }
}
