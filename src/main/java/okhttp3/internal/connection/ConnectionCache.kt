/*
 * Queues event reports in a Room table and uploads them in batches over OkHttp. init and
 * checkRoute run their work on one single-thread executor, so inserts and uploads started there
 * run one at a time. init sets dao once and then uploads. checkRoute inserts a report and then
 * uploads. upload reads the oldest rows, posts each event type as its own JSON array, and deletes
 * only the rows whose request succeeded. Before init, dao is null and the work returns quietly.
 */
package okhttp3.internal.connection

import android.content.Context
import defpackage.AppDatabase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ExceptionUtils
import unnamed.Logger

object ConnectionCache {
    private const val BATCH_SIZE = 50

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @Volatile
    var dao: EventReportDao? = null

    @Volatile
    var endpoint: String = J.a(byteArrayOf(), byteArrayOf())

    /**
     * Bodies are gzipped by GzipInterceptor, with a 10 s connect timeout and a 30 s read timeout.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(GzipInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun init(context: Context) {
        if (dao == null) {
            dao = AppDatabase.getDatabase(context)?.getDao()
        }
        executor.execute { upload() }
    }

    fun checkRoute(eventName: String, report: EventReport) {
        executor.execute {
            val store = dao ?: return@execute
            try {
                store.insert(report)
            } catch (t: Throwable) {
                Logger.error(J.a(byteArrayOf(), byteArrayOf()), eventName, t)
                return@execute
            }
            upload()
        }
    }

    fun upload() {
        val store = dao ?: return
        while (true) {
            val batch = try {
                // Fetches at most BATCH_SIZE rows, oldest createTime first.
                store.getOldest(BATCH_SIZE)
            } catch (t: Throwable) {
                Logger.error(J.a(byteArrayOf(), byteArrayOf()), ExceptionUtils.describe(t))
                return
            }
            if (batch.isEmpty()) return
            // Rows of one type go into one request, and only groups whose send returned true are
            // kept for deletion.
            val sent = batch.groupBy { it.eventType }.filter { (type, reports) -> send(type, reports) }.values.flatten()
            if (sent.isNotEmpty()) store.delete(sent)
            // Example: 50 rows read and all sent means another batch may be waiting, so the loop
            // runs again. Reading 30 rows means the table is drained. Any failed group stops the
            // loop, because those rows would come back first on the next read.
            if (sent.size < batch.size || batch.size < BATCH_SIZE) return
        }
    }

    private fun send(type: Int, reports: List<EventReport>): Boolean {
        val events = JSONArray()
        // Each stored message is parsed back into a JSON object before it is added to the array.
        reports.forEach { events.put(JSONObject(it.message)) }
        return try {
            val request = Request.Builder()
                .url(endpoint + ConnectionVariant.fromValue(type).describe())
                .post(events.toString().toRequestBody("application/json".toMediaType()))
                .build()
            // use closes the response; only a successful status counts as sent, and any thrown
            // error counts as failure.
            client.newCall(request).execute().use { it.isSuccessful }
        } catch (t: Throwable) {
            Logger.warn(J.a(byteArrayOf(), byteArrayOf()), ExceptionUtils.describe(t))
            false
        }
    }
}
