/*
 * Callbacks for an ad's click, close, load and show, and for load and show failures. Only
 * onLoadingClose has a default body. AdListener2 adds a reward-verified callback, and LayoutHolder
 * and BannerViewListener are other names for this interface.
 */
package unnamed

interface AdListener3 {
    fun onAdClicked(ad: Ad2)

    fun onAdClose(ad: Ad2)

    fun onAdLoadFailed(ad: Ad2, error: AdError3)

    fun onAdLoaded(ad: Ad2)

    fun onAdShow(ad: Ad2)

    fun onAdShowFailed(ad: Ad2, error: AdError3)

    fun onLoadingClose(closeCode: Int) {}
}

interface AdListener2 : AdListener3 {
    fun onAdRewardVerify(ad: Ad2)
}

typealias LayoutHolder = AdListener3

typealias BannerViewListener = AdListener3
