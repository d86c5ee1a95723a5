/*
 * Keeps the install time and first-launch flag in memory, backed by a private SharedPreferences
 * file. It also has helpers that commit edits through CacheFactory. recordInstallTime should run
 * at startup; until then getInstallTime returns 0 and isFirstLaunch returns false. a(context,
 * hash) writes three hashes of the first signing signature together with the given hash in one
 * commit.
 */
package okhttp3.internal.connection

import android.content.Context
import android.content.SharedPreferences
import unnamed.AnalyticsLogger
import unnamed.CacheFactory
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.SignatureUtil
import java.util.Date

object InstallTimeTracker {

    @JvmField
    var firstLaunch = false
    @JvmField
    var installTime = 0L

    /**
     * Commits an edit for one key and then logs an analytics event; b, clearLastEvent, d and e
     * each commit an edit without logging.
     */
    fun a() {
        CacheFactory.edit(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
        AnalyticsLogger.log(J.a.decode(byteArrayOf(), byteArrayOf()))
    }

    fun b() {
        CacheFactory.edit(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    fun clearLastEvent() {
        CacheFactory.edit(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    fun d() {
        CacheFactory.edit(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    fun e() {
        CacheFactory.edit(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    fun recordInstallTime(context: Context) {
        val key = PrefKeys.resolve(J.a.decode(byteArrayOf(), byteArrayOf()), context)
        val prefs: SharedPreferences? = context.getSharedPreferences(key, Context.MODE_PRIVATE)
        // A missing prefs file or key yields 0, which the branch below treats as not yet recorded.
        val installTime = prefs?.let { PrefsUtil.get(it, PrefKeys.resolve(J.a.decode(byteArrayOf(), byteArrayOf()), context), 0L) } ?: 0L

        // A stored time means it was already recorded on an earlier launch
        if (installTime > 0L) {
            firstLaunch = false
            this.installTime = installTime
            Logger.info(J.a.decode(byteArrayOf(), byteArrayOf()), J.a.decode(byteArrayOf(), byteArrayOf()) + Date(installTime) + J.a.decode(byteArrayOf(), byteArrayOf()) + Date())
        } else {
            // When prefs is null the new time is kept only in memory, so the next launch also
            // counts as first.
            firstLaunch = true
            val now = System.currentTimeMillis()
            this.installTime = now
            prefs?.let { PrefsUtil.put(it, PrefKeys.resolve(J.a.decode(byteArrayOf(), byteArrayOf()), context), now) }
            Logger.info(J.a.decode(byteArrayOf(), byteArrayOf()), J.a.decode(byteArrayOf(), byteArrayOf()) + Date(now))
        }
    }

    fun a(context: Context, hash: String) {
        // getOrNull gives null when no signatures are returned, and that null is passed on to the
        // hash calls as is.
        val signature = SignatureUtil.getSignatures(context).getOrNull(0)
        CacheFactory.edit(J.a.decode(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), SignatureUtil.hash(signature, J.a.decode(byteArrayOf(), byteArrayOf())))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), SignatureUtil.hash(signature, J.a.decode(byteArrayOf(), byteArrayOf())))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), SignatureUtil.hash(signature, J.a.decode(byteArrayOf(), byteArrayOf())))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), hash)
            .commit()
    }

    fun getInstallTime(): Long = installTime

    fun isFirstLaunch(): Boolean = firstLaunch

    /**
     * These setters change only the in-memory values, not the stored time.
     */
    fun setInstallTime(time: Long) {
        installTime = time
    }

    fun setFirstLaunch(first: Boolean) {
        firstLaunch = first
    }
}
