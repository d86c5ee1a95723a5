package unnamed

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.widget.FrameLayout
import android.widget.TextView
import com.aldetro.going.CarnivalService
import com.aldetro.going.bridge.TigerGoldCallback
import com.aldetro.going.bridge.TigerGoldLanguageBridge
import com.aldetro.going.plinffkko.NotificationMgr
import com.aldetro.goldg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "mcc310")
class NotificationCenterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private val pushOn = """{"allpush_switch":1}"""

    @Before
    fun setUp() {
        NotificationHelper::class.java.getDeclaredField("notificationManager").apply { isAccessible = true }.set(null, null)
        AppContextHolder.instance.init(app)
        // The code names its system services by hidden strings, which read as "".
        shadowOf(app).setSystemService("", connectivity)
        PollingPushScheduler.unregisterScreenReceiver(app)
    }

    private fun start(json: String) {
        NotificationMgr.init(app, false)
        NotificationCenter.instance.initWithConfig(app, json, false)
    }

    private fun trigger(action: String) {
        shadowOf(app).registeredReceivers.first { it.intentFilter.hasAction(action) }
            .broadcastReceiver.onReceive(app, Intent(action))
    }

    private fun Notification.text(): String {
        val view = contentView.apply(app, FrameLayout(app))
        return view.findViewById<TextView>(R.id.tv_description)!!.text.toString()
    }

    @Test
    fun experimentsFromTheGameStartTheNotificationCenter() {
        NotificationMgr.init(app, true)
        assertNull(shadowOf(app).nextStartedService)

        RemoteConfig.instance.handleEvents("""[{"param_key":"allpush_switch","param_value":1},{"param_key":"bunny_on","param_value":1}]""")

        assertTrue(PushConfig.allPushSwitch)
        assertTrue(PushConfig.coinSwitch)
        assertEquals(CarnivalService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_TIME_TICK) })
    }

    @Test
    fun anUnlockThatPassesTheGatesPostsTheLocalizedNotification() {
        start(pushOn)

        trigger(Intent.ACTION_USER_PRESENT)

        val notification = notifications.getNotification(1001)
        assertEquals(R.layout.notification_normal_foot, notification.contentView.layoutId)
        assertEquals(R.layout.notification_big_foot, notification.bigContentView.layoutId)
        assertEquals("Your daily coins are ready to collect!", notification.text())
        assertEquals("1.0.2", notification.channelId)

        trigger(Intent.ACTION_TIME_TICK)
        assertEquals("A lucky spin is waiting for you!", notifications.getNotification(1002).text())
    }

    @Test
    fun theLanguageSwitchChangesTheText() {
        start(pushOn)
        TigerGoldLanguageBridge.getInstance().init(app)
        TigerGoldLanguageBridge.getInstance().changeLanguage("pt")

        trigger(Intent.ACTION_USER_PRESENT)

        assertEquals("Suas moedas diárias estão prontas!", notifications.getNotification(1001).text())
    }

    @Test
    fun eachGateBlocksTheTriggerUntilItIsMet() {
        start("{}")
        trigger(Intent.ACTION_USER_PRESENT)
        assertEquals(0, notifications.size())

        start(pushOn)
        RuntimeEnvironment.setQualifiers("+land")
        trigger(Intent.ACTION_USER_PRESENT)
        RuntimeEnvironment.setQualifiers("+port")
        assertEquals(0, notifications.size())

        start("""{"allpush_switch":1,"install_time":60}""")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        trigger(Intent.ACTION_USER_PRESENT)
        assertEquals(0, notifications.size())

        start(pushOn)
        RuntimeEnvironment.setQualifiers("+mcc460")
        trigger(Intent.ACTION_USER_PRESENT)
        assertEquals(0, notifications.size())
        start("""{"allpush_switch":1,"push_mcc":1}""")
        trigger(Intent.ACTION_USER_PRESENT)
        assertEquals(1, notifications.size())

        trigger(Intent.ACTION_USER_PRESENT)
        assertEquals(1, notifications.size())
    }

    @Test
    fun theNetworkGateBlocksAVpnButNotWifi() {
        val vpn = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        start(pushOn)
        trigger(Intent.ACTION_USER_PRESENT)
        assertEquals(0, notifications.size())

        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        trigger(Intent.ACTION_USER_PRESENT)
        assertEquals(1, notifications.size())
    }

    @Test
    fun applyJsonConfigReadsBothShapes() {
        NotificationMgr.init(app, false)

        PushConfig.applyJsonConfig("""[{"param_key":"rpush_1","param_value":5},{"param_key":"rpush_2","param_value":7},{"param_key":"push_vpn","param_value":1},{"param_key":"other","param_value":1}]""", true)
        assertEquals(5 * 60 * 1000L, PushConfig.getPollIntervalMillis())
        assertEquals(7 * 1000L, PushConfig.getUnlockIntervalMillis())
        assertTrue(PushConfig.pushVpn)
        assertTrue(PushConfig.coinSwitch)

        PushConfig.applyJsonConfig("""{"rpush_3":4,"install_time":2,"allpush_switch":1}""", false)
        assertEquals(30 * 60 * 1000L, PushConfig.getPollIntervalMillis())
        assertEquals(4 * 1000L, PushConfig.getHomeIntervalMillis())
        assertEquals(2 * 60 * 1000L, PushConfig.getInstallTimeMillis())
        assertTrue(PushConfig.allPushSwitch)
        assertFalse(PushConfig.pushVpn)
        assertFalse(PushConfig.coinSwitch)
    }

    @Test
    fun thePermanentServiceShowsThePermanentNotification() {
        NotificationMgr.init(app, false)

        Robolectric.buildService(CarnivalService::class.java).create().startCommand(0, 1)

        val notification = notifications.getNotification(ServiceDelegate.PERMANENT_NOTIFICATION_ID)
        assertEquals(R.layout.notification_permanent_foot, notification.contentView.layoutId)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val view = notification.contentView.apply(app, FrameLayout(app))
        assertEquals(app.getString(R.string.app_name), view.findViewById<TextView>(R.id.tv_app_name)!!.text.toString())
    }

    @Test
    fun openingTheAppFromANotificationCallsTheClickCallback() {
        start(pushOn)
        trigger(Intent.ACTION_TIME_TICK)
        val tap = shadowOf(notifications.getNotification(1001).contentIntent).savedIntent
        var clicked: Int? = null
        val bridge = TigerGoldLanguageBridge.getInstance()
        bridge.setCallback(object : TigerGoldCallback {
            override fun onNotificationClick(pushMsgType: Int) {
                clicked = pushMsgType
            }
        })

        Robolectric.buildActivity(Activity::class.java, tap).create().resume()
        assertNull(clicked)
        bridge.setEnterMainPageCompleted()

        assertEquals(1001, clicked)
        bridge.setCallback(null)
    }

    @Test
    fun theBridgeChecksTheNotificationPermission() {
        NotificationMgr.init(app, false)
        EventHub.onCreate(Robolectric.buildActivity(Activity::class.java).create().get())
        val bridge = TigerGoldLanguageBridge.getInstance()

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(bridge.isGrantedNotificationPermission())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(bridge.isGrantedNotificationPermission())
    }
}
