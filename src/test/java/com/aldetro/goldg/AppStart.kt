/*
 * Runs one launch of MainActivity through its whole lifecycle and prints what it finds instead of
 * asserting. It reports the EventHub lists, the content view, the player across pause and resume,
 * and back-press handling. It then feeds a remote-config event list and prints the receivers and
 * started service that follow. Last, it starts CarnivalService to list the layouts of the
 * notifications it posts.
 */
package com.aldetro.goldg

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.aldetro.going.CarnivalService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.EventHub
import unnamed.RemoteConfig

// The start example (`mvn -q test -Dtest=AppStart`): Android's part of starting the app, under Robolectric.
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Sends android.util.Log output to standard out so the app's logging appears in the run.
        ShadowLog.stream = System.out
        val app: Application = RuntimeEnvironment.getApplication()
        println("== application: ${app.javaClass.name}")
        // The app names the system services it asks for with hidden strings, which read as "": the host answers that name.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))

        // Throws if the manifest declares no launcher activity for the package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("== launch: $launch")
        // setup runs create, start, postCreate and resume and makes the window visible; the focus
        // change then follows as on a device.
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup().windowFocusChanged(true)
        val activity = controller.get()
        for (name in listOf("listeners", "callbacks")) {
            val modules = EventHub::class.java.getDeclaredField(name).apply { isAccessible = true }.get(EventHub) as List<*>
            // it!! assumes no null entries; simple class names show which modules sit in each
            // list.
            println("== EventHub $name: ${modules.map { it!!.javaClass.simpleName }}")
        }
        println("== content: ${activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)}")
        println("== MainActivity.mUnityPlayer: ${activity.mUnityPlayer}, running: ${activity.mUnityPlayer.isActivated}")

        controller.pause()
        println("== paused, Unity player running: ${activity.mUnityPlayer.isActivated}")
        controller.resume()
        // The press goes through the activity's OnBackPressedDispatcher, so a callback the app
        // registered there handles it before the default back behavior; isFinishing shows whether
        // it closed the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        println("== back, finishing: ${activity.isFinishing}")
        // pause comes again because resume above returned the activity to the resumed state.
        controller.pause().stop().destroy()

        // The game's first message hands its experiments to the remote config (its message name is hidden), which starts the notification center.
        RemoteConfig.instance.handleEvents("""[{"param_key":"allpush_switch","param_value":1},{"param_key":"bunny_on","param_value":1}]""")
        println("== notification center receivers: ${shadowOf(app).registeredReceivers.map { it.broadcastReceiver.javaClass.name }}")
        // peekNextStartedService reads the next intent passed to startService without consuming
        // it, or gives null if there was none.
        println("== started service: ${shadowOf(app).peekNextStartedService()?.component?.className}")

        // startCommand(0, 1) passes flags 0 and startId 1.
        val service = Robolectric.buildService(CarnivalService::class.java).create().startCommand(0, 1).get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Each posted notification's custom content layout is printed by its resource entry name.
        println("== ${service.javaClass.simpleName} notifications: ${notifications.map { app.resources.getResourceEntryName(it.contentView.layoutId) }}")
    }
}
