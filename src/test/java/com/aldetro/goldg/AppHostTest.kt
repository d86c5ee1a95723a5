/*
 * Robolectric tests of the host activity and game bridge. They check which MainActivity instance
 * keeps the Unity player and modules, which lifecycle events reach EventHub observers, and two
 * bridge calls. Lifecycle tests clear the tracker's static currentActivity and register fresh
 * callbacks first, so no activity from an earlier test is carried over. Bridge tests first give
 * MainApplication.sContext the test application.
 */
package com.aldetro.goldg

import android.app.Activity
import android.app.Application
import android.graphics.BitmapFactory
import android.view.ViewGroup
import com.aldetro.going.bridge.TigerGoldGameBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ActivityObserver
import unnamed.BannerController
import unnamed.EventHub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppHostTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun onlyTheFirstLauncherHostsTheUnityPlayerAndTheModules() {
        ActivityLifecycleTracker.currentActivity = null
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker().lifecycleCallbacks)

        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(first.mUnityPlayer)
        // The player must be the first child of the content frame, the view the activity set as
        // its content.
        assertSame(first.mUnityPlayer, first.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // EventHub keeps its modules in a private listeners field, read by reflection; a
        // BannerController among them shows the modules were registered.
        val modules = EventHub::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(EventHub) as List<*>
        assertTrue(modules.any { it is BannerController })
        assertFalse(first.isFinishing)

        // Only created, not resumed: the second instance is already finishing while the first is
        // still alive.
        val second = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertTrue(second.isFinishing)
    }

    @Test
    fun theBridgeFollowsTheHostsLifecycleAndLetsGoOfItAtDestroy() {
        ActivityLifecycleTracker.currentActivity = null
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker().lifecycleCallbacks)
        val events = mutableListOf<String>()
        EventHub.register(object : ActivityObserver {
            override fun onStart(activity: Activity) { events += "start" }
            override fun onStop(activity: Activity) { events += "stop" }
            override fun onDestroy(activity: Activity) { events += "destroy" }
        })

        // pause is not in the list because the observer overrides only onStart, onStop and
        // onDestroy, so exactly those three arrive, in order.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        assertEquals(listOf("start", "stop", "destroy"), events)
        // After destroy, EventHub no longer holds the activity.
        assertNull(EventHub.activity)
    }

    @Test
    fun theGamesInstallCheckAsksThePackageManager() {
        MainApplication.sContext = app
        val bridge = TigerGoldGameBridge.getInstance()
        // The app's own package counts as installed; a name no package has does not.
        assertTrue(bridge.Is("IsInstallPkg", 0, app.packageName))
        assertFalse(bridge.Is("IsInstallPkg", 0, "com.not.installed.anywhere"))
    }

    @Test
    fun appIconComesAsPngBytes() {
        MainApplication.sContext = app
        val bytes = TigerGoldGameBridge.getInstance().appIcon
        val icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // and 0xff maps each signed byte to 0..255, so the first byte -119 reads as 137 (0x89),
        // followed by 0x50, 0x4E and 0x47, the PNG signature.
        assertEquals(listOf(0x89, 'P'.code, 'N'.code, 'G'.code), bytes.take(4).map { it.toInt() and 0xff })
        assertNotNull(icon)
    }
}
