/*
 * Reads a number from stored SDK settings by key, and also serves as a StringFilter by passing its
 * blocked and allowed checks to a SettingsMatcher. getNumericValue needs an app context and an
 * enabled settings flag, or it returns null. Otherwise it may flush the store, then reads,
 * rewrites, logs and parses the value. lastRefreshTime is shared by all calls and limits flushing
 * to once per 30 seconds.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.TimeUnit
import unnamed.ConfigStore
import unnamed.Logger
import unnamed.SdkBootstrap

object ConfigValueProvider : StringFilter {

    private val REFRESH_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(30L)

    private var lastRefreshTime: Long = 0

    /**
     * Holds the matching rules; both StringFilter methods defer to it.
     */
    private val cache = SettingsMatcher()

    override fun isBlocked(value: String): Boolean = cache.isBlocked(value)

    override fun isAllowed(value: String): Boolean = cache.isAllowed(value)

    fun getNumericValue(配置键: String): Double? {
        // With no app context there are no settings to read, so the lookup yields null.
        val context = SdkBootstrap.instance.appContext ?: return null

        val settings = ConfigStore(context)

        if (!settings.isEnabled(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))) {
            Logger.instance.debug(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                DecodedSuffix.finish(
                    Decoder.decoder, byteArrayOf(), byteArrayOf(),
                    DecodedAppender.append(
                        Decoder.decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), 配置键,
                    ),
                ),
            )
            return null
        }

        val sb = StringBuilder(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))

        // Refresh the stored settings at most once per interval.
        if (System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MILLIS) {
            lastRefreshTime = System.currentTimeMillis()
            // The flush runs before readValue, so the read sees the refreshed store.
            settings.flush()
            sb.append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
        }

        val configValue = settings.readValue(配置键)
        val observable = configValue.replace(
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            false,
        )

        sb.append("[" + 配置键 + "=" + observable + "]")

        Logger.instance.debug(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), sb.toString())

        return try {
            // Spaces at either end are trimmed first, so " 2.5 " gives 2.5; text that does not
            // parse, such as "abc", gives null instead of throwing.
            java.lang.Double.parseDouble(observable.trim())
        } catch (ignored: Exception) {
            null
        }
    }
}
