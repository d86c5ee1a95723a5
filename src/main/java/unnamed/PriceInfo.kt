/*
 * Shorter name for a Kwai network ad of any type.
 */
package unnamed

typealias PriceInfo = com.kwai.network.sdk.api.KwaiAd<*>
