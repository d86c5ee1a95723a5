/*
 * Hooks a DomainTracker into ServerClient. init builds a RequestConfig and registers two
 * callbacks: AnalyticsCallback copies attribution events into CacheFactory, and the anonymous
 * callback turns each server KeyedRecord into a MessageInfo and sends it back as a request.
 * Attribution results can reach sendRecord only after init has run. name is computed once, lazily,
 * on first read.
 */
package okhttp3.internal.connection

import android.content.Context
import unnamed.AdvertisingIdProvider
import unnamed.AppContextHolder
import unnamed.AppInfo
import unnamed.AttributionListener
import unnamed.CacheFactory
import unnamed.DomainTracker
import unnamed.KeyedRecord
import unnamed.Logger
import unnamed.MessageInfo
import unnamed.RemoteConfig
import unnamed.RequestBuilder
import unnamed.RequestConfig
import unnamed.ServerAttrCallback
import unnamed.ServerClient

class ConnectionRecorder : DomainTracker() {

    /**
     * Computed on the first read of name or getCachedValue and reused afterwards. lazy's default
     * mode synchronizes that first computation across threads.
     */
    val lazyValue = lazy { computeLazyValue() }

    fun getCachedValue(): String = lazyValue.value

    override val name: String get() = lazyValue.value

    override val source: String get() = AppContextHolder.getSourceName()

    /**
     * Always throws, so any call to beginEvent on this tracker raises
     * UnsupportedOperationException.
     */
    override fun beginEvent(channel: String): s {
        throw UnsupportedOperationException(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun init(context: Context) {
        val config = RequestConfig.Builder()
            .logLevel(Logger.getLogLevel())
            .appInfo(AppInfo.getInfo(context))
            .build()

        ServerClient.initialize(context, config, AnalyticsCallback(context), object : ServerAttrCallback {
            override fun onServerAttrSuccess(record: KeyedRecord) {
                Logger.debug(
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + record
                )
                // Logs the raw record, then converts it and forwards it. This callback is the only
                // caller of buildRecord here.
                sendRecord(buildRecord(record))
            }
        })
    }

    /**
     * Accepts null: every field then falls back to an empty string, so a request is still built
     * and sent.
     */
    fun sendRecord(info: MessageInfo?) {
        Logger.debug(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + info
        )
        val request = RequestBuilder.Builder()
            .id(info?.id ?: "")
            .title(info?.title ?: "")
            .author(info?.author ?: "")
            .date(info?.date ?: "")
            .build()
        ServerClient.sendRequest(request)
    }

    /**
     * Mixes record fields with RemoteConfig values. Slots three and six take the advertising ID
     * and the locale, and the other slots take the record's first, second, third and fourth values
     * in order. The record's JSON, if present, becomes the tag; null JSON gives an empty tag.
     */
    private fun buildRecord(record: KeyedRecord): MessageInfo {
        val remote = RemoteConfig.instance
        return MessageInfo(
            record.getFirst(),
            record.getSecond(),
            remote.getAdvertisingId(),
            record.getThird(),
            record.getFourth(),
            remote.getLocale()
        ).apply {
            setTag(record.getJson()?.toString() ?: "")
        }
    }

    class AnalyticsCallback(private val context: Context) : AttributionListener {

        /**
         * Copies each map entry into one event named event. An empty map still commits an event
         * with no fields.
         */
        override fun onEventTrack512(event: String, data: HashMap<String, String>) {
            val open = CacheFactory.openEvent(event)
            for ((key, value) in data) {
                open.put(key, value)
            }
            open.commit()
        }

        /**
         * Logs the advertising ID from RemoteConfig and returns it, reading it twice. getGaid
         * instead asks AdvertisingIdProvider using the stored context.
         */
        override fun getAttributionId(): String {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + RemoteConfig.instance.getAdvertisingId()
            )
            return RemoteConfig.instance.getAdvertisingId()
        }

        override fun getGaid(): String {
            return AdvertisingIdProvider.Instance.getAdvertisingId(context)
        }
    }

    companion object {
        fun computeLazyValue(): String = CachedStringCodec.decodeCached(Decoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
