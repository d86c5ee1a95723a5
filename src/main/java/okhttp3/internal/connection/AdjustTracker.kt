/*
 * Sets up the Adjust SDK from the app's JSON config and turns its attribution callback into a
 * MessageInfo that is passed to setSession. init reads an app token and an event token from one
 * nested config object, and it stops with only a warning when the app token is empty. After
 * initSdk, the SDK version and ad id arrive through callbacks and are kept in sdkVersion and adid.
 * Attribution reaches onAttribution, which builds the MessageInfo through buildMessageInfo and
 * attributionJson. beginEvent relies on configEventToken, so init must run before events begin.
 */
package okhttp3.internal.connection

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import org.json.JSONObject
import unnamed.AppContextHolder
import unnamed.AppInfo
import unnamed.ConfigStore
import unnamed.ConnectionConstants
import unnamed.DomainTracker
import unnamed.Logger
import unnamed.MessageInfo

class AdjustTracker : DomainTracker() {
    var adid: String? = null
    override val source: String by lazy {
        E.a.b(J.a(byteArrayOf(), byteArrayOf()))
    }
    /**
     * Stays empty until the getSdkVersion callback registered in init fires.
     */
    override val name: String
        get() = sdkVersion
    var sdkVersion: String = ""
    /**
     * Empty until init reads it from config, so an event begun earlier with the placeholder label
     * gets an empty token.
     */
    var configEventToken: String = ""

    fun i(): String = source

    override fun init(context: Context) {
        var appToken = ""
        AppInfo.loadInfo(context)?.apply {
            optJSONObject(J.a.decode(byteArrayOf(), byteArrayOf()))?.apply {
                appToken = optString(ConnectionConstants.keyName)
                configEventToken = optString(ConnectionConstants.valueName)
            }
        }
        // optString gives an empty string for a missing key, and a missing nested object leaves
        // appToken at its initial empty value, so in both cases Adjust is never initialised.
        if (appToken.length == 0) {
            Logger.warning(
                J.a.decode(byteArrayOf(), byteArrayOf()),
                J.a.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }
        val config = AdjustConfig(
            context, appToken, if (Logger.isEnabled())
                J.a.decode(byteArrayOf(), byteArrayOf())
            else J.a.decode(byteArrayOf(), byteArrayOf())
        )
        // The log level follows the same Logger.isEnabled check that picked the environment
        // argument above.
        config.setLogLevel(if (Logger.isEnabled()) LogLevel.VERBOSE else LogLevel.SUPPRESS)
        config.enableSendingInBackground()
        config.enableCostDataInAttribution()
        val strArr = arrayOf(
            J.a.decode(byteArrayOf(), byteArrayOf()),
            J.a.decode(byteArrayOf(), byteArrayOf())
        )
        config.setUrlStrategy(strArr.toList(), true, false)
        Adjust.initSdk(config)
        // Marks the app as resumed right after initialisation, so tracking does not wait for the
        // next activity resume.
        Adjust.onResume()
        Adjust.getSdkVersion { version: String ->
            sdkVersion = version
            Logger.debug(
                J.a(byteArrayOf(), byteArrayOf()),
                J.a.decode(byteArrayOf(), byteArrayOf()) + version + J.a.decode(byteArrayOf(), byteArrayOf()) + appToken + J.a.decode(byteArrayOf(), byteArrayOf()) + session
            )
        }
        // When isReady is already true, neither the ad id nor the attribution callback is
        // registered, so init never reaches onAttribution.
        if (!isReady) {
            Adjust.getAdid { f1: String? ->
                Logger.info(
                    J.a(byteArrayOf(), byteArrayOf()),
                    J.a.decode(byteArrayOf(), byteArrayOf()) + f1
                )
                adid = f1
            }
            // The attribution callback can run before the getAdid callback above has stored adid;
            // in that case a second getAdid request supplies the id directly.
            Adjust.getAttribution { attribution: AdjustAttribution? ->
                val adid2 = adid
                if (adid2 == null || adid2.length == 0) {
                    Adjust.getAdid { f1: String? ->
                        onAttribution(
                            attribution,
                            f1
                        )
                    }
                } else {
                    onAttribution(attribution, adid2)
                }
            }
        }
    }

    /**
     * Swaps the network name for a stored ConfigStore value only when logging is enabled and that
     * value is non-empty. Otherwise it returns s unchanged, and any exception while reading also
     * falls back to s.
     */
    fun resolveNetwork(s: String): String {
        try {
            return if (Logger.isEnabled() && ConfigStore(AppContextHolder.getContext()).readValue(
                    J.a(byteArrayOf(), byteArrayOf())
                ).length > 0
            ) ConfigStore(AppContextHolder.getContext()).readValue(
                J.a.decode(
                    byteArrayOf(), byteArrayOf()
                )
            ) else s
        } catch (e: Exception) {
            Logger.error(
                J.a(byteArrayOf(), byteArrayOf()),
                J.a.decode(byteArrayOf(), byteArrayOf()), e
            )
            return s
        }
    }

    /**
     * A null attribution or any null field becomes an empty string, so the MessageInfo never holds
     * null fields from here.
     */
    fun buildMessageInfo(attribution: AdjustAttribution?, str: String?): MessageInfo {
        val info = MessageInfo(
            resolveNetwork(attribution?.network ?: ""),
            attribution?.campaign ?: "",
            str ?: "",
            attribution?.adgroup ?: "",
            attribution?.creative ?: "",
            attribution?.clickLabel ?: ""
        )
        // For a null attribution the tag is the text "null", while attributionJson returns an
        // empty sign.
        info.setTag(attribution.toString())
        info.setSign(attributionJson(attribution))
        Logger.debug(
            J.a(byteArrayOf(), byteArrayOf()),
            J.a.decode(byteArrayOf(), byteArrayOf()) + info.sign
        )
        return info
    }

    fun onAttribution(attribution: AdjustAttribution?, str: String?) {
        Logger.info(
            J.a(byteArrayOf(), byteArrayOf()),
            J.a.decode(byteArrayOf(), byteArrayOf()) + attribution.toString() + J.a.decode(
                byteArrayOf(), byteArrayOf()
            ) + str
        )
        setSession(buildMessageInfo(attribution, str))
    }

    override fun beginEvent(s: String): s {
        return AdjustEventBuilder(resolveEventToken(s))
    }

    // Replaces the configured placeholder label with the value read from the app config.
    fun resolveEventToken(s: String): String {
        // Kotlin == compares string content, so any label equal to h.a.h is replaced, not only
        // that exact instance.
        return if (s == h.a.h) configEventToken else s
    }

    /**
     * Returns an empty string for a null attribution. Otherwise every listed field is written,
     * with nulls turned into empty strings, so each key is always present in the JSON.
     */
    fun attributionJson(adjustAttribution: AdjustAttribution?): String {
        var str = ""
        adjustAttribution?.apply {
            str = JSONObject().run {
                put(
                    g.b.value, trackerToken ?: ""
                )
                put(
                    g.c.value, trackerName ?: ""
                )
                put(
                    g.d.value, network ?: ""
                )
                put(
                    g.e.value, campaign ?: ""
                )
                put(
                    g.f.value, adgroup ?: ""
                )
                put(
                    g.g.value,
                    creative ?: ""
                )
                put(
                    g.h.value,
                    clickLabel ?: ""
                )
                put(
                    g.i.value,
                    costType ?: ""
                )
                // costAmount is written as its string form, for example 1.5 becomes "1.5", and a
                // missing amount becomes "".
                put(
                    g.j.value,
                    costAmount?.toString() ?: ""
                )
                put(
                    g.k.value,
                    costCurrency ?: ""
                )
                put(
                    g.l.value,
                    fbInstallReferrer ?: ""
                )
                put(
                    g.m.value,
                    jsonResponse ?: ""
                )
                toString()
            }
        }
        return str
    }
}
