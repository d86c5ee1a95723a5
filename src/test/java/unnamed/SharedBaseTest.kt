package unnamed

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.aldetro.goldg.R
import com.applovin.impl.sdk.utils.I1
import okhttp3.internal.connection.E
import okhttp3.internal.connection.J
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedBaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextHolder.instance.init(app)
    }

    @Test
    fun generatedRKeepsTheFirstCommitIds() {
        assertEquals(2131362616, R.id.iv_bg)
        assertEquals(2131886081, R.raw.config_tigerdrop)
        assertEquals(R.raw.config_tigerdrop, defpackage.R.raw.config_tigerdrop)
    }

    @Test
    fun appInfoReadsTheShippedConfigs() {
        val config = AppInfo.instance.getConfig(app)
        assertTrue(config.has("sentryID"))
        assertEquals("", config.optString("missing-entry"))
        val language = AppInfo.instance.loadConfig(app, R.raw.config_tigerdrop).optJSONObject("language")!!
        assertTrue(language.getJSONObject("en").getString("notiText1001").isNotEmpty())
    }

    @Test
    fun everyDecoderNameGivesBackNoPlainText() {
        val empty = byteArrayOf()
        assertEquals("", I1.a(empty, empty))
        assertEquals("", J.a.decode(empty, empty))
        assertEquals("", StringDecoder3.decode(empty, empty))
        assertEquals("", E.a.b(J.a(empty, empty)))
        assertEquals("", ConstantsHolder.TAG)
    }

    @Test
    fun aFailedEncryptionGivesBackNoPlainText() {
        assertThrows(Exception::class.java) { AesCrypto.encryptAes("short", "short", "secret") }
    }

    @Test
    fun mainProcessCheckFollowsTheProcessName() {
        assertTrue(BackgroundTaskRunner.instance.shouldInit(app))
        ShadowApplication.setProcessName(app.packageName + ":remote")
        assertFalse(BackgroundTaskRunner.instance.canInitialize(app))
    }

    @Test
    fun prefKeysHashThePackageWithTheKey() {
        val key = PrefKeys.key("user")
        assertEquals((app.packageName + "user").hashCode().toString(), key)
        assertEquals(key, PrefKeys.instance.keyOf("user"))
        assertEquals(key, PrefKeys.keyForContext("user", app))
        assertNotEquals(key, PrefKeys.key("token"))
    }
}
