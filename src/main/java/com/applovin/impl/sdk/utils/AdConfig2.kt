/*
 * Holds one ad zone's settings read from a JSON object, with yes/no options stored as Ints that
 * are compared against 1. The companion's parse reads each field by its key and falls back to its
 * own per-field defaults. It narrows the state value to one of three allowed codes, builds the
 * instance, and then stores the source JSON text so toString can return it. Instances built
 * directly through the constructor get the constructor defaults instead, which differ for several
 * fields (adType 0 versus 999 from parse, autoPlay 0 versus 1), and they keep an empty rawJson.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject

/**
 * All fields are read-only except rawJson, which parse assigns after the instance is built.
 */
class AdConfig2(
    val zoneId: String = "",
    val adType: Int = 0,
    val priority: Int = 0,
    val maxAttempts: Int = 0,
    val enabled: Int = 0,
    val retryDelay: Int = 0,
    val preloadCount: Int = 0,
    val cacheSize: Int = 0,
    val refreshInterval: Int = 0,
    val bufferSize: Int = 0,
    val networkId: Int = 0,
    val timeoutMs: Int = 0,
    val batchSize: Int = 0,
    val pollCount: Int = 0,
    val title: String = "",
    val label: String = "",
    val tag: String = "",
    val mode: Int = 1,
    val maxRetries: Int = 0,
    val minDelay: Int = 0,
    val url: String = "",
    val rateLimit: Double = 0.0,
    val scoreLow: Double = 0.0,
    val scoreHigh: Double = 0.0,
    val weightLow: Double = 0.0,
    val weightHigh: Double = 0.0,
    val ratioA: Double = 0.0,
    val ratioB: Double = 0.0,
    val ratioC: Double = 0.0,
    val autoPlay: Int = 0,
    val flagE: Int = 0,
    val flagF: Int = 0,
    val flagG: Int = 1,
    val flagH: Int = 0,
    val state: Int = DEFAULT_LOAD_TIMEOUT,
    val flagJ: Int = 1,
    val flagK: Int = 0
) {
    /** Always 1; compared against mode */
    private val version: Int = 1

    /** Raw JSON string of the config */
    var rawJson: String = ""

    /** Auto play enabled (autoPlay == 1) */
    fun isAutoPlay(): Boolean = autoPlay == 1

    /** Flag K enabled */
    fun isFlagK(): Boolean = flagK == 1

    /** Config enabled */
    fun isEnabled(): Boolean = enabled == 1

    /** Flag H enabled */
    fun isFlagH(): Boolean = flagH == 1

    /** State equals MODE_MULTI (2) */
    fun isModeSingle(): Boolean = state == MODE_MULTI

    /** State equals DEFAULT_TIMEOUT */
    fun isModeMulti(): Boolean = state == DEFAULT_TIMEOUT

    /** Mode equals version */
    fun isModeDefault(): Boolean = mode == version

    /** Flag J enabled */
    fun isFlagJ(): Boolean = flagJ == 1

    /** Ready state (mode == version) */
    fun isReady(): Boolean = isModeDefault()

    /**
     * Returns the stored JSON text, so an instance not made by parse prints as an empty string
     * until rawJson is assigned.
     */
    override fun toString(): String = rawJson

    /**
     * Companion that parses configs from JSON.
     */
    companion object Parser {
        const val MODE_SINGLE = 1
        const val MODE_MULTI = 2
        /**
         * DEFAULT_TIMEOUT and DEFAULT_LOAD_TIMEOUT share the value 31000, so a check against
         * either constant matches the same configs.
         */
        const val DEFAULT_TIMEOUT = 31000
        /** Default state (equals DEFAULT_TIMEOUT) */
        const val DEFAULT_LOAD_TIMEOUT = 31000

        /**
         * These getters return the matching constant unchanged.
         */
        fun getDefaultLoadTimeout(): Int = DEFAULT_LOAD_TIMEOUT
        fun getModeSingle(): Int = MODE_SINGLE
        fun getModeMulti(): Int = MODE_MULTI
        fun getDefaultTimeout(): Int = DEFAULT_TIMEOUT

        /**
         * Does not throw for a missing or wrongly typed key: each opt call returns the given
         * default when the key is absent or its value cannot be read as that type.
         */
        fun parse(json: JSONObject): AdConfig2 {
            // Key names come from KeyNames.JsonKeys, so changing a name there changes which JSON
            // field each setting is read from.
            val k = KeyNames.JsonKeys
            // Read state with validation: must be 1, 2, or DEFAULT_TIMEOUT (31000)
            // Otherwise use DEFAULT_LOAD_TIMEOUT (31000)
            val rawState = json.optInt(k.stateKey, DEFAULT_LOAD_TIMEOUT)
            // Worked cases: a stored state of 2 is kept, while 5 or 0 becomes 31000. A missing key
            // already yields 31000, which passes the check unchanged.
            val validState = if (rawState == MODE_SINGLE || rawState == MODE_MULTI || rawState == DEFAULT_TIMEOUT) {
                rawState
            } else {
                DEFAULT_LOAD_TIMEOUT
            }

            // The defaults here are the parse defaults and replace the constructor's. For example,
            // a missing retryDelay gives 1, preloadCount gives 80 and timeoutMs gives 300.
            val config = AdConfig2(
                zoneId = json.optString(k.zoneIdKey, ""),
                adType = json.optInt(k.adTypeKey, 999),
                priority = json.optInt(k.priorityKey, 0),
                maxAttempts = json.optInt(k.maxAttemptsKey, 0),
                enabled = json.optInt(k.enabledKey, 0),
                retryDelay = json.optInt(k.retryDelayKey, 1),
                preloadCount = json.optInt(k.preloadCountKey, 80),
                cacheSize = json.optInt(k.cacheSizeKey, 10),
                refreshInterval = json.optInt(k.refreshIntervalKey, 30),
                bufferSize = json.optInt(k.bufferSizeKey, 5),
                networkId = json.optInt(k.networkIdKey, 10),
                timeoutMs = json.optInt(k.timeoutMsKey, 300),
                batchSize = json.optInt(k.batchSizeKey, 10),
                pollCount = json.optInt(k.pollCountKey, 30),
                minDelay = json.optInt(k.minDelayKey, 1),
                title = json.optString(k.titleKey, ""),
                label = json.optString(k.labelKey, ""),
                tag = json.optString(k.tagKey, ""),
                mode = json.optInt(k.modeKey, 1),
                maxRetries = json.optInt(k.maxRetriesKey, 1),
                url = json.optString(k.urlKey, ""),
                rateLimit = json.optDouble(k.rateLimitKey, 0.0),
                scoreLow = json.optDouble(k.scoreLowKey, 0.0),
                scoreHigh = json.optDouble(k.scoreHighKey, 0.0),
                weightLow = json.optDouble(k.weightLowKey, 0.0),
                weightHigh = json.optDouble(k.weightHighKey, 0.0),
                ratioA = json.optDouble(k.ratioAKey, 0.0),
                ratioB = json.optDouble(k.ratioBKey, 0.0),
                ratioC = json.optDouble(k.ratioCKey, 0.0),
                autoPlay = json.optInt(k.autoPlayKey, 1),
                flagE = json.optInt(k.flagEKey, 0),
                flagF = json.optInt(k.flagFKey, 0),
                flagG = json.optInt(k.flagGKey, 1),
                flagH = json.optInt(k.flagHKey, 0),
                state = validState,
                flagJ = json.optInt(k.flagJKey, 1),
                flagK = json.optInt(k.flagKKey, 0)
            )
            // Assigned after construction because rawJson is not a constructor parameter. It
            // captures the whole input object, including keys this class does not read.
            config.rawJson = json.toString()
            return config
        }
    }
}
