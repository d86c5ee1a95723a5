/*
 * Records analytics events through CacheFactory: each method opens an event under a decoded name,
 * adds fields under decoded keys and commits. logFirebaseEvent also sends the same three values to
 * Firebase Analytics, after the CacheFactory event is already committed.
 */
package okhttp3.internal.connection

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AppContextHolder
import unnamed.CacheFactory
import unnamed.DeviceInfoManager
import unnamed.DurationFormat

object Analytics {

    /**
     * Formats playTimeMs with the shared DurationFormat instance, then writes four fields into one
     * event: source, name, that text and the launch count from DeviceInfoManager.
     */
    fun trackEvent(source: Int, name: String, playTimeMs: Long) {
        val localTime = DurationFormat.instance.format(playTimeMs)
        CacheFactory.openEvent(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), source)
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), name)
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), localTime)
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getLaunchCount())
            .commit()
    }

    /**
     * Same as trackEvent without the launch count, so each event gets three fields.
     */
    fun trackEventNoFirebase(source: Int, name: String, playTimeMs: Long) {
        val localTime = DurationFormat.instance.format(playTimeMs)
        CacheFactory.openEvent(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), source)
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), name)
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), localTime)
            .commit()
    }

    fun trackDuration(playTimeMs: Long) {
        val localTime = DurationFormat.instance.format(playTimeMs)
        // Stores the same formatted duration under two keys. Unlike the other methods, this one
        // decodes the event name with Decoder.decode rather than Decoder.decoder.decode.
        CacheFactory.openEvent(Decoder.decode(byteArrayOf(), byteArrayOf()))
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), localTime)
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), localTime)
            .commit()
    }

    fun logFirebaseEvent(source: String, story: String, name: String) {
        CacheFactory.openEvent(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), source)
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), story)
            .put(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), name)
            .commit()
        // Any exception from getting the context, the FirebaseAnalytics instance or logEvent is
        // swallowed, so callers never see a Firebase failure. The CacheFactory event above stays
        // recorded either way.
        try {
            val context = AppContextHolder.getContext()
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val decodeEvent = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            val bundle = Bundle()
            bundle.putString(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), source)
            bundle.putString(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), story)
            bundle.putString(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), name)
            firebaseAnalytics.logEvent(decodeEvent, bundle)
        } catch (e: Exception) {
            // Firebase logging failures are ignored
        }
    }
}
