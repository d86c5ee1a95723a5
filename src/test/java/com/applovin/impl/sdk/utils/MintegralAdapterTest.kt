/*
 * Runs the shared MBridgeFamilyTest checks against MintegralAdapter, and adds that an interstitial
 * loads from a bid recorded under its unit and then shows and closes, and that a blank unit gets
 * no bid, so its load fails.
 */
package com.applovin.impl.sdk.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MintegralAdapterTest : MBridgeFamilyTest("mintegral", MintegralAdapter) {

    @Test
    fun anInterstitialLoadsFromItsBidAndShows() {
        val (loaded, shown) = loadThenShow(session(AdType.interstitial, "int-1"))
        assertEquals(listOf("loaded int-1"), loaded)
        assertEquals(listOf("loaded int-1", "shown int-1", "closed int-1"), shown)
        // The bid is stored under the unit, not the zone name.
        assertTrue(MintegralAdapter.bidResponses.containsKey("int-1"))
    }

    @Test
    fun aBlankUnitGetsNoBidAndItsLoadFails() {
        // The load slot as AdLoadManager schedules it once the SDK is up; the manager itself refuses a blank unit earlier.
        AdLoadManager.scheduleAd(session(AdType.rewarded, " "), MintegralAdapter, manager)
        idle()
        // The payload is a single space, so the event text ends in two spaces.
        assertEquals(listOf("load failed  "), listener.events)
    }
}
