/*
 * Runs the shared MBridgeFamilyTest checks against MBridgeAdAdapter under the network name
 * "mbridge", and adds its own: a rewarded ad that loads through the SDK init and shows up to its
 * reward, an init that fails on a blank app id and leaves the adapter at MINUS_ONE, and a native
 * ad rendered into the game's container.
 */
package com.applovin.impl.sdk.utils

import android.view.View
import android.widget.FrameLayout
import com.aldetro.goldg.R
import org.junit.Assert.assertEquals
import org.junit.Test

class MBridgeAdAdapterTest : MBridgeFamilyTest("mbridge", MBridgeAdAdapter) {

    @Test
    fun aRewardedVideoLoadsThroughTheInitAndShowsToItsReward() {
        val (loaded, shown) = loadThenShow(session(AdType.rewarded, "rv-1"))
        assertEquals(listOf("loaded rv-1"), loaded)
        assertEquals(listOf("loaded rv-1", "shown rv-1", "rewarded rv-1", "closed rv-1"), shown)
    }

    @Test
    fun aBlankPlacementFailsTheInitAndTheLoad() {
        manager.loadAd(session(AdType.interstitial, "int-1", appId = "")) {}
        idle()
        assertEquals(listOf("load failed int-1"), listener.events)
        // A failed init leaves the adapter at MINUS_ONE instead of returning it to ZERO.
        assertEquals(Priority.MINUS_ONE, MBridgeAdAdapter.state)
    }

    @Test
    fun aNativeAdIsRenderedIntoTheGamesContainer() {
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val ad = session(AdType.native, "nat-1", container = container, layout = R.layout.native_ad_layer)
        manager.loadAd(ad) {}
        idle()
        // The show slot as AdLoadManager.renderAd calls it for a native ad.
        withInflater { MBridgeAdAdapter.onDisplay(activity, ad, listener) }
        idle()

        assertEquals(1, container.childCount)
        // The container ends up visible as well as holding the ad view.
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(listOf("loaded nat-1", "shown nat-1"), listener.events)
    }
}
