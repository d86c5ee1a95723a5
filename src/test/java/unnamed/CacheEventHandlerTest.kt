package unnamed

import android.app.Application
import android.content.Context
import okhttp3.internal.connection.ConnectionCache
import okhttp3.internal.connection.ConnectionVariant
import okhttp3.internal.connection.EventPipelineTest
import okhttp3.internal.connection.ReportUploader
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheEventHandlerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val store = EventPipelineTest.MemoryDao()

    @Before
    fun setUp() {
        AppContextHolder.instance.init(app)
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        ConnectionCache.dao = EventPipelineTest.MemoryDao()
        ReportUploader.onCompleted()
        ConnectionCache.executor.submit {}.get()
        ConnectionCache.dao = store
        CacheFactory.init(app)
    }

    @After
    fun tearDown() {
        ConnectionCache.executor.submit {}.get()
        ConnectionCache.dao = null
    }

    @Test
    fun cacheRecordBuildsTheEventOfItsCode() {
        val handler = CacheEventHandler()
        handler.logEvent(ConstantsHolder.CACHE, 512, false, """{"": "coins", "amount": 5}""")
        handler.logEvent(ConstantsHolder.CACHE, 300, false, """{"": "ignored"}""")
        ConnectionCache.executor.submit {}.get()

        val row = store.rows.single()
        assertEquals(ConnectionVariant.fromCode(512).value, row.eventType)
        val message = JSONObject(row.message)
        assertEquals(5, message.getInt("amount"))
    }
}
