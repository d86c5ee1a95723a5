package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.aldetro.goldg.R
import okhttp3.internal.connection.E
import okhttp3.internal.connection.J
import org.json.JSONObject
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventHubTest {
    private val empty = byteArrayOf()

    private val routerKey = E.a.b(J.a.decode(empty, empty))

    // The game installs its delegate under a hidden update name, which reads as "" here and so never passes handleUpdate's guard.
    private fun installDelegate(handler: EventHandler?) {
        EventHub::class.java.getDeclaredField("delegate").apply { isAccessible = true }.set(null, handler)
    }

    @Test
    fun unityPlayerBecomesTheContentAndFollowsTheActivity() {
        val module = UnityPlayerModule()
        EventHub.register(module)
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        EventHub.onCreate(activity)

        val player = module.unityPlayer!!
        assertSame(player, activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

        controller.start().resume().visible()
        EventHub.onStart(activity)
        EventHub.onResume(activity)
        EventHub.onMultiWindowChanged(activity, true)
        assertTrue(player.isActivated)

        controller.pause()
        EventHub.onPause(activity)
        assertFalse(player.isActivated)

        EventHub.onResume(activity)
        EventHub.onMultiWindowChanged(activity, false)
        assertFalse(player.isActivated)

        EventHub.onMultiWindowChanged(activity, true)
        EventHub.onDestroy(activity)
        assertFalse(player.isActivated)
    }

    @Test
    fun aBannerUpdateWithoutParamsBeforeAnyContainerDoesNotCrash() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.instance.init(app)
        SdkBootstrap::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .set(null, app.getSharedPreferences("bootstrap", Context.MODE_PRIVATE))
        val controller = BannerController()
        controller.onCreate(Robolectric.buildActivity(Activity::class.java).setup().get())
        @Suppress("UNCHECKED_CAST")
        val banners = BannerController::class.java.getDeclaredField("bannerAds").apply { isAccessible = true }.get(controller) as MutableMap<Int, BannerView>
        banners[7] = BannerView("")
        BannerController::class.java.getDeclaredMethod("processUpdate", BannerController::class.java, Int::class.javaPrimitiveType, String::class.java)
            .apply { isAccessible = true }.invoke(controller, controller, 7, "")
    }

    @Test
    fun queriesAndUpdatesReachTheRegisteredModules() {
        EventHub.register(BridgeModule())
        EventHub.register(object : EventHandler {
            override fun queryInt(name: String, id: Int, param: String): Int? = if (name == "probe") id * 10 else null
        })
        EventHub.register(object : EventHandler {
            override fun queryInt(name: String, id: Int, param: String): Int? = if (name == "probe") -5 else null
        })
        assertEquals(70, EventHub.queryInt("probe", 7, null))
        assertEquals(-1, EventHub.queryInt("probe-unanswered", 7, null))

        val messages = mutableListOf<String>()
        EventHub.register(object : EventHandler {
            override fun onMessage(ety: String, what: Int, arg1: Boolean, msg: String, extra: Any?) {
                messages += "$ety|$what|$msg"
            }
        })
        EventHub.handleUpdate("probe-update", 3, true, "{}", object : EventHandler {})
        assertEquals(listOf("probe-update|3|{}"), messages)
        assertNull(EventHub.getDelegate())
    }

    @Test
    fun bridgeModuleAnswersTheLayerLayout() {
        val module = BridgeModule()
        val layerId = module.queryInt(ConstantsHolder.QUERY_LAYER_ID, 3, "")!!
        val layer = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layerId, null)
        assertNotNull(layer.findViewById(R.id.applovin_native_cta_button))
        assertNotNull(layer.findViewById(R.id.applovin_native_media_content_view))
        assertNull(module.queryInt("probe-layer", 3, ""))
    }

    @Test
    fun configChangeReachesTheGameDelegateThroughMessageRouter() {
        val calls = mutableListOf<String>()
        installDelegate(object : EventHandler {
            override fun Event(name: String, id: Int, param: String) {
                calls += "$name|$id|$param"
            }
        })
        try {
            assertFalse(EventHub.toString().startsWith("{"))
            MessageRouter().logEvent(routerKey, 0, false, "")
            RemoteConfig.update("app-d", "region-d", "adid-d", "install-d", "device-d", "locale-d")
            assertEquals(listOf(MessageRouter.getActionKey() + "|1|"), calls)

            RemoteConfig.update("app-d", "region-d", "adid-d", "install-d", "device-d", "locale-d")
            assertEquals(1, calls.size)
        } finally {
            installDelegate(null)
        }
    }

    @Test
    fun messageRouterAnswersFromRemoteConfig() {
        RemoteConfig.update("app-r", "region-r", "adid-r", "install-r", "device-r", "locale-r")
        val router = MessageRouter()
        assertEquals("region-r", router.queryString(routerKey, 0, ""))
        assertNull(router.queryString("probe-router", 0, ""))
    }

    @Test
    fun gamePushesReachRemoteConfigAndItsListeners() {
        var changes = 0
        val listener = object : ActionCallback {
            override fun a() {
                changes++
            }
        }
        var serverTime = 0L
        RemoteConfig2.addListener(object : RemoteConfigListener {
            override fun onResponse() {}

            override fun onServerTimeUpdate(newValue: Long) {
                serverTime = newValue
            }
        })
        RemoteConfig.addListener(listener)

        RemoteConfig.handleEvents("""[{"param_key":"bunny_on","param_value":1}]""")
        assertEquals(1, changes)
        assertEquals(1, RemoteConfig2.getIntValue("bunny_on", 2))

        RemoteConfig.handleTimings("1700000000000")
        RemoteConfig.handleTimings("{}")
        assertEquals(1700000000000L, serverTime)
        assertEquals(1, changes)

        RemoteConfig.removeListener(listener)
        RemoteConfig.handleEvents("[]")
        assertEquals(1, changes)
    }

    @Test
    fun bridgeDescriptionNamesTheInstanceField() {
        val key = StringDecoder3.decode(empty, empty)
        val fieldName = JSONObject(EventHub.toString()).getJSONObject(key).getString(key)
        assertSame(EventHub, EventHub::class.java.getField(fieldName).get(null))
    }
}
