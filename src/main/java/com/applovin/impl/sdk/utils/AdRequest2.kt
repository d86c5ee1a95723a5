package com.applovin.impl.sdk.utils

open class AdRequest2(
    val adUnitId: String,
    val config: AdFormat,
    var isEnabled: Boolean,
    var params: Map<String, Any>?
) {
    var priority = 0
    var listener: BidInfo? = null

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
            var p = params
            if (p != null) {
                p = LinkedHashMap(p)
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
            adUnit.priority = priority
            return adUnit
        }
    }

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
        return if (params != null && params!!.containsKey(key)) {
            (params?.get(key) ?: "").toString()
        } else ""
    }

    fun withListener(listener: BidInfo): AdRequest2 {
        this.listener = listener
        return this
    }

    open fun copyParamsFrom(adUnit: AdRequest2) {
        if (adUnit.params != null) params = adUnit.params
    }

    override fun toString(): String {
        return Decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId + Decoder
            .decode(byteArrayOf(), byteArrayOf()) + config.value + Decoder
            .decode(byteArrayOf(), byteArrayOf()) + isEnabled + Decoder
            .decode(byteArrayOf(), byteArrayOf()) + params + Decoder
            .decode(byteArrayOf(), byteArrayOf()) + listener + Decoder.decode(byteArrayOf(), byteArrayOf()) + priority + ")"
    }
}
