/*
 * Wraps an Adjust event built from a token and fills it through chained calls, each returning
 * this. Long, Int, Double, Boolean and other values are turned into strings and passed to
 * a(String, String). a() logs a summary of the token, revenue and parameters, then tracks the
 * event. With an empty or null token, it logs a warning and sends nothing.
 */
package okhttp3.internal.connection

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import unnamed.Logger

class AdjustEventBuilder(eventToken: String) : s {

    @JvmField
    val a = AdjustEvent(eventToken)

    override fun a(value: Double, currency: String): s {
        // Sets the amount and currency on the wrapped event; a() includes them in its log only
        // when the currency is non-empty.
        a.setRevenue(value, currency)
        return this
    }

    override fun a(paramName: String, value: Long): s {
        a(paramName, value.toString())
        return this
    }

    override fun a(paramName: String, value: Int): s {
        a(paramName, value.toString())
        return this
    }

    override fun a(paramName: String, value: Double): s {
        a(paramName, value.toString())
        return this
    }

    override fun a(paramName: String, value: Boolean): s {
        a(paramName, value.toString())
        return this
    }

    override fun a(paramName: String, value: Any): s {
        a(paramName, value.toString())
        return this
    }

    override fun a(paramName: String, value: String): s {
        // A parameter is added only when both name and value are non-empty. For example,
        // a("level", "") is dropped, as is an object whose toString is empty.
        if (paramName.isNotEmpty() && value.isNotEmpty()) {
            a.addCallbackParameter(paramName, value)
        }
        return this
    }

    /**
     * A null bundle adds nothing, and keys whose value is null are skipped. Every other value goes
     * in as its toString text.
     */
    override fun a(values: Bundle?): s {
        if (values != null) {
            for (key in values.keySet()) {
                values.get(key)?.toString()?.let { value ->
                    a(key, value)
                }
            }
        }
        return this
    }

    override fun a() {
        if (a.eventToken.isNullOrEmpty()) {
            Logger.warn(J.a(byteArrayOf(), byteArrayOf()), J.a.decode(byteArrayOf(), byteArrayOf()))
            return
        }

        val builder = StringBuilder()
        builder.append(J.a.decode(byteArrayOf(), byteArrayOf()) + a.eventToken)
        // The revenue part of the log appears only when a non-empty currency was set.
        if (a.currency?.isNotEmpty() == true) {
            builder.append(J.a.decode(byteArrayOf(), byteArrayOf()) + a.currency + J.a.decode(byteArrayOf(), byteArrayOf()) + a.revenue)
        }
        builder.append(J.a.decode(byteArrayOf(), byteArrayOf()))
        a.callbackParameters?.let { params ->
            for (param in params) {
                builder.append(" " + param.key + "=" + param.value + ",")
            }
        }
        builder.append(J.a.decode(byteArrayOf(), byteArrayOf()))
        a.partnerParameters?.let { params ->
            for (param in params) {
                builder.append(" " + param.key + "=" + param.value + ",")
            }
        }
        Logger.debug(J.a(byteArrayOf(), byteArrayOf()), builder.toString())
        // Tracking happens after the summary is logged; an empty token never reaches this point.
        Adjust.trackEvent(a)
    }
}
