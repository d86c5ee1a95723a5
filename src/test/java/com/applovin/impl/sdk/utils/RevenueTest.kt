/*
 * Checks that once o0.b.a(app) has run, a banner revenue of 0.25 is logged to Facebook's
 * AppEventsLogger as an ad-impression event with that value and the ad type as a parameter.
 */
package com.applovin.impl.sdk.utils

import android.app.Application
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppContextHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevenueTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun facebookTrackerReportsAdRevenueOnceStarted() {
        AppContextHolder.instance.init(app)
        o0.b.a(app)
        o0.b.a("banner", 0.25)
        // Only the last logged entry is read, so earlier events logged by the same logger do not
        // matter.
        assertEquals(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, AppEventsLogger.getLoggedNames().last())
        assertEquals(0.25, AppEventsLogger.getLoggedValues().last(), 0.0)
        assertEquals("banner", AppEventsLogger.getLoggedParameters().last().getString(AppEventsConstants.EVENT_PARAM_AD_TYPE))
    }
}
