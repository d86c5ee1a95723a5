/*
 * Holds per-format allow lists and answers whether a key, or a key joined to the separator, is
 * listed for a given format string. Both lookups map the format to one of five lists by comparing
 * it with the AdType values unknown, rewarded, banner, interstitial and native in turn; the first
 * match wins, and any other format gives false. The key lists are mutable and start empty, so what
 * isListedKey returns depends on entries added elsewhere before the call. The pair lists are
 * read-only, so their contents are fixed at initialisation.
 */
package com.applovin.impl.sdk.utils

object SettingsWhitelist {
    @JvmField val constB = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val separator = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constD = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constF = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constH = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constI = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constJ = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constK = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constL = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constM = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constN = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constO = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constP = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val constQ = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Read-only list holding exactly one decoded entry.
     */
    val defaultKeys: List<String> = listOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    /**
     * Each mutable key list matches one format in isListedKey, in declaration order: unknown,
     * rewarded, banner, interstitial, native.
     */
    val primaryKeys: MutableList<String> = mutableListOf()
    val secondaryKeys: MutableList<String> = mutableListOf()
    val tertiaryKeys: MutableList<String> = mutableListOf()
    val quaternaryKeys: MutableList<String> = mutableListOf()
    val quinaryKeys: MutableList<String> = mutableListOf()

    val primaryPairs: List<String> = listOf()

    val secondaryPairs: List<String> = listOf()
    val tertiaryPairs: List<String> = listOf()
    val quaternaryPairs: List<String> = listOf()
    val quinaryPairs: List<String> = listOf()


    ////////////////////////////////////////////////////////////////////////////////
    //                                                        Methods
    ////////////////////////////////////////////////////////////////////////////////

    fun isListedKey(format: String, key: String): Boolean {
        // Membership is an exact, case-sensitive string match, so a key with different casing or
        // extra whitespace is not listed.
        if (format == AdType.unknown.value) return primaryKeys.contains(key)
        if (format == AdType.rewarded.value) return secondaryKeys.contains(key)
        if (format == AdType.banner.value) return tertiaryKeys.contains(key)
        if (format == AdType.interstitial.value) return quaternaryKeys.contains(key)
        return if (format == AdType.native.value) quinaryKeys.contains(key) else false
    }

    // Only pairs whose suffix is the separator are restricted; any other suffix is allowed.
    fun isListedPair(format: String, key: String, suffix: String): Boolean {
        if (suffix != separator) return true
        // Pair entries are stored with the separator already appended, so a key "abc" is looked up
        // as "abc" followed by the separator, not as "abc" alone.
        val combo = key + separator
        if (format == AdType.unknown.value) return primaryPairs.contains(combo)
        if (format == AdType.rewarded.value) return secondaryPairs.contains(combo)
        if (format == AdType.banner.value) return tertiaryPairs.contains(combo)
        if (format == AdType.interstitial.value) return quaternaryPairs.contains(combo)
        return if (format == AdType.native.value) quinaryPairs.contains(combo) else false
    }
}
