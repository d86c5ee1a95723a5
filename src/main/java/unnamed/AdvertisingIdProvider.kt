/*
 * Supplies two identifiers: a device id that is a random UUID, and the Google advertising id, each
 * cached in a volatile field and in SharedPreferences. getDeviceId first checks memory, then,
 * under one shared lock, reads the preferences and then a cache file under the app's OBB
 * directory. It makes a new UUID only when both are empty, and writes the chosen id back to
 * whichever store lacked it, with file writes handed to BackgroundTaskRunner. Every file read or
 * write goes through a FileLocker that is released in a finally block. getAdvertisingId asks
 * AdvertisingIdClient only off the main thread, and getIdAsync runs it on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import okhttp3.internal.connection.J
import java.io.File
import java.util.UUID

object AdvertisingIdProvider {

    private val cacheDirName: String = J.a(byteArrayOf(), byteArrayOf())
    private val fileName: String = J.a.a(byteArrayOf(), byteArrayOf())

    /**
     * Stays null until initPrefs runs; both public getters call initPrefs before reading it.
     */
    private var prefs: SharedPreferences? = null
    /**
     * An empty string means "not resolved yet". Volatile lets the unlocked fast path in
     * getDeviceId see a value written inside the lock.
     */
    @Volatile private var cachedDeviceId: String = ""
    @Volatile private var cachedAdId: String = ""

    /**
     * One monitor object, created on first use, guards the slow path of getDeviceId.
     */
    private val lock: Lazy<Any> = lazy { createLock() }

    private fun initPrefs(context: Context) {
        if (prefs == null) {
            val prefKey = PrefKeys.resolve(J.a(byteArrayOf(), byteArrayOf()))
            prefs = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE)
        }
    }

    private fun generateId(): String {
        val id = UUID.randomUUID().toString()
        if (Logger.isDebugEnabled()) {
            logDebug(J.a.a(byteArrayOf(), byteArrayOf()) + id + J.a.a(byteArrayOf(), byteArrayOf()) + Thread.currentThread().name)
        }
        return id
    }

    private fun fetchAdvertisingId(context: Context): String {
        // getAdvertisingIdInfo blocks, so on the main looper this returns "" without calling it.
        // getAdvertisingId does not store "", so a later call off the main thread tries again.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.info(J.a(byteArrayOf(), byteArrayOf()), J.a.a(byteArrayOf(), byteArrayOf()))
            return ""
        }
        // Any thrown error is logged and becomes "", and a null id also becomes "".
        return runCatching {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
        }.getOrElse { error ->
            Logger.error(J.a(byteArrayOf(), byteArrayOf()), J.a.a(byteArrayOf(), byteArrayOf()) + ExceptionUtils.describe(error), error)
            ""
        }
    }

    private fun deferredWrite(
        value: String,
        file: File,
        locker: FileLocker,
    ) {
        writeCacheFile(value, file, locker)
    }

    /**
     * Writes only when no file exists at the path, so an existing file is never overwritten with
     * the preferences value.
     */
    private fun writeIfMissing(s: String, value: String) {
        val f = File(s)
        if (!f.exists()) {
            val locker = FileLocker(f)
            writeCacheFile(value, f, locker)
        }
    }

    private fun getLock(): Any = lock.value

    private fun createLock(): Any = Any()

    private fun logDebug(s: String) = Logger.debug(J.a(byteArrayOf(), byteArrayOf()), s)

    /**
     * Returns "" when the lock is not acquired within its timeout. release runs in every case.
     */
    private fun readCacheFile(file: File, locker: FileLocker): String {
        var resultId = ""
        try {
            if (locker.acquireWithTimeout()) {
                resultId = FileStorage.read(file)
                if (Logger.isDebugEnabled()) {
                    logDebug(J.a(byteArrayOf(), byteArrayOf()) + resultId + J.a.a(byteArrayOf(), byteArrayOf()) + Thread.currentThread().name)
                }
            }
        } finally {
            locker.release()
        }
        return resultId
    }

    private fun writeCacheFile(s: String, file: File, locker: FileLocker?) {
        // An empty value or a null locker returns before the try, so release is not called.
        if (s.isEmpty() || locker == null) return
        try {
            if (locker.acquireWithTimeout()) {
                val now = System.currentTimeMillis()
                FileStorage.write(file, s)
                if (Logger.isDebugEnabled()) {
                    logDebug(
                        J.a(byteArrayOf(), byteArrayOf()) + s + J.a.a(byteArrayOf(), byteArrayOf()) +
                            (System.currentTimeMillis() - now) + J.a.a(byteArrayOf(), byteArrayOf()) +
                            Thread.currentThread().name
                    )
                }
            }
        } finally {
            locker.release()
        }
    }

    // The id is kept in memory, in the preferences and in a file under the OBB directory.
    fun getDeviceId(context: Context): String {
        if (Logger.isDebugEnabled()) {
            logDebug(J.a(byteArrayOf(), byteArrayOf()) + Thread.currentThread().name + J.a(byteArrayOf(), byteArrayOf()) + cachedDeviceId)
            val builder = StringBuilder()
            Thread.currentThread().stackTrace.forEach { builder.append(it.toString()).append("\n") }
            logDebug(J.a(byteArrayOf(), byteArrayOf()) + builder)
        }
        // Lock-free fast path; the same check repeats inside the lock so two racing callers cannot
        // each generate a UUID.
        if (cachedDeviceId.isNotEmpty()) {
            return cachedDeviceId
        }
        return synchronized(getLock()) {
            if (cachedDeviceId.isNotEmpty()) {
                cachedDeviceId
            } else {
                initPrefs(context)
                val prefKey = PrefKeys.resolve(J.a(byteArrayOf(), byteArrayOf()))
                val prefId = prefs?.getString(prefKey, "") ?: ""
                // Stored even when empty; it is overwritten below once an id is found or
                // generated.
                cachedDeviceId = prefId
                if (Logger.isDebugEnabled()) {
                    logDebug(J.a(byteArrayOf(), byteArrayOf()) + prefId + J.a(byteArrayOf(), byteArrayOf()) + Thread.currentThread().name)
                }

                var resultId: String = prefId
                try {
                    val dir =
                        context.applicationContext.obbDir.toString() + File.separator + cacheDirName
                    val filePath = dir + File.separator + HashUtils.hashOrFallback(fileName)
                    if (prefId.isEmpty()) {
                        val file = File(filePath)
                        val locker = FileLocker(file)
                        val fromFile =
                            if (!BackgroundTaskRunner.isMainThread() || file.exists()) {
                                readCacheFile(file, locker)
                            } else {
                                ""
                            }
                        val foundInFile = fromFile.isNotEmpty()
                        // If the preferences are empty and the file holds an id, that id is used
                        // and only the preferences are updated. If both are empty, a new UUID is
                        // written to the file in the background and to the preferences.
                        val idToWrite = fromFile.ifEmpty { generateId() }
                        resultId = idToWrite
                        cachedDeviceId = idToWrite
                        if (!foundInFile) {
                            BackgroundTaskRunner.execute { deferredWrite(idToWrite, file, locker) }
                        }
                        prefs?.let { PrefsUtil.put(it, prefKey, idToWrite) }
                    } else {
                        // The preferences already held an id, so the file is only backfilled, and
                        // only if missing.
                        BackgroundTaskRunner.execute { writeIfMissing(filePath, prefId) }
                    }
                } catch (error: Exception) {
                    Logger.warn(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + ExceptionUtils.format(error))
                }
                resultId
            }
        }
    }

    fun getAdvertisingId(context: Context): String {
        // There is no lock here, so concurrent first calls may each read or fetch the id.
        if (cachedAdId.isNotEmpty()) return cachedAdId
        initPrefs(context)
        cachedAdId = prefs?.getString(PrefKeys.resolve(J.a.a(byteArrayOf(), byteArrayOf())), "") ?: ""
        // isBlank treats a whitespace-only stored value as missing. Only a non-empty fetched id is
        // saved, so a failed or main-thread attempt is retried next time.
        if (cachedAdId.isBlank()) {
            cachedAdId = fetchAdvertisingId(context)
            if (cachedAdId.isNotEmpty()) {
                prefs?.let { PrefsUtil.put(it, PrefKeys.resolve(J.a.a(byteArrayOf(), byteArrayOf())), cachedAdId) }
            }
        }
        return cachedAdId
    }

    fun getIdAsync(context: Context, function: (String) -> Unit) {
        // The IO dispatcher keeps the call off the main looper, so fetchAdvertisingId can query
        // the client.
        CoroutineLauncher.launch(AppScope, CoroutineDispatchers.io()) {
            function(getAdvertisingId(context))
        }
    }

    /**
     * Exposes the singleton to Java callers as a static field.
     */
    @JvmField
    val Instance = this
}
