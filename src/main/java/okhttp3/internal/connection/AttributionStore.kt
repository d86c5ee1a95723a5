/*
 * Saves one MessageInfo as a JSON string in a private SharedPreferences file and reads it back. b
 * writes the six fields under keys from PrefKeys.key and replaces any earlier value. d rebuilds
 * the MessageInfo from the same keys in the same constructor order, so the key-to-field mapping
 * must stay matched on both sides.
 */
package okhttp3.internal.connection

import android.content.Context
import org.json.JSONObject
import unnamed.AppContextHolder
import unnamed.ConnectionConstants
import unnamed.Logger
import unnamed.MessageInfo
import unnamed.PrefKeys
import unnamed.PrefsUtil

class AttributionStore : r {
    override fun b(nl: MessageInfo?) {
        val id = nl?.id
        // Nothing is written for a null info or a null or empty id, so any value stored earlier
        // survives.
        if (nl == null || id == null || id.isEmpty()) return
        try {
            val json = JSONObject()
            json.put(
                PrefKeys.key(ConnectionConstants.constantG), nl.id
            )
            json.put(
                PrefKeys.key(ConnectionConstants.constantE),
                nl.title
            )
            json.put(
                PrefKeys.key(ConnectionConstants.constantB),
                nl.content
            )
            json.put(
                PrefKeys.key(ConnectionConstants.constantA), nl.author
            )
            json.put(
                PrefKeys.key(ConnectionConstants.constantC), nl.date
            )
            json.put(
                PrefKeys.key(ConnectionConstants.constantF), nl.source
            )
            val value = json.toString()
            val prefs = AppContextHolder.getContext()?.getSharedPreferences(
                PrefKeys.key(J.a.decode(byteArrayOf(), byteArrayOf())), Context.MODE_PRIVATE
            )
            prefs?.let {
                PrefsUtil.putString(
                    it, PrefKeys.key(ConnectionConstants.constantD), value
                )
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, and the caller gets no signal that nothing was
            // stored.
            Logger.error(
                J.a(byteArrayOf(), byteArrayOf()),
                J.a.decode(byteArrayOf(), byteArrayOf()), e
            )
        }
    }

    override fun d(): MessageInfo? {
        val prefs = AppContextHolder.getContext()?.getSharedPreferences(
            PrefKeys.key(J.a(byteArrayOf(), byteArrayOf())), Context.MODE_PRIVATE
        )
        val prefKey = PrefKeys.key(ConnectionConstants.constantD)
        // With no context, prefs is null; the empty string then fails to parse, the catch supplies
        // an empty object, and the length check returns null.
        prefs?.let { if (!it.contains(prefKey)) return null }
        val json = try {
            JSONObject(prefs?.let { PrefsUtil.getString(it, prefKey, "") } ?: "")
        } catch (e: Exception) {
            Logger.error(
                J.a(byteArrayOf(), byteArrayOf()),
                J.a.decode(byteArrayOf(), byteArrayOf()), e
            )
            JSONObject()
        }
        // Stored text that is an empty object, or that failed to parse, gives null rather than a
        // MessageInfo of blanks.
        if (json.length() <= 0) return null
        // optString gives an empty string for any key missing from the stored JSON.
        return MessageInfo(
            json.optString(PrefKeys.key(ConnectionConstants.constantG)),
            json.optString(PrefKeys.key(ConnectionConstants.constantE)),
            json.optString(PrefKeys.key(ConnectionConstants.constantB)),
            json.optString(PrefKeys.key(ConnectionConstants.constantA)),
            json.optString(PrefKeys.key(ConnectionConstants.constantC)),
            json.optString(PrefKeys.key(ConnectionConstants.constantF))
        )
    }
}
