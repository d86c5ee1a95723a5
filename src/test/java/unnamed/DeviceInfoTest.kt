package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceInfoTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextHolder.instance.init(app)
        // The code names its system services by hidden strings, which read as "".
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
    }

    @Test
    fun deviceIdIsMadeOnceAndKeptInThePrefs() {
        DeviceInfoManager.init(app)
        DeviceInfoManager.initDeviceId(app)
        val id = DeviceInfoManager.getStringInfo("")
        assertEquals(36, id.length)
        DeviceInfoManager.initDeviceId(app)
        assertEquals(id, DeviceInfoManager.getStringInfo(""))
    }

    @Test
    fun theUserIdOfStoredCredentialsOutlivesARestart() {
        DeviceInfoManager.init(app)
        SdkBootstrap::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .set(null, app.getSharedPreferences("credentials", Context.MODE_PRIVATE))
        SdkBootstrap.storeCredentials(RemoteConfig.instance.getAppName(), "user-16", "token-16")
        assertEquals("user-16", DeviceInfoManager.getUserId())

        DeviceInfoManager.init(app)
        assertEquals("user-16", DeviceInfoManager.getUserId())
    }

    @Test
    fun networkChangesReachTheListeners() {
        val seen = mutableListOf<Boolean>()
        NetworkMonitor.addListener(object : NetworkChangeListener {
            override fun onNetworkChanged(connected: Boolean, networkType: String) {
                seen += connected
            }
        })
        NetworkMonitor.register(app)
        app.sendBroadcast(Intent(""))
        app.sendBroadcast(Intent(""))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf(true), seen.takeLast(1))
        assertTrue(NetworkMonitor.isNetworkAvailable(app))
    }
}
