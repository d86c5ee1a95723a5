/*
 * Holds a bid's token, pricing, creative and tracking fields together with its ad groups and
 * settings, and builds such an object from a JSON payload. The nested parser reads most fields
 * from the root object, price and currency from a nested bid object, and ad groups and settings
 * from their own members. After construction it stores the root JSON text, which toString returns.
 * createAdRequest copies every field into an AdRequestData together with the caller's request. One
 * shared parser instance is exposed through the companion object.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Represents a bid token and metadata built from a JSON payload.
 */
open class k(
    val bidToken: String,
    val placementId: String,
    val networkName: String,
    val price: String,
    val currency: String,
    val rank: Int,
    val creativeType: String,
    val adMarkup: String,
    val landingUrl: String,
    val clickUrl: String,
    val impressionUrl: String,
    val trackingUrl: String,
    val adGroups: List<HashMap<String, JSONObject>>,
    val settings: AdConfig2
) {
    /**
     * Assigned by parseBidInfo only after construction; an object built any other way keeps the
     * initial value, and toString then returns that.
     */
    var rawJson: String = ""

    /**
     * Creates an AdRequestData based on this BidInfo and the provided AdRequest2
     */
    fun createAdRequest(request: AdRequest2): AdRequestData {
        // Arguments follow the constructor's field order, with the caller's request appended last.
        return AdRequestData(
            bidToken,
            placementId,
            networkName,
            price,
            currency,
            rank,
            creativeType,
            adMarkup,
            landingUrl,
            clickUrl,
            impressionUrl,
            trackingUrl,
            adGroups,
            settings,
            request
        )
    }

    override fun toString(): String = rawJson

    class BidInfoParser {

        /**
         * Collects, for each JSON object in the array, its members that are JSON objects.
         * Entries without such members are skipped.
         */
        fun parseAdGroups(jsonArray: JSONArray?): List<HashMap<String, JSONObject>> {
            val out = ArrayList<HashMap<String, JSONObject>>()
            if (jsonArray == null) return out

            for (i in 0 until jsonArray.length()) {
                // Entries that are not objects, such as numbers, strings or null, are skipped. So
                // output positions need not match input positions: [{"a":{}}, 5, {"b":1}] gives
                // one group.
                val l2Object = jsonArray.optJSONObject(i) ?: continue

                val group = HashMap<String, JSONObject>()
                val keyIterator = l2Object.keys()
                while (keyIterator.hasNext()) {
                    val key = keyIterator.next()
                    // Only members whose values are JSON objects are kept; in {"x":{}, "y":2} only
                    // "x" survives.
                    val l3Object = l2Object.optJSONObject(key)
                    if (l3Object != null) {
                        group[key] = l3Object
                    }
                }

                // A group with no object-valued members is dropped rather than added empty.
                if (group.isNotEmpty()) {
                    out.add(group)
                }
            }
            return out
        }

        /**
         * Parses a root JSON object into BidInfo.
         */
        fun parseBidInfo(json: JSONObject): BidInfo {
            val keys = BidPayload.JsonKeys
            val bidObj = json.optJSONObject(keys.bidKey)

            val token = json.optString(keys.bidTokenKey, "")
            val placement = json.optString(keys.placementIdKey, "")
            val network = json.optString(keys.networkNameKey, "")

            // If the nested bid object is absent, price and currency fall back to ""; optString
            // without a default also yields "" when the key is missing.
            val price = bidObj?.optString(keys.priceKey) ?: ""
            val currency = bidObj?.optString(keys.currencyKey) ?: ""

            // A rank that is missing or not numeric becomes -1.
            val rank = json.optInt(keys.rankKey, -1)
            val creativeType = json.optString(keys.creativeTypeKey, "")
            val adMarkup = json.optString(keys.adMarkupKey, "")

            val landingUrl = json.optString(keys.landingUrlKey, "")
            val clickUrl = json.optString(keys.clickUrlKey, "")
            val impressionUrl = json.optString(keys.impressionUrlKey, "")
            val trackingUrl = json.optString(keys.trackingUrlKey, "")

            val adGroups = parseAdGroups(json.optJSONArray(keys.adGroupsKey))
            // When there is no settings member, an empty object is parsed instead, so settings is
            // always built.
            val settings = AdConfig2.parse(json.optJSONObject(keys.settingsKey) ?: JSONObject())

            val bidInfo = BidInfo(
                token, placement, network, price, currency, rank, creativeType,
                adMarkup, landingUrl, clickUrl, impressionUrl, trackingUrl, adGroups, settings
            )
            // Stored after construction so that toString reproduces the full source payload.
            bidInfo.rawJson = json.toString()
            return bidInfo
        }
    }

    companion object {
        @JvmField
        val parser: BidInfoParser = BidInfoParser()
    }
}
