/*
 * Holds an ad unit's id, config, enabled flag, optional params map, priority and listener, and
 * rebuilds them through fluent builders. toBuilder and b() copy the fields into a fresh builder,
 * so build() yields a new instance with the same values, apart from the listener. The
 * single-letter members delegate to the named ones, and class a maps its properties onto the
 * fields it inherits from Builder.
 */
package com.applovin.impl.sdk.utils

import com.applovin.impl.sdk.utils.w as AdFormat

open class y(
    val adUnitId: String,
    val config: AdFormat,
    var isEnabled: Boolean,
    var params: Map<String, Any>?
) {
    /**
     * Priority is not a constructor parameter. Builders assign it after construction, so an
     * instance created directly has 0 until it is set.
     */
    var priority = 0
    /**
     * No builder carries the listener, so toBuilder and b() drop it; it is set only through
     * withListener or a(response).
     */
    var listener: BidInfo? = null

    /**
     * Changes this instance in place and returns it for chaining; no copy is made.
     */
    fun disable(): AdRequest2 {
        isEnabled = false
        return this
    }

    open class Builder {
        var adUnitId: String = ""
        var config: AdFormat = AdFormat.Companion.other
        var isEnabled: Boolean = false
        var params: Map<String, Any>? = null
        fun withParams(params: Map<String, Any>?): Builder {
            // Copying into a LinkedHashMap keeps insertion order and stops later edits from
            // reaching the caller's map. A null argument leaves any params already set untouched
            // rather than clearing them.
            var p = params
            if (p != null) {
                p = LinkedHashMap(p)
                // When the decoded key is present, a null value under it is replaced by an empty
                // string, and a non-null value is kept.
                if (p.containsKey(Decoder.decode(byteArrayOf(), byteArrayOf()))) {
                    p[Decoder.decode(byteArrayOf(), byteArrayOf())] =
                        p[Decoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
                }
                this.params = p
            }
            return this
        }

        var priority: Int = 0
        fun withConfig(config: AdFormat): Builder {
            this.config = config
            return this
        }

        fun withEnabled(isEnabled: Boolean): Builder {
            this.isEnabled = isEnabled
            return this
        }

        fun withPriority(priority: Int): Builder {
            this.priority = priority
            return this
        }

        fun withAdUnitId(adUnitId: String): Builder {
            this.adUnitId = adUnitId
            return this
        }

        open fun build(): AdRequest2 {
            val adUnit = AdRequest2(
                adUnitId,
                config,
                isEnabled,
                params
            )
            // Priority is assigned after construction because the constructor has no parameter for
            // it.
            adUnit.priority = priority
            return adUnit
        }
    }

    /**
     * Params pass through withParams, so the builder holds its own shallow copy of the map, while
     * the listener is not carried over.
     */
    open fun toBuilder(): Builder {
        val b = Builder()
            .withAdUnitId(adUnitId)
            .withConfig(config)
            .withEnabled(isEnabled)
            .withParams(params)
        b.priority = priority
        return b
    }

    fun getParam(key: String): String {
        // Returns an empty string when params is null or the key is absent; otherwise it returns
        // the value's toString, so a stored Int 5 yields "5".
        return if (params != null && params!!.containsKey(key)) {
            (params?.get(key) ?: "").toString()
        } else ""
    }

    fun withListener(listener: BidInfo): AdRequest2 {
        this.listener = listener
        return this
    }

    open fun copyParamsFrom(adUnit: AdRequest2) {
        // Assigns the other request's map reference rather than a copy. A null map is ignored, so
        // the existing params survive.
        if (adUnit.params != null) params = adUnit.params
    }

    override fun toString(): String {
        // Concatenates decoded label fragments with the fields in this order: id, config value,
        // enabled flag, params, listener and priority, then closes with ")".
        return Decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId + Decoder
            .decode(byteArrayOf(), byteArrayOf()) + config.value + Decoder
            .decode(byteArrayOf(), byteArrayOf()) + isEnabled + Decoder
            .decode(byteArrayOf(), byteArrayOf()) + params + Decoder
            .decode(byteArrayOf(), byteArrayOf()) + listener + Decoder.decode(byteArrayOf(), byteArrayOf()) + priority + ")"
    }

    fun params(): Map<String, Any>? = params

    fun a(response: k): y = withListener(response)

    fun a(key: String): String = getParam(key)

    open fun b(): a {
        // Params go through a(params) and so are copied, while the enabled flag and priority are
        // written directly.
        val builder = a()
        builder.a(adUnitId).a(config).a(params)
        builder.c = isEnabled
        builder.priority = priority
        return builder
    }

    open fun a(other: y) {
        if (other.params != null) params = other.params
    }

    open class a : Builder() {
        /**
         * Each property reads and writes the inherited Builder field, so a and adUnitId share the
         * same storage.
         */
        var a: String
            get() = adUnitId
            set(value) { adUnitId = value }

        var b: AdFormat
            get() = config
            set(value) { config = value }

        var c: Boolean
            get() = isEnabled
            set(value) { isEnabled = value }

        /**
         * Setting e bypasses withParams, so no copy of the map is made.
         */
        var e: Map<String, Any>?
            get() = params
            set(value) { params = value }

        fun a(adUnitId: String): a = apply { withAdUnitId(adUnitId) }

        fun a(config: AdFormat): a = apply { withConfig(config) }

        fun a(params: Map<String, Any>?): a = apply { withParams(params) }

        /**
         * Priority is assigned after construction, as in Builder.build.
         */
        open fun a(): y = y(a, b, c, e).also { it.priority = priority }

        /**
         * Delegates to a(), so both calls give the same result.
         */
        override fun build(): y = a()
    }
}
