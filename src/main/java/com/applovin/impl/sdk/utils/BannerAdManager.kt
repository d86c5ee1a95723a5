/*
 * An abstract ad component that keeps a lazily created list of event handlers and forwards
 * attachTo events to each one, exposes a volatile state through getSlot, and passes most lifecycle
 * calls straight to AdComponent. Its helpers check show and load preconditions and report failures
 * to a LoadingListener. Other helpers inflate a container layout and place a banner view inside a
 * container ViewGroup. attachBannerView installs draw and window-focus listeners on the banner's
 * ViewTreeObserver, and those listeners call the overridable showView and hideView as the
 * container's visibility changes.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import defpackage.R
import kotlin.jvm.internal.Ref
import unnamed.ExceptionUtils
import unnamed.Logger
import unnamed.StringDecoder

abstract class BannerAdManager : AdComponent {
    /**
     * Stays null until the first register call creates it, so attachTo and unregister both allow
     * for a null list.
     */
    var listeners: MutableList<EventHandler>? =
        null
    /**
     * Marked volatile so a getSlot call on another thread reads the latest assignment; no method
     * in this class assigns it after initialization.
     */
    @Volatile
    var state: Priority = Priority.zero

    /**
     * Both maps are keyed by String, hold ViewGroup values and start empty.
     */
    var activeViews: HashMap<String, ViewGroup> = hashMapOf()
    var cachedViews: HashMap<String, ViewGroup> = hashMapOf()



    /**
     * Delegates unchanged to AdComponent; the other overrides below that only call super behave
     * the same way.
     */
    override fun validate(previous: AdSession, flags: AdPair) {
        super.validate(previous, flags)
    }

    override fun register(handler: EventHandler) {
        // The list is created and stored on the first call. Duplicates are kept, so a handler
        // registered twice receives each attachTo event twice.
        val currentListeners = listeners ?: mutableListOf<EventHandler>().also { listeners = it }
        currentListeners.add(handler)
    }

    override fun check(previous: AdSession, flags: AdPair) {
        super.check(previous, flags)
    }

    override fun cancel(previous: AdSession, flags: AdPair) {
        super.cancel(previous, flags)
    }

    override fun release(previous: AdSession, flags: AdPair) {
        super.release(previous, flags)
    }

    override fun onClick2(data: Context, event: AdSession, handler: LoadingListener) {
        super.onClick2(data, event, handler)
    }

    override fun onClose(data: Context, event: AdSession, handler: LoadingListener) {
        super.onClose(data, event, handler)
    }

    override fun onError2(data: Context, event: AdSession, handler: LoadingListener) {
        super.onError2(data, event, handler)
    }

    override fun onComplete(data: Context, event: AdSession, handler: LoadingListener) {
        super.onComplete(data, event, handler)
    }

    /**
     * Returns true when it has already reported a failure, meaning the caller should stop. A
     * non-Activity context such as an application context gets onShowFailed with invalidAd and
     * true. An Activity returns false with no callback.
     */
    fun tryHandleNonActivity(data: Context, event: AdSession, handler: LoadingListener): Boolean {
        var skipConversion: Boolean = false

        // payload and adSource.previous are used only to build the log message.
        val adUnitId = event.payload
        val adFormat = event.adSource.previous

        if (data is Activity) {
            skipConversion = false
        } else {
            Logger.info(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                type.toString() + ' '.toString() + adFormat.value + Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adUnitId + Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            handler.onShowFailed(event, ErrorCode.invalidAd)
            return true
        }
        return skipConversion
    }

    /**
     * Returns true after calling onLoadFailed with invalidPlacementError when the ad is non-null
     * and isCacheValid() is true. A null ad, or a false cache check, returns false without any
     * callback.
     */
    fun handleAdReady(
        ad: RetryableAdTask?,
        event: AdSession,
        handler: LoadingListener
    ): Boolean {
        var skipConversion: Boolean = false

        val adUnitId = event.payload
        val adFormat = event.adSource.previous

        if (ad != null && ad.isCacheValid()) {
            Logger.info(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + type.toString() + ' '.toString() + adFormat + Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adUnitId + Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            handler.onLoadFailed(event, SdkErrorCode.invalidPlacementError)
            return true
        }
        return skipConversion
    }

    override fun verify(previous: AdSession, flags: AdPair) {
        super.verify(previous, flags)
    }

    override fun getSlot(): Priority {
        return state
    }

    override fun onDisplay(data: Context, event: AdSession, handler: LoadingListener) {
        super.onDisplay(data, event, handler)
    }

    override fun pause(data: Context, event: AdSession, handler: LoadingListener) {
        super.pause(data, event, handler)
    }

    override fun resume(data: Context, event: AdSession, handler: LoadingListener) {
        super.resume(data, event, handler)
    }

    override fun stop(data: Context, event: AdSession, handler: LoadingListener) {
        super.stop(data, event, handler)
    }

    override fun start(data: Context, event: AdSession, handler: LoadingListener) {
        super.start(data, event, handler)
    }

    /**
     * Nothing changes when the container is null. A null child with a non-null container still
     * makes the container VISIBLE.
     */
    open fun showView(data: View?, listener: ViewGroup?) {
        if (listener != null) {
            listener.visibility = View.VISIBLE
            data?.visibility = View.VISIBLE
        }
    }

    /**
     * With a non-null root, LayoutInflater.inflate attaches the new layout to root and returns
     * root; with a null root it returns the inflated top view. Any exception, including a
     * ClassCastException when that view is not a ViewGroup, is logged and the method returns null.
     */
    fun inflateLayout(
        context: Context,
        resourceId: Int,
        root: ViewGroup? = null
    ): ViewGroup? {
        var adDisplayContainer: ViewGroup?

        Logger.debug(
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + resourceId
        )

        try {
            // The service name comes from the decoder; if the lookup returns something that is not
            // a LayoutInflater, the cast throws inside the try and the result is null.
            val layoutInflater = context.getSystemService(Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )) as LayoutInflater
            adDisplayContainer = layoutInflater.inflate(resourceId, root) as ViewGroup
        } catch (e: Exception) {
            Logger.debug(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + e.message
            )
            adDisplayContainer = null
        }
        return adDisplayContainer
    }

    /**
     * INVISIBLE keeps the layout space of the container and child, unlike GONE.
     */
    open fun hideView(data: View?, listener: ViewGroup?) {
        if (listener != null) {
            listener.visibility = View.INVISIBLE
            data?.visibility = View.INVISIBLE
        }
    }

    override fun setUp(data: Context, event: AdSession, handler: LoadingListener) {
        super.setUp(data, event, handler)
    }

    override fun attachTo(slot: Priority, flags: String) {
        // Iterates over a copy made by toList, so a handler may register or unregister during
        // dispatch without a ConcurrentModificationException. A null list returns at once.
        for (listener in listeners?.toList() ?: return) {
            listener.onEvent(slot, flags)
        }
    }

    override fun unregister(handler: EventHandler) {
        // Does nothing if the list was never created or the handler is absent.
        listeners?.remove(handler)
    }

    // Remove from previous parent first
    fun detachView(listener: ViewGroup?, data: View?) {
        // Clears the container, then detaches the view from whatever parent it has; the parent is
        // cast to ViewGroup. Exceptions are printed and not rethrown.
        try {
            listener?.removeAllViews()

            if (data?.parent != null) {
                (data.parent as ViewGroup).removeView(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Places the banner in the container, keeps the banner's visibility in step with the container
     * through draw and focus callbacks, centres it, and applies the container's current visibility
     * once.
     */
    fun attachBannerView(
        data: Context,
        data1: View?,
        listener: ViewGroup?,
        event: AdSession
    ) {
        val decoder: StringDecoder = Decoder.decoder

        // Get banner height
        val bannerHeight = data.resources.getDimensionPixelSize(R.dimen.banner_height)

        // A null banner or container throws NullPointerException here, before any listener or
        // callback is set up.
        data1!!
        // Set up a listener for when the view becomes visible
        val wasVis = Ref.BooleanRef()
        listener!!




        // VISIBILITY LISTENER
        data1.viewTreeObserver?.addOnDrawListener {
            // Example: the first draw with the container VISIBLE sets the flag and shows the view,
            // and later draws do nothing. A draw after the container becomes INVISIBLE or GONE
            // clears the flag and hides the view. The next VISIBLE draw shows it again.
            if (!wasVis.element && listener.visibility == View.VISIBLE) {
                Logger.debug(
                    Decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + data1.hashCode()
                )
                wasVis.element = true
                showView(data1, listener)
            } else if (wasVis.element && ((listener.visibility == View.INVISIBLE) || (listener.visibility == View.GONE))) {
                Logger.debug(
                    Decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + data1.hashCode()
                )
                wasVis.element = false
                hideView(data1, listener)
            }
        }

        // ONWINDOW FOCUS CHANGE LISTENER
        data1.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus: Boolean ->
            if (hasFocus) {
                Logger.debug(
                    Decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                if (listener.visibility == View.VISIBLE) {
                    showView(data1, listener)
                }
            } else {
                Logger.debug(
                    Decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                if (listener.visibility == View.INVISIBLE) {
                    hideView(data1, listener)
                }
            }
        }

        // A View can have only one parent, and addView throws IllegalStateException if it still
        // has one, so the view is removed from its parent before being added.
        try {
            // Remove from previous parent first
            listener.removeAllViews()

            if (data1.parent != null) {
                (data1.parent as ViewGroup).removeView(data1)
            }
        } catch (e: Exception) {
            Logger.debug(
                decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ExceptionUtils.stackTraceOf(
                    e
                )
            )
        }

        // Add new view
        listener.addView(
            data1,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            bannerHeight
        )

        // Center the banner view
        val layoutParams: ViewGroup.LayoutParams? = data1.layoutParams
        // After addView, the view's layout params are of the container's type. Each known type is
        // centred in its own way, and any other type is left as it is.
        if (layoutParams != null) {
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.CENTER
            } else if (layoutParams is RelativeLayout.LayoutParams) {
                // -1 is the value RelativeLayout uses for TRUE in addRule.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
            } else if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

        // Initial visibility check
        if (listener.visibility == View.VISIBLE) {
            // This one-time sync leaves the draw flag false, so the first VISIBLE draw afterwards
            // sets the flag and calls showView again.
            Logger.debug(
                decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            showView(data1, listener)
        } else {
            Logger.debug(
                decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            hideView(data1, listener)
        }
    }

    /**
     * Runs the checks in order and stops at the first one that fails. Each failure sends one
     * onShowFailed with its own code and returns true. Example: a non-null ad and view with a GONE
     * container reports adapterError. When every check passes it returns false with no callback.
     */
    fun handleNullChecks(
        ad: RetryableAdTask?,
        data2: View?,
        listener: ViewGroup?,
        event: AdSession,
        handler: LoadingListener
    ): Boolean {
        if (ad == null) {
            handler.onShowFailed(event, ErrorCode.noNetwork)
            return true
        }
        if (data2 == null) {
            handler.onShowFailed(event, ErrorCode.noFill)
            return true
        }

        if (listener == null) {
            handler.onShowFailed(event, ErrorCode.adNotReady)
            return true
        }
        if (listener.visibility != View.VISIBLE) {
            handler.onShowFailed(event, ErrorCode.adapterError)
            return true
        }

        return false
    }
}
