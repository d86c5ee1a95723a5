/*
 * Checks the local event pipeline behind ConnectionCache: a CacheFactory JSON commit becomes one
 * stored row with its type and an added stamp field, an event queued before the store is ready is
 * replayed exactly once with its original time, and an upload the server refuses leaves the batch
 * in the table. MemoryDao is shared with other test classes as the in-memory table, and every
 * write goes through ConnectionCache's executor, so drain waits for it before rows are read.
 */
package okhttp3.internal.connection

import android.app.Application
import android.content.Context
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.CacheFactory
import unnamed.ParamsMap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventPipelineTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val store = MemoryDao()

    /** The Room table as the DAO sees it; AppDatabase_Impl's SQL is hidden behind the decoder. */
    class MemoryDao : EventReportDao {
        val rows = mutableListOf<EventReport>()
        private var nextId = 1L

        // Counts only rows actually removed by id, so ids not in the table add 0 to the result.
        override fun delete(list: List<EventReport>): Int = list.count { row -> rows.removeIf { it.eventId == row.eventId } }

        override fun countByType(srcType: Int): Int = rows.count { it.eventType == srcType }

        // Sorted by timestamp, so the oldest events are uploaded first, up to limit.
        override fun getOldest(limit: Int): List<EventReport> = rows.sortedBy { it.timestampMillis }.take(limit)

        // Ids start at 1 and rise by one per insert; the stored row is a copy carrying its new id,
        // and that id is returned.
        override fun insert(event: EventReport): Long = nextId++.also { rows += event.copy(eventId = it) }
    }

    @Before
    fun setUp() {
        AppContextHolder.instance.init(app)
        // Hidden service names read as "": the network checks ask for that name.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        ConnectionCache.dao = store
    }

    @After
    fun tearDown() {
        ConnectionCache.executor.submit {}.get()
        ConnectionCache.dao = null
    }

    /**
     * Waits for an empty task on the executor, so that work queued ahead of it has run.
     */
    private fun drain() = ConnectionCache.executor.submit {}.get()

    @Test
    fun committedEventLandsInTheTableWithItsStamps() {
        CacheFactory.init(app)
        assertTrue(CacheFactory.jsonEditor("level_up").putJson(JSONObject("""{"level":3}""")).commit())
        drain()
        val row = store.rows.single()
        assertEquals(ConnectionVariant.fromCode(218).value, row.eventType)
        val message = JSONObject(row.message)
        assertEquals(3, message.getInt("level"))
        // The commit adds a stamp field alongside the game's own fields.
        assertTrue(message.has(""))
    }

    @Test
    fun eventCommittedBeforeTheStoreIsReadyIsReplayedOnce() {
        val queue = ReportQueue()
        val early = ParamsMap("early", 0x70)
        queue.onEvent(TimedValue("early", early, 42L))
        // onCompleted is called twice, but the early event must be written only once.
        queue.onCompleted()
        queue.onCompleted()
        drain()
        val row = store.rows.single()
        // The event keeps the timestamp it was queued with, 42, rather than the time it was
        // replayed.
        assertEquals(42L, row.timestampMillis)
        assertEquals(ConnectionVariant.variantOne.value, row.eventType)
    }

    @Test
    fun uploaderKeepsTheBatchWhenTheServerRefusesIt() {
        val server = MockWebServer()
        // The server answers 500, which the uploader must treat as a refusal.
        server.enqueue(MockResponse().setResponseCode(500))
        server.start()
        try {
            ConnectionCache.endpoint = server.url("/events").toString()
            store.insert(EventReport(eventType = 2, message = """{"k":"v"}""", timestampMillis = 1L))
            ConnectionCache.upload()
            // The refused row is still in the table, to be sent again later.
            assertEquals(1, store.rows.size)
        } finally {
            server.shutdown()
        }
    }
}
