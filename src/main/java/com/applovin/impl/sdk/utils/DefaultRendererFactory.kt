/*
 * Resolves ad requests and sessions to the objects that load and render them. createAdapter keeps
 * one AdLoadController per ad unit id in a concurrent cache and rejects unsupported formats.
 * createListener swaps the listener type according to the adLoad flag, and findResult maps a
 * session's ad type to a built-in adapter or to one added through register. The companion holds a
 * lazily created shared instance.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.ConcurrentHashMap
import unnamed.Logger

class l : AdapterRegistry {

    val cache = ConcurrentHashMap<String, AdLoadController>()

    val registered = ConcurrentHashMap<String, AdComponent>()

    init {
        registerNetworks()
    }

    fun register(network: String, adapter: AdComponent) {
        registered[network] = adapter
    }

    /**
     * Returns a fresh empty map while nothing is cached, so callers get the live cache only once
     * it has entries.
     */
    override fun getAdapters(): ConcurrentHashMap<String, AdLoadController> {
        return if (cache.isEmpty()) ConcurrentHashMap() else cache
    }

    override fun createAdapter(adRequest: AdRequest2): AdLoadController {
        val zoneName = adRequest.adUnitId
        val cached = cache[zoneName]
        if (cached != null) return cached

        val format = adRequest.config
        val isValidFormat = format == AdFormat.interstitial ||
                format == AdFormat.banner ||
                ValueMatcher.matches(AdFormat, format) ||
                DefaultValueChecker.isDefaultValue(AdFormat, format) ||
                format == AdFormat.rewarded
        if (!isValidFormat) {
            val s = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            throw RuntimeException(s)
        }

        val controller = AdLoadController(adRequest)
        // If two threads race, putIfAbsent keeps whichever controller was stored first. getValue
        // then returns that stored one, so every caller for a zone gets the same instance.
        if (!cache.containsKey(zoneName)) {
            cache.putIfAbsent(zoneName, controller)
        }
        return cache.getValue(zoneName)
    }

    override fun createListener(adLoad: Boolean, listener: AdEventListener?, adLoadManager: AdLoadManager): AdEventListener {
        if (listener == null) {
            return if (adLoad) {
                TimeoutScheduler(adLoadManager)
            } else {
                AdLoadQueue2(adLoadManager)
            }
        }

        // A listener of the other kind is replaced. With adLoad true, an AdLoadQueue2 becomes a
        // TimeoutScheduler, and with adLoad false, a TimeoutScheduler becomes an AdLoadQueue2. The
        // exact class comparison means subclasses are kept as given.
        return when {
            adLoad && listener::class.java == AdLoadQueue2::class.java -> TimeoutScheduler(adLoadManager)
            !adLoad && listener::class.java == TimeoutScheduler::class.java -> AdLoadQueue2(adLoadManager)
            else -> listener
        }
    }

    override fun findResult(adSession: AdSession): AdComponent? {
        val zoneIdentifier = adSession.zoneName
        val isMax = zoneIdentifier == Decoder.decoder.decode(byteArrayOf(), byteArrayOf())

     val legacy: AdComponent? = when (adSession.adType) {
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) -> null
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) -> PangleAdapter
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) -> BigoAdsAdapter
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) -> KwaiSdkAdapter
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) -> MaxMediationAdapter
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) ->
                if (isMax) MintegralAdapter else MBridgeAdAdapter
            else -> registered[adSession.adType]
        }
        // A null result, from the first type case or from an unregistered type, is logged with the
        // ad id, type and zone but still returned.
        if (legacy == null) {
            Logger.instance.warn(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                "${Decoder.decoder.decode(byteArrayOf(), byteArrayOf())}${adSession.adId}-${adSession.adType}-$zoneIdentifier]"
            )
        }
        return legacy
    }

    companion object {
        private val lazyInstance: Lazy<l> = lazy { create() }

        @JvmField
        val b: Any = this

        @JvmStatic
        fun b(): Lazy<l> = lazyInstance

        private fun create(): DefaultRendererFactory = DefaultRendererFactory()

        fun getInstance(): DefaultRendererFactory = b().value
    }
}
