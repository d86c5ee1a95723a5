/*
 * Manages ad components and the views that hold them on top of an Activity, driven by string
 * commands and actions that each carry an integer id. Each id is resolved lazily through
 * getOrCreateComponent, which reads a per-id JSON entry from AppInfo and builds a rewarded,
 * interstitial, native, banner or layer object. Callers probe those kinds in that fixed order, so
 * the first kind that has config wins. Views live in one full-screen FrameLayout added to the
 * window's decor view: all banners share a single container in it, and every other id gets its own
 * WRAP_CONTENT container. Most view work is posted to BackgroundTaskRunner, and banner loads run
 * two seconds later. onCreate must supply the Activity before any other call, because view
 * creation and config lookup both need it.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.sdk.utils.B1
import com.applovin.impl.sdk.utils.H
import com.applovin.impl.sdk.utils.I1
import com.applovin.impl.sdk.utils.P0
import com.applovin.impl.sdk.utils.AdSlot
import com.applovin.impl.sdk.utils.V0
import com.applovin.impl.sdk.utils.f0
import com.applovin.impl.sdk.utils.o
import defpackage.R
import org.json.JSONObject

/**
 * Serves as an EventHandler, answering queries through handleCommand and reacting through onAction
 * and onEvent. It is also an ActivityObserver, and onCreate is the only place that sets activity.
 */
class BannerController : EventHandler, ActivityObserver {
    /**
     * lateinit, so reading it before onCreate throws UninitializedPropertyAccessException. Methods
     * that wrap their work in try only log that exception; the others pass it on to their caller.
     */
    private lateinit var activity: Activity

    /**
     * Created once by ensureRootLayout and then reused; every container made here is added as its
     * child.
     */
    private var rootLayout: ViewGroup? = null
    /**
     * Single container shared by every banner id. Its size and placement are fixed by whichever
     * call creates it first.
     */
    private var bannerContainer: ViewGroup? = null

    /**
     * Per-id containers for non-banner components, filled by getOrCreateContainer. Nothing here
     * removes an entry, so hiding an id keeps its view in the tree.
     */
    private val containers = mutableMapOf<Int, ViewGroup>()
    /**
     * Each of the five caches below holds at most one object per id. getOrCreateComponent fills
     * them from config, and no method here removes an entry, not even after destroy or release.
     */
    private val rewardedAds = mutableMapOf<Int, RewardedAdapter>()
    private val interstitialAds = mutableMapOf<Int, InterstitialAdapter>()
    private val nativeAds = mutableMapOf<Int, NativeAdapter>()
    private val bannerAds = mutableMapOf<Int, BannerView>()
    private val layerAds = mutableMapOf<Int, LayerAdapter>()
    /**
     * The listener caches keep one listener per id, so repeated bind calls hand a component the
     * same instance instead of a new one each time.
     */
    private val rewardedListeners = mutableMapOf<Int, AdListener2>()
    private val interstitialListeners = mutableMapOf<Int, AdListener3>()
    private val nativeListeners = mutableMapOf<Int, AdListener3>()
    private val eventHandlers = mutableMapOf<Int, BannerViewListener>()
    private val layoutHolders = mutableMapOf<Int, LayoutHolder>()

    // Returns the cached component of the given type for the id, creating it from the app info config when present.
    private fun getOrCreateComponent(id: Int, type: Class<*>): Any? {
        val paramKey: String
        val cache: Map<Int, Any>?

        when (type) {
            RewardedAdapter::class.java -> {
                paramKey = I1.a(byteArrayOf(), byteArrayOf())
                cache = rewardedAds
            }
            InterstitialAdapter::class.java -> {
                paramKey = I1.a(byteArrayOf(), byteArrayOf())
                cache = interstitialAds
            }
            NativeAdapter::class.java -> {
                paramKey = I1.a(byteArrayOf(), byteArrayOf())
                cache = nativeAds
            }
            BannerView::class.java -> {
                paramKey = I1.a(byteArrayOf(), byteArrayOf())
                cache = bannerAds
            }
            LayerAdapter::class.java -> {
                paramKey = I1.a(byteArrayOf(), byteArrayOf())
                cache = layerAds
            }
            else -> {
                paramKey = ""
                cache = null
            }
        }

        // An unsupported class has no cache, so it is logged and yields null without reading
        // config.
        if (cache == null) {
            Logger.info(
                ConstantsHolder.TAG,
                o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id)
                    .append(I1.a.decode(byteArrayOf(), byteArrayOf()))
                    .append(type.canonicalName)
                    .toString(),
            )
            return null
        }

        // A cached object ends the lookup, so config is read at most once per id and kind that
        // succeeds. A miss is not cached, so each probe for a kind with no entry reads AppInfo
        // again.
        val cached = cache[id]
        if (cached != null) return cached

        // The key joins a fixed prefix, the id, an underscore and the kind suffix; for id 7 it
        // reads prefix + "7_" + suffix. This lets one id hold a separate entry for each kind.
        val appInfoKey =
            I1.a(byteArrayOf(), byteArrayOf()) +
                id + "_" + paramKey
        // A null AppInfo result and a missing key both become an empty string through orEmpty.
        // Blank text means this id has no component of this kind, and null is returned.
        val appInfo = AppInfo.instance.getInfo(activity)
        val jsonParams = appInfo?.optString(appInfoKey).orEmpty()
        if (jsonParams.isBlank()) return null

        val decoder = I1.a
        Logger.info(
            ConstantsHolder.TAG,
            com.applovin.impl.sdk.utils.l1.a(
                decoder,
                byteArrayOf(),
                byteArrayOf(),
                com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), appInfoKey),
                jsonParams,
            ),
        )

        // The new object receives the raw JSON text and is stored in its kind's cache before it is
        // returned, so later probes for the same id and kind get this instance.
        val newInstance: Any? =
            when (type) {
                RewardedAdapter::class.java -> RewardedAdapter(jsonParams).also { rewardedAds[id] = it }
                InterstitialAdapter::class.java ->
                    InterstitialAdapter(jsonParams).also {
                        interstitialAds[id] = it
                    }
                NativeAdapter::class.java -> NativeAdapter(jsonParams).also { nativeAds[id] = it }
                BannerView::class.java -> BannerView(jsonParams).also { bannerAds[id] = it }
                LayerAdapter::class.java -> LayerAdapter(jsonParams).also { layerAds[id] = it }
                else -> null
            }

        if (newInstance == null) {
            Logger.info(
                ConstantsHolder.TAG,
                P0.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), id)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(type.canonicalName)
                    .toString(),
            )
            return null
        }

        return newInstance
    }

    // Full-screen overlay attached to the window's decor view that hosts all ad containers.
    @Synchronized
    private fun ensureRootLayout() {
        if (rootLayout != null) return

        try {
            rootLayout = FrameLayout(activity)
            Logger.info(
                ConstantsHolder.TAG,
                I1.a(byteArrayOf(), byteArrayOf()) +
                    rootLayout,
            )

            // The overlay is added to the decor view with MATCH_PARENT in both directions. Because
            // it is added last, it fills the window and draws above the activity's content.
            val decorView = activity.window.decorView as ViewGroup
            try {
                // The overlay is removed before it is added, so it is not attached twice. A
                // failure here is only logged, and the add still runs.
                decorView.removeView(rootLayout)
            } catch (e: Exception) {
                Logger.error(
                    ConstantsHolder.TAG,
                    I1.a.decode(byteArrayOf(), byteArrayOf()) +
                        ExceptionUtils.toLogString(e),
                )
            }

            decorView.addView(rootLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            Logger.info(
                ConstantsHolder.TAG,
                I1.a.decode(byteArrayOf(), byteArrayOf()),
            )
        } catch (e: Exception) {
            // Any failure is logged and the method returns without rethrowing. This includes a
            // ClassCastException when the decor view is not a ViewGroup.
            com.applovin.impl.sdk.utils.d.a(
                e,
                StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                ConstantsHolder.TAG,
            )
        }
    }

    /**
     * Forwards new params to the first kind configured for the id, probing rewarded, interstitial,
     * native, banner and layer in that order and stopping at the first hit. An id with no config
     * for any kind is ignored.
     */
    private fun updateParams(id: Int, paramsJson: String?) {
        Logger.info(
            ConstantsHolder.TAG,
            I1.a(byteArrayOf(), byteArrayOf()) + id,
        )

        // A null params string is passed on as an empty string.
        val params = V0.a.a(paramsJson ?: "")
        val rewardedAdapter = getOrCreateComponent(id, RewardedAdapter::class.java) as? RewardedAdapter
        if (rewardedAdapter != null) {
            rewardedAdapter.updateParams(params)
            return
        }
        val interstitialAdapter =
            getOrCreateComponent(id, InterstitialAdapter::class.java) as? InterstitialAdapter
        if (interstitialAdapter != null) {
            interstitialAdapter.updateParams(params)
            return
        }
        val nativeAdapter = getOrCreateComponent(id, NativeAdapter::class.java) as? NativeAdapter
        if (nativeAdapter != null) {
            nativeAdapter.updateParams(params)
            return
        }
        val bannerView = getOrCreateComponent(id, BannerView::class.java) as? BannerView
        if (bannerView != null) {
            bannerView.updateParams(params)
            return
        }
        val layerAdapter = getOrCreateComponent(id, LayerAdapter::class.java) as? LayerAdapter
        if (layerAdapter != null) layerAdapter.updateParams(params)
    }

    /**
     * Shows or hides a per-id container. Hiding uses GONE, so the container takes no space in the
     * overlay; the banner container is hidden with INVISIBLE instead.
     */
    private fun setViewVisible(id: Int, visible: Boolean, controller: BannerController) {
        try {
            val decoder = I1.a
            Logger.info(
                ConstantsHolder.TAG,
                I1.a(byteArrayOf(), byteArrayOf()) +
                    id +
                    decoder.decode(byteArrayOf(), byteArrayOf()) +
                    visible,
            )

            // getOrCreateContainer creates the container if it is missing, so hiding an unknown id
            // still adds an empty container to the overlay. The method returns early only when
            // creation fails.
            val container = controller.getOrCreateContainer(id) ?: return
            // Focus is requested before the view becomes visible. Hiding does not clear focus.
            if (visible) container.requestFocus()
            container.visibility = if (visible) View.VISIBLE else View.GONE

            Logger.info(
                ConstantsHolder.TAG,
                decoder.decode(byteArrayOf(), byteArrayOf()) +
                    (container.visibility == View.VISIBLE),
            )
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.d.a(
                e,
                StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                ConstantsHolder.TAG,
            )
        }
    }

    /**
     * Tears down only the first configured kind for the id. Before calling destroy it binds that
     * id's cached listener, the same instance the load and params paths bind.
     */
    private fun destroyComponent(controller: BannerController, id: Int) {
        val rewardedAdapter = controller.getOrCreateComponent(id, RewardedAdapter::class.java) as? RewardedAdapter
        if (rewardedAdapter != null) {
            rewardedAdapter.bind(controller.getRewardedListener(id))
            rewardedAdapter.destroy()
            return
        }

        val interstitialAdapter =
            controller.getOrCreateComponent(id, InterstitialAdapter::class.java) as? InterstitialAdapter
        if (interstitialAdapter != null) {
            interstitialAdapter.bind(controller.getInterstitialListener(id))
            interstitialAdapter.destroy()
            return
        }

        val nativeAdapter =
            controller.getOrCreateComponent(id, NativeAdapter::class.java) as? NativeAdapter
        if (nativeAdapter != null) {
            nativeAdapter.bind(controller.getOrCreateNativeListener(id))
            nativeAdapter.destroy()
            return
        }

        val bannerView = controller.getOrCreateComponent(id, BannerView::class.java) as? BannerView
        if (bannerView != null) {
            bannerView.bind(controller.getOrCreateEventHandler(id))
            bannerView.destroy()
            return
        }

        val layerAdapter =
            controller.getOrCreateComponent(id, LayerAdapter::class.java) as? LayerAdapter
        if (layerAdapter != null) {
            // A layer is destroyed only when its container exists or can be created. The container
            // is then hidden through a posted visibility task, not at once.
            val container = controller.getOrCreateContainer(id)
            Logger.info(
                ConstantsHolder.TAG,
                I1.a(byteArrayOf(), byteArrayOf()) + id,
            )
            if (container != null) {
                layerAdapter.bind(controller.getOrCreateLayoutHolder(id))
                layerAdapter.destroy()
                controller.setViewVisibility(id, false)
            }
        }
    }

    private fun showLayer(controller: BannerController, id: Int, paramsJson: String) {
        // The container is fetched before the layer check, so an id without a layer still gets a
        // container created.
        val container = controller.getOrCreateContainer(id)
        // The layer id comes from EventHub for this component id. A value of zero or less stops
        // the show after logging an error.
        val layerId = EventHub.instance.queryInt(ConstantsHolder.QUERY_LAYER_ID, id, "")
        val layerAdapter =
            controller.getOrCreateComponent(id, LayerAdapter::class.java) as? LayerAdapter ?: return

        if (container == null) {
            Logger.error(
                ConstantsHolder.TAG,
                B1.a(
                    I1.a,
                    byteArrayOf(),
                    byteArrayOf(),
                    o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                ),
            )
            return
        }

        val decoder = I1.a
        if (layerId <= 0) {
            Logger.error(
                ConstantsHolder.TAG,
                B1.a(
                    decoder,
                    byteArrayOf(),
                    byteArrayOf(),
                    P0.a(
                        decoder,
                        byteArrayOf(),
                        byteArrayOf(),
                        o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                        layerId,
                    ),
                ),
            )
            return
        }

        Logger.info(
            ConstantsHolder.TAG,
            P0.a(
                decoder,
                byteArrayOf(),
                byteArrayOf(),
                o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                layerId,
            )
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(container)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(container.visibility == View.VISIBLE)
                .toString(),
        )

        // The layout holder is bound before showing, so the adapter already has it when
        // showInGroup or showAt runs.
        layerAdapter.bind(controller.getOrCreateLayoutHolder(id))
        val params = V0.a.a(paramsJson)
        // An adapter that reports itself attached is shown through showInGroup. Otherwise showAt
        // is used, which takes the layer id and the container in the opposite order.
        if (layerAdapter.isAttached()) {
            layerAdapter.showInGroup(container, layerId, params)
        } else {
            layerAdapter.showAt(layerId, container, params)
        }
        // Visibility is switched on last, through a posted task, so the container appears after
        // the show call has been made.
        controller.setViewVisibility(id, true)
    }

    @Synchronized
    private fun ensureBannerContainer(adSettings: AdSlot? = null) {
        if (bannerContainer != null) return

        Logger.info(
            ConstantsHolder.TAG,
            I1.a(byteArrayOf(), byteArrayOf()) + adSettings,
        )

        try {
            bannerContainer = FrameLayout(activity)
            // Height comes from the banner_height dimension resource. It falls back to 0 px when
            // the Activity has no resources, which gives a full-width container with zero height.
            val heightPx =
                activity.resources?.getDimensionPixelSize(R.dimen.banner_height) ?: 0
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx)

            // Margins are set only when settings are given. applyFocus passes none, so a focus
            // event that comes before any banner load leaves the container with no margins for
            // good.
            if (adSettings != null) {
                layoutParams.leftMargin = adSettings.b
                layoutParams.rightMargin = adSettings.d
                layoutParams.topMargin = adSettings.c
                layoutParams.bottomMargin = adSettings.e
            }
            // When flag a is true the container is pinned to the top; when it is false or there
            // are no settings, it sits at the bottom, centred horizontally. Example: settings with
            // a true and b set to 16 give a top container with a 16 px left margin.
            layoutParams.gravity =
                if (adSettings?.a == true) Gravity.TOP else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

            // The root overlay must exist before the container can be added to it. Both methods
            // synchronize on this, and Kotlin's @Synchronized locks are re-entrant, so the nested
            // call does not block.
            ensureRootLayout()
            rootLayout!!.addView(bannerContainer, layoutParams)
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.d.a(
                e,
                StringBuilder().append(I1.a.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                ConstantsHolder.TAG,
            )
        }
    }

    /**
     * Runs two seconds after a load action for a banner id. It parses the settings, makes sure the
     * banner container exists, binds the id's event handler, and loads the banner into the
     * container using the converted f field.
     */
    private fun loadBanner(paramsJson: String, controller: BannerController, id: Int) {
        try {
            // Invalid JSON throws here and is caught below, so that call creates nothing.
            val settings = controller.parseSettings(JSONObject(paramsJson))
            controller.ensureBannerContainer(settings)

            val bannerView = controller.getOrCreateComponent(id, BannerView::class.java) as? BannerView
            if (bannerView == null) return

            // bannerContainer is still null only when its creation threw. In that case the banner
            // is not loaded.
            val container = controller.bannerContainer
            if (container == null) {
                Logger.error(
                    ConstantsHolder.TAG,
                    I1.a(byteArrayOf(), byteArrayOf()) + id +
                        I1.a.decode(byteArrayOf(), byteArrayOf()),
                )
                return
            }

            val decoder = I1.a
            Logger.info(
                ConstantsHolder.TAG,
                I1.a(byteArrayOf(), byteArrayOf()) + id +
                    decoder.decode(byteArrayOf(), byteArrayOf()) +
                    controller.bannerContainer +
                    decoder.decode(byteArrayOf(), byteArrayOf()) +
                    (controller.bannerContainer?.visibility == View.VISIBLE),
            )

            // The handler is bound before loading, so it is in place for events raised by the
            // load.
            bannerView.bind(controller.getOrCreateEventHandler(id))
            bannerView.loadIntoContainer(controller.bannerContainer!!, V0.a.a(settings.f))
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.d.a(
                e,
                StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                ConstantsHolder.TAG,
            )
        }
    }

    private fun updateFocus(focus: Boolean) {
        // Posts the change to BackgroundTaskRunner. The focus flag applies only to the shared
        // banner container, whatever id the action carried.
        BackgroundTaskRunner.instance.execute { applyFocus(focus) }
    }

    private fun applyFocus(focus: Boolean) {
        try {
            Logger.info(
                ConstantsHolder.TAG,
                I1.a(byteArrayOf(), byteArrayOf()) + focus,
            )

            // If no load has created the banner container yet, this creates it with default
            // placement.
            ensureBannerContainer()

            if (focus) bannerContainer?.requestFocus()
            // Losing focus uses INVISIBLE, so the container keeps its layout space. With a null
            // container, both steps are skipped.
            bannerContainer?.visibility = if (focus) View.VISIBLE else View.INVISIBLE

            val decoder = I1.a
            Logger.info(
                ConstantsHolder.TAG,
                decoder.decode(byteArrayOf(), byteArrayOf()) +
                    bannerContainer +
                    decoder.decode(byteArrayOf(), byteArrayOf()) +
                    (bannerContainer?.visibility == View.VISIBLE),
            )
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.d.a(
                e,
                StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                ConstantsHolder.TAG,
            )
        }
    }

    /**
     * Asks the first configured kind for the id whether it is ready and passes the focus flag
     * through; with no config for any kind the answer is false. Probing can create the component,
     * so a readiness query may be the call that builds it.
     */
    private fun isComponentReady(id: Int, focus: Boolean): Boolean {
        val rewardedAdapter = getOrCreateComponent(id, RewardedAdapter::class.java) as? RewardedAdapter
        if (rewardedAdapter != null) return rewardedAdapter.isReady(focus)

        val interstitialAdapter =
            getOrCreateComponent(id, InterstitialAdapter::class.java) as? InterstitialAdapter
        if (interstitialAdapter != null) return interstitialAdapter.isReady(focus)

        val nativeAdapter = getOrCreateComponent(id, NativeAdapter::class.java) as? NativeAdapter
        if (nativeAdapter != null) return nativeAdapter.isReady(focus)

        val bannerView = getOrCreateComponent(id, BannerView::class.java) as? BannerView
        if (bannerView != null) return bannerView.isReady(focus)

        val layerAdapter = getOrCreateComponent(id, LayerAdapter::class.java) as? LayerAdapter
        return layerAdapter?.isReady(focus) ?: false
    }

    /**
     * Releases only banner and layer kinds, and a banner wins when both exist. An id configured
     * only as rewarded, interstitial or native is left alone, although probing still reads config
     * for banner and layer.
     */
    private fun releaseComponent(id: Int) {
        val bannerView = getOrCreateComponent(id, BannerView::class.java) as? BannerView
        if (bannerView != null) {
            bannerView.release()
            return
        }

        val layerAdapter = getOrCreateComponent(id, LayerAdapter::class.java) as? LayerAdapter
        if (layerAdapter != null) layerAdapter.release()
    }

    /**
     * Uses the same dispatch order as updateParams. The state text, or an empty string when it is
     * null, goes to the first configured kind.
     */
    private fun updateAdState(id: Int, stateJson: String?) {
        Logger.info(
            ConstantsHolder.TAG,
            I1.a(byteArrayOf(), byteArrayOf()) + id,
        )

        val state = V0.a.a(stateJson ?: "")
        val rewardedAdapter = getOrCreateComponent(id, RewardedAdapter::class.java) as? RewardedAdapter
        if (rewardedAdapter != null) {
            rewardedAdapter.updateAdState(state)
            return
        }
        val interstitialAdapter =
            getOrCreateComponent(id, InterstitialAdapter::class.java) as? InterstitialAdapter
        if (interstitialAdapter != null) {
            interstitialAdapter.updateAdState(state)
            return
        }
        val nativeAdapter = getOrCreateComponent(id, NativeAdapter::class.java) as? NativeAdapter
        if (nativeAdapter != null) {
            nativeAdapter.updateAdState(state)
            return
        }
        val bannerView = getOrCreateComponent(id, BannerView::class.java) as? BannerView
        if (bannerView != null) {
            bannerView.updateAdState(state)
            return
        }
        val layerAdapter = getOrCreateComponent(id, LayerAdapter::class.java) as? LayerAdapter
        if (layerAdapter != null) layerAdapter.updateAdState(state)
    }

    /**
     * Posts setViewVisible, so the change happens later on the runner and not during the caller's
     * call.
     */
    private fun setViewVisibility(id: Int, visible: Boolean) {
        BackgroundTaskRunner.instance.execute {
            setViewVisible(id, visible, this)
        }
    }

    /**
     * Binds the rewarded listener and applies params, but only when the id has a rewarded
     * component. Every other kind is ignored.
     */
    private fun bindParams(controller: BannerController, id: Int, paramsJson: String) {
        val rewardedAdapter = controller.getOrCreateComponent(id, RewardedAdapter::class.java) as? RewardedAdapter
        if (rewardedAdapter != null) {
            rewardedAdapter.bind(controller.getRewardedListener(id))
            rewardedAdapter.applyParams(V0.a.a(paramsJson))
        }
    }

    /**
     * Positions and sizes an id's container from JSON, reading four integers in order: x, y, width
     * and height.
     */
    private fun applyLayout(paramsJson: String, controller: BannerController, id: Int) {
        try {
            val json = JSONObject(paramsJson)
            // optInt returns 0 for a missing or non-numeric field, so JSON without a position
            // moves the container to the overlay's origin.
            val x = json.optInt(I1.a(byteArrayOf(), byteArrayOf()))
            val decoder = I1.a
            val y =
                json.optInt(
                    decoder.decode(byteArrayOf(), byteArrayOf()),
                )
            val width =
                json.optInt(decoder.decode(byteArrayOf(), byteArrayOf()))
            val height =
                json.optInt(decoder.decode(byteArrayOf(), byteArrayOf()))
            val container = controller.getOrCreateContainer(id)

            if (container == null) {
                Logger.error(
                    ConstantsHolder.TAG,
                    decoder.decode(byteArrayOf(), byteArrayOf()),
                )
                return
            }

            // These params come from the WRAP_CONTENT addView in getOrCreateContainer, and width
            // and height change only for positive values. Example: x 10, y 20, width 0, height 50
            // moves the container to (10, 20), keeps the wrap-content width and sets a 50 px
            // height.
            val layoutParams = container.layoutParams
            container.x = x.toFloat()
            container.y = y.toFloat()
            if (width > 0) layoutParams.width = width
            if (height > 0) layoutParams.height = height
            // Assigning the params back makes the view request a new layout. Editing the object in
            // place would not do that.
            container.layoutParams = layoutParams

            Logger.info(
                ConstantsHolder.TAG,
                decoder.decode(byteArrayOf(), byteArrayOf()) +
                    id +
                    decoder.decode(byteArrayOf(), byteArrayOf()),
            )
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.d.a(
                e,
                StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())),
                Logger,
                ConstantsHolder.TAG,
            )
        }
    }

    /**
     * Starts a load for the first kind that matches. Rewarded loads and layer shows are posted,
     * banner loads are posted with a two-second delay, and interstitial and native ads are bound
     * and given params at once on the calling thread.
     */
    private fun handleLoad(id: Int, paramsJson: String) {
        Logger.info(
            ConstantsHolder.TAG,
            I1.a(byteArrayOf(), byteArrayOf()) + id,
        )
        // Only a non-null result is checked here. bindParams fetches the rewarded component again
        // from the cache when its task runs.
        if (getOrCreateComponent(id, RewardedAdapter::class.java) != null) {
            scheduleParamsUpdate(id, paramsJson)
            return
        }
        val interstitialAdapter =
            getOrCreateComponent(id, InterstitialAdapter::class.java) as? InterstitialAdapter
        if (interstitialAdapter != null) {
            interstitialAdapter.bind(getInterstitialListener(id))
            interstitialAdapter.applyParams(V0.a.a(paramsJson))
            return
        }
        val nativeAdapter = getOrCreateComponent(id, NativeAdapter::class.java) as? NativeAdapter
        if (nativeAdapter != null) {
            nativeAdapter.bind(getOrCreateNativeListener(id))
            nativeAdapter.applyParams(V0.a.a(paramsJson))
            return
        }
        if (getOrCreateComponent(id, BannerView::class.java) != null) {
            scheduleBannerLoad(id, paramsJson)
            return
        }
        if (getOrCreateComponent(id, LayerAdapter::class.java) != null) {
            scheduleLayerShow(id, paramsJson)
        }
    }

    /**
     * Handles a scheduled update for the first configured kind. Rewarded, interstitial and native
     * components get processUpdate, a banner is updated inside the shared container, and a layer
     * is shown in its own container.
     */
    private fun processUpdate(controller: BannerController, id: Int, paramsJson: String) {
        val rewardedAdapter = controller.getOrCreateComponent(id, RewardedAdapter::class.java) as? RewardedAdapter
        if (rewardedAdapter != null) {
            rewardedAdapter.processUpdate(V0.a.a(paramsJson))
            return
        }

        val interstitialAdapter =
            controller.getOrCreateComponent(id, InterstitialAdapter::class.java) as? InterstitialAdapter
        if (interstitialAdapter != null) {
            interstitialAdapter.processUpdate(V0.a.a(paramsJson))
            return
        }

        val nativeAdapter =
            controller.getOrCreateComponent(id, NativeAdapter::class.java) as? NativeAdapter
        if (nativeAdapter != null) {
            nativeAdapter.processUpdate(V0.a.a(paramsJson))
            return
        }

        val bannerView = controller.getOrCreateComponent(id, BannerView::class.java) as? BannerView
        if (bannerView != null) {
            // A settings failure is logged but does not stop the update, since the container may
            // already exist from an earlier load.
            try {
                val settings = controller.parseSettings(JSONObject(paramsJson))
                controller.ensureBannerContainer(settings)
            } catch (e: Exception) {
                com.applovin.impl.sdk.utils.d.a(
                    e,
                    StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())),
                    Logger,
                    ConstantsHolder.TAG,
                )
            }

            val decoder = I1.a
            Logger.info(
                ConstantsHolder.TAG,
                o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(controller.bannerContainer)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(controller.bannerContainer?.visibility == View.VISIBLE)
                    .toString(),
            )

            // If no banner container exists, the elvis return leaves the method before
            // updateInContainer runs.
            bannerView.updateInContainer(
                controller.bannerContainer ?: return,
                V0.a.a(paramsJson),
            )
            return
        }

        val layerAdapter =
            controller.getOrCreateComponent(id, LayerAdapter::class.java) as? LayerAdapter ?: return

        val container = controller.getOrCreateContainer(id)
        if (container == null) {
            Logger.error(
                ConstantsHolder.TAG,
                B1.a(
                    I1.a,
                    byteArrayOf(),
                    byteArrayOf(),
                    o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                ),
            )
            return
        }

        val decoder = I1.a
        Logger.info(
            ConstantsHolder.TAG,
            o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(container)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(container.visibility == View.VISIBLE)
                .toString(),
        )

        // Visibility is requested through a posted task, and showInGroup runs in this call without
        // waiting for it.
        controller.setViewVisibility(id, true)
        // Unlike showLayer, this path passes the layer id on without checking for values of zero
        // or less.
        layerAdapter.showInGroup(
            container,
            EventHub.instance.queryInt(ConstantsHolder.QUERY_LAYER_ID, id, ""),
            V0.a.a(paramsJson),
        )
    }

    /**
     * Returns the id's cached banner listener, building one from the id and storing it on first
     * use.
     */
    private fun getOrCreateEventHandler(id: Int): BannerViewListener {
        eventHandlers[id]?.let { return it }
        val listener = f0(id)
        eventHandlers[id] = listener
        return listener
    }

    private fun scheduleBannerLoad(id: Int, paramsJson: String) {
        Logger.info(
            ConstantsHolder.TAG,
            com.applovin.impl.sdk.utils.l1.a(
                I1.a,
                byteArrayOf(),
                byteArrayOf(),
                o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                paramsJson,
            ),
        )

        // The load runs 2000 ms later. Each call schedules its own task, so repeated loads inside
        // that window each run loadBanner.
        BackgroundTaskRunner.instance.executeDelayed({ loadBanner(paramsJson, this, id) }, 2000L)
    }

    private fun scheduleLayerShow(id: Int, paramsJson: String) {
        Logger.info(
            ConstantsHolder.TAG,
            com.applovin.impl.sdk.utils.l1.a(
                I1.a,
                byteArrayOf(),
                byteArrayOf(),
                o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                paramsJson,
            ),
        )

        // Unlike banner loads, the layer show is posted without a delay.
        BackgroundTaskRunner.instance.execute {
            showLayer(this, id, paramsJson)
        }
    }

    /**
     * Returns the cached interstitial listener for the id, building it on first request, so
     * handleLoad and destroyComponent bind the same instance.
     */
    private fun getInterstitialListener(id: Int): AdListener3 {
        interstitialListeners[id]?.let { return it }
        val listener = com.applovin.impl.sdk.utils.AdEventListener4(id)
        interstitialListeners[id] = listener
        return listener
    }

    private fun scheduleParamsUpdate(id: Int, paramsJson: String) {
        Logger.info(
            ConstantsHolder.TAG,
            com.applovin.impl.sdk.utils.l1.a(
                I1.a,
                byteArrayOf(),
                byteArrayOf(),
                o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                paramsJson,
            ),
        )

        // A rewarded load posts bindParams, so binding and params run on the runner.
        BackgroundTaskRunner.instance.execute {
            bindParams(this, id, paramsJson)
        }
    }

    /**
     * Posts destroyComponent for the id. This runs for the create action and also when tryLoad
     * finds the component not ready.
     */
    private fun scheduleDestroy(id: Int, paramsJson: String) {
        BackgroundTaskRunner.instance.execute {
            destroyComponent(this, id)
        }
    }

    /**
     * One layout holder per id, created on first use and shared by showLayer and destroyComponent
     * when they bind a layer.
     */
    private fun getOrCreateLayoutHolder(id: Int): LayoutHolder {
        layoutHolders[id]?.let { return it }
        val holder = com.applovin.impl.sdk.utils.h0(id)
        layoutHolders[id] = holder
        return holder
    }

    private fun scheduleLayout(id: Int, paramsJson: String) {
        Logger.info(
            ConstantsHolder.TAG,
            com.applovin.impl.sdk.utils.l1.a(
                I1.a,
                byteArrayOf(),
                byteArrayOf(),
                o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                paramsJson,
            ),
        )

        // Posts applyLayout, so the container is moved and resized on the runner.
        BackgroundTaskRunner.instance.execute {
            applyLayout(paramsJson, this, id)
        }
    }

    /**
     * Returns true as soon as the update is posted. The result says nothing about whether
     * processUpdate later finds a component.
     */
    private fun scheduleUpdate(id: Int, paramsJson: String): Boolean {
        Logger.debug(
            ConstantsHolder.TAG,
            com.applovin.impl.sdk.utils.l1.a(
                I1.a,
                byteArrayOf(),
                byteArrayOf(),
                o.a(byteArrayOf(), byteArrayOf(), StringBuilder(), id),
                paramsJson,
            ),
        )

        BackgroundTaskRunner.instance.execute {
            processUpdate(this, id, paramsJson)
        }
        return true
    }

    /**
     * One rewarded listener per id, shared by bindParams and destroyComponent.
     */
    private fun getRewardedListener(id: Int): AdListener2 {
        rewardedListeners[id]?.let { return it }
        val listener = com.applovin.impl.sdk.utils.RewardedAdEventListener(id)
        rewardedListeners[id] = listener
        return listener
    }

    /**
     * Readiness is checked without focus. A ready component is updated and reported true. Anything
     * else is destroyed and reported false, and for an id with no config the destroy finds nothing
     * to do.
     */
    private fun tryLoad(id: Int, paramsJson: String): Boolean {
        return if (isComponentReady(id, false)) {
            scheduleUpdate(id, paramsJson)
            true
        } else {
            scheduleDestroy(id, paramsJson)
            false
        }
    }

    /**
     * One native listener per id, built on first request and reused by handleLoad and
     * destroyComponent.
     */
    private fun getOrCreateNativeListener(id: Int): AdListener3 {
        nativeListeners[id]?.let { return it }
        val listener = com.applovin.impl.sdk.utils.ZoneAdEventListener(id)
        nativeListeners[id] = listener
        return listener
    }

    /**
     * Synchronized, so two threads asking for the same id cannot both add a container.
     */
    @Synchronized
    private fun getOrCreateContainer(id: Int): ViewGroup? {
        containers[id]?.let { return it }

        Logger.info(
            ConstantsHolder.TAG,
            I1.a(byteArrayOf(), byteArrayOf()) + id,
        )

        return try {
            val container = FrameLayout(activity)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            ensureRootLayout()
            rootLayout!!.addView(container, layoutParams)
            // The container is cached only after it is attached. If creation or attaching throws,
            // null is returned and the next call tries again.
            containers[id] = container
            container
        } catch (e: Exception) {
            com.applovin.impl.sdk.utils.d.a(
                e,
                StringBuilder().append(I1.a.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                ConstantsHolder.TAG,
            )
            null
        }
    }

    /**
     * Builds banner settings from JSON: a nested object kept as its JSON text, one boolean and
     * four integers. Missing fields give an empty string, false and 0, so an empty object yields
     * default placement with no margins.
     */
    private fun parseSettings(json: JSONObject): AdSlot {
        val name =
            json.optJSONObject(I1.a(byteArrayOf(), byteArrayOf()))
                ?.toString()
                .orEmpty()
        val decoder = I1.a
        val enabled =
            json.optBoolean(
                decoder.decode(byteArrayOf(), byteArrayOf()),
            )
        val left =
            json.optInt(decoder.decode(byteArrayOf(), byteArrayOf()))
        val right =
            json.optInt(
                decoder.decode(byteArrayOf(), byteArrayOf()),
            )
        val top =
            json.optInt(
                decoder.decode(byteArrayOf(), byteArrayOf()),
            )
        val bottom =
            json.optInt(decoder.decode(byteArrayOf(), byteArrayOf()))

        // The arguments go in as enabled, left, top, right, bottom and name. The container code
        // reads margins back from fields b, d, c and e.
        return AdSlot(enabled, left, top, right, bottom, name)
    }

    override fun handleCommand(command: String, id: Int, params: String?): Boolean? {
        // Answers synchronous queries, matching command names case-insensitively. Null marks an
        // unhandled command, which keeps it apart from a false answer.
        return when {
            command.equals(ConstantsHolder.CMD_IS_READY_FOCUS, ignoreCase = true) ->
                isComponentReady(id, true)
            command.equals(ConstantsHolder.CMD_IS_READY, ignoreCase = true) -> isComponentReady(id, false)
            command.equals(ConstantsHolder.CMD_SCHEDULE_UPDATE, ignoreCase = true) ->
                scheduleUpdate(id, params.orEmpty())
            command.equals(ConstantsHolder.CMD_TRY_LOAD, ignoreCase = true) -> tryLoad(id, params.orEmpty())
            else -> null
        }
    }

    override fun onEvent(
        event: String?,
        id: Int,
        focus: Boolean,
        paramsJson: String?,
        extra: Any?,
    ) {
        // Every event is logged, and focus, params and extra are used only in that log. One
        // specific event name also passes a ResultCode for the id to MobileAdsBridge.
        val decoder = I1.a
        Logger.debug(
            ConstantsHolder.TAG,
            P0.a(
                decoder,
                byteArrayOf(),
                byteArrayOf(),
                H.a(byteArrayOf(), byteArrayOf(), StringBuilder(), event),
                id,
            )
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(focus)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(paramsJson)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(extra)
                .toString(),
        )

        // The fixed name sits on the left of ==, which Kotlin evaluates safely when event is null;
        // a null event simply does not match.
        if (decoder.decode(byteArrayOf(), byteArrayOf()) == event) {
            com.applovin.impl.sdk.utils.MobileAdsBridge.a(ResultCode(id))
        }
    }

    override fun onAction(event: String, id: Int, focus: Boolean, paramsJson: String?) {
        // Action names match case-insensitively and unknown actions are ignored. The focus flag
        // means focus for the focus action and visibility for the visibility action.
        when {
            // The create action runs a posted destroyComponent for the id.
            event.equals(ConstantsHolder.CMD_CREATE, ignoreCase = true) ->
                scheduleDestroy(id, paramsJson.orEmpty())
            event.equals(ConstantsHolder.CMD_LOAD, ignoreCase = true) ->
                handleLoad(id, paramsJson.orEmpty())
            event.equals(ConstantsHolder.CMD_UPDATE_STATE, ignoreCase = true) ->
                updateAdState(id, paramsJson)
            event.equals(ConstantsHolder.CMD_PARAMS, ignoreCase = true) -> updateParams(id, paramsJson)
            // The id is not used here; focus always targets the shared banner container.
            event.equals(ConstantsHolder.CMD_FOCUS, ignoreCase = true) -> updateFocus(focus)
            event.equals(ConstantsHolder.CMD_LAYOUT, ignoreCase = true) ->
                scheduleLayout(id, paramsJson.orEmpty())
            event.equals(ConstantsHolder.CMD_RELEASE, ignoreCase = true) -> releaseComponent(id)
            event.equals(ConstantsHolder.CMD_VISIBILITY, ignoreCase = true) ->
                setViewVisibility(id, focus)
        }
    }

    override fun onCreate(activity: Activity) {
        // Must run before any other call, since view creation and config lookup need the Activity.
        // A later call replaces it, but views already created stay attached to the earlier
        // Activity's window.
        this.activity = activity
    }
}
