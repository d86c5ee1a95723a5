/*
 * Builds event parameter maps for ad-related steps and commits them, with one method per event
 * kind. An event method takes an event name and creates the base map with a(eventName). It then
 * adds ad-unit fields through a(params, session) or a(params, id, format), puts its own fields
 * and, in several methods, session extras through b(params, session). commit() is called after
 * every put. The shared map b holds System.currentTimeMillis() values: some methods store one
 * after committing, and others read a stored value through L1.a before building.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdError3
import unnamed.AppContextHolder
import unnamed.AppInfo
import unnamed.CacheFactory
import unnamed.ParamsMap
import unnamed.SdkBootstrap

/**
 * Builds and commits analytics events. The map [b] keeps, per key, the time an event was last sent.
 */
object b {

    @JvmField
    val b = HashMap<String, Long>()

    fun a(session: D) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val builder = N0.a(session.q.a)
        val cacheKey = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        // b[cacheKey] is null until some method has stored a time under this exact key, so L1.a
        // has to accept a null Long.
        val elapsed = L1.a(b[cacheKey])

        val params = a(eventName)
        // The put calls chain on the map returned by a(params, session). The chain's result is
        // discarded, so these fields count only because put changes params itself, which the later
        // commit of params relies on.
        a(params, session)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.u)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.l)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.k)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.t)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.a(I1.a.decode(byteArrayOf(),byteArrayOf())))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)

        // Adds the session extras after this event's own fields and before commit.
        b(params, session)

        params.commit()
    }

    /**
     * Goes through the same steps as a(session): the same session fields, the elapsed value read
     * from b, then the extras and commit.
     */
    fun b(session: D) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val builder = N0.a(session.q.a)
        val cacheKey = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        val elapsed = L1.a(b[cacheKey])

        val params = a(eventName)
        a(params, session)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.u)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.l)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.k)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.t)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.a(I1.a.decode(byteArrayOf(),byteArrayOf())))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)

        b(params, session)
        params.commit()
    }

    /**
     * Like a(session), but it puts only session.u, session.l, session.k and the elapsed value,
     * without session.t or the session.a lookup.
     */
    fun c(session: D) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val builder = N0.a(session.q.a)
        val cacheKey = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        val elapsed = L1.a(b[cacheKey])

        val params = a(eventName)
        a(params, session)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.u)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.l)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.k)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)

        b(params, session)
        params.commit()
    }

    /**
     * Same steps and fields as a(session).
     */
    fun d(session: D) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val builder = N0.a(session.q.a)
        val cacheKey = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        val elapsed = L1.a(b[cacheKey])

        val params = a(eventName)
        a(params, session)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.u)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.l)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.k)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.t)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.a(I1.a.decode(byteArrayOf(),byteArrayOf())))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)

        b(params, session)
        params.commit()
    }

    /**
     * Adds session.n.r, session.A() and session.C() to the usual session fields. It is the only
     * session method here that also stores a timestamp after committing.
     */
    fun e(session: D) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val adUnitId = session.q.a
        // This key is used only for the write after commit. For example, unit id "U1" with event
        // name "E" stores the time at "U1E".
        val cacheKey = adUnitId + eventName

        val builder = N0.a(adUnitId)
        val cacheKey2 = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        // The elapsed value is read under the B1.a key, not under cacheKey.
        val elapsed = L1.a(b[cacheKey2])

        val params = a(eventName)
        a(params, session)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.u)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.l)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.k)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.t)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.n.r)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.A())
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.C())
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.a(I1.a.decode(byteArrayOf(),byteArrayOf())))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)

        b(params, session)
        params.commit()
        // The write comes after commit, so this event's own elapsed value still reflects the
        // earlier stored time.
        b[cacheKey] = System.currentTimeMillis()
    }

    /**
     * Records a request-level event with the ad-unit fields taken from request.a and request.b. It
     * stores the commit time under request.a + eventName.
     */
    fun a(request: y) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val cacheKey = request.a + eventName
        val params = a(eventName)
        a(params, request.a, request.b)
        params.commit()
        b[cacheKey] = System.currentTimeMillis()
    }

    /**
     * Error variant that adds error.code and error.msg. Its lookup key is built differently from
     * the other session methods.
     */
    fun b(session: D, error: AdError3) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        // Appends to the builder returned by N0.a(session.q.a) and turns the result into a string,
        // instead of passing the builder to B1.a.
        val cacheKey = N0.a(session.q.a)
            .append(I1.a.decode(byteArrayOf(),byteArrayOf()))
            .toString()
        val elapsed = L1.a(b[cacheKey])

        val params = a(eventName)
        a(params, session)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), error.code)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), error.msg)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)
        b(params, session)
        params.commit()
    }

    /**
     * Puts a session.a lookup plus the error fields and elapsed time. Unlike b(session, error), it
     * commits without calling b(params, session), so the session extras are absent.
     */
    fun a(session: D, error: AdError3) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val builder = N0.a(session.q.a)
        val cacheKey = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        val elapsed = L1.a(b[cacheKey])

        val params = a(eventName)
        a(params, session)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.a(I1.a.decode(byteArrayOf(),byteArrayOf())))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), error.code)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), error.msg)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)
        params.commit()
    }

    fun b(id: String, format: w, value: Int, map: Map<String, Any>? = null) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())

        val defaultVal = ""
        // Falls back to defaultVal when map is null, lacks the key, or maps the key to null.
        // Otherwise the value's toString() is used, so Int 5 becomes "5".
        val reason = map?.get(I1.a.decode(byteArrayOf(),byteArrayOf()))?.toString() ?: defaultVal

        val params = a(eventName)
        a(params, id, format)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), value)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), reason)
        params.commit()
    }

    /**
     * The shortest event method: base map, session ad-unit fields and value, committed in one
     * chain with no timestamp and no extras.
     */
    fun a(session: D, value: Int) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        a(a(eventName), session)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), value)
            .commit()
    }

    /**
     * Request-level event that puts value and a reason read through request.a(...), then stores
     * the commit time under request.a + eventName.
     */
    fun b(request: y, value: Int) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val cacheKey = request.a + eventName

        val reason = request.a(I1.a.decode(byteArrayOf(),byteArrayOf()))

        a(a(eventName), request.a, request.b)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), value)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), reason)
            .commit()

        // Written after commit, so a later read under the same string sees this time.
        b[cacheKey] = System.currentTimeMillis()
    }

    /**
     * Takes the same steps and the same default handling for map as b(id, format, value, map).
     */
    fun a(id: String, format: w, value: Int, map: Map<String, Any>? = null) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())

        val defaultVal = ""
        val reason = map?.get(I1.a.decode(byteArrayOf(),byteArrayOf()))?.toString() ?: defaultVal

        val params = a(eventName)
        a(params, id, format)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), value)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), reason)
        params.commit()
    }

    /**
     * Adds session.w and three session.a lookups to an existing map. It returns nothing, so
     * callers must keep using their own params reference.
     */
    fun b(params: ParamsMap, session: D) {
        params
            .put(I1.a(byteArrayOf(),byteArrayOf()), session.w)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.a(I1.a.decode(byteArrayOf(),byteArrayOf())))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.a(I1.a.decode(byteArrayOf(),byteArrayOf())))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.a(I1.a.decode(byteArrayOf(),byteArrayOf())))
    }

    /**
     * Puts the same value under two keys.
     */
    fun a(id: String, format: w, value: Int) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val params = a(eventName)
        a(params, id, format)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), value)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), value)
        params.commit()
    }

    /**
     * Puts the four strings and number, then one pair where both key and value come from I1 calls.
     * It stores the commit time under request.a + eventName.
     */
    fun a(
        request: y,
        first: String,
        second: String,
        third: String,
        number: Int,
        fourth: String
    ) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val cacheKey = request.a + eventName

        val params = a(eventName)
        a(params, request.a, request.b)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), first)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), second)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), third)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), number)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), fourth)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), I1.a.decode(byteArrayOf(),byteArrayOf()))
        params.commit()
        b[cacheKey] = System.currentTimeMillis()
    }

    /**
     * Reads elapsed through the B1.a key built from request.a, and stores no time afterwards.
     * Field order differs from the six-argument error variant: second is put near the end, after
     * the error fields.
     */
    fun a(
        request: y,
        first: String,
        second: String,
        third: String,
        fourth: String,
        number: Int,
        error: AdError3
    ) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val cacheKey = request.a
        val builder = N0.a(cacheKey)
        val cacheKey2 = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        val elapsed = L1.a(b[cacheKey2])

        val params = a(eventName)
        a(params, request.a, request.b)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), first)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), third)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), fourth)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), number)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), error.code)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), error.msg)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), second)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), I1.a.decode(byteArrayOf(),byteArrayOf()))
        params.commit()
    }

    /**
     * Same steps as the seven-argument error variant, without the fourth string.
     */
    fun a(
        request: y,
        first: String,
        second: String,
        third: String,
        number: Int,
        error: AdError3
    ) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val cacheKey = request.a
        val builder = N0.a(cacheKey)
        val cacheKey2 = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        val elapsed = L1.a(b[cacheKey2])

        val params = a(eventName)
        a(params, request.a, request.b)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), first)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), second)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), third)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), number)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), error.code)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), error.msg)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), elapsed)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), I1.a.decode(byteArrayOf(),byteArrayOf()))
        params.commit()
    }

    /**
     * JSONObject.put can throw JSONException, which is declared here for Java callers.
     */
    @Throws(JSONException::class)
    fun a(
        request: y,
        first: String,
        bid: k,
        second: String,
        third: String,
        number: Int,
        fourth: String,
        extra: Int,
        flag: Boolean
    ) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())
        val cacheKey = request.a
        val builder = N0.a(cacheKey)
        val cacheKey2 = B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder)
        val elapsed = L1.a(b[cacheKey2])

        val params = a(eventName)
        // Nested JSON: { bid.g: [ { ... } ] }
        val itemKey = bid.b_3
        // Both strings must be non-empty to be used as the entry's fields. For example, b_3 "p"
        // with c "q" gives an entry holding both. If either is empty, the entry holds only bid.k.
        val networkKey = bid.c
        val eventsMap = JSONObject()
        val impressionKey = bid.g
        val eventsList = JSONArray()
        val entry = JSONObject()
        if (itemKey.length > 0 && networkKey.length > 0) {
            entry.put(I1.a.decode(byteArrayOf(),byteArrayOf()), itemKey)
            entry.put(I1.a.decode(byteArrayOf(),byteArrayOf()), networkKey)
        } else {
            entry.put(I1.a.decode(byteArrayOf(),byteArrayOf()), bid.k)
        }
        eventsList.put(entry)
        // The array always has exactly one entry. It is stored under bid.g itself, so the outer
        // key depends on the bid, not on a fixed name.
        eventsMap.put(impressionKey, eventsList)
        // The last four keys come from I1.a calls rather than I1.a.decode. flag is turned into 1
        // or 0 rather than being put as a Boolean.
        a(params, request.a, request.b)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), first)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), bid.l)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), bid.k)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), eventsMap)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), second)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), third)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), number)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), fourth)
            .put(I1.a(byteArrayOf(),byteArrayOf()), extra)
            .put(I1.a(byteArrayOf(),byteArrayOf()), elapsed)
            .put(I1.a(byteArrayOf(),byteArrayOf()), I1.a(byteArrayOf(),byteArrayOf()))
            .put(I1.a(byteArrayOf(),byteArrayOf()), if (flag) 1 else 0)
        params.commit()
    }

    /**
     * Builds a request-level event with one value. Whether it is committed depends on that value.
     */
    fun a(request: y, value: Int) {
        val eventName = I1.a.decode(byteArrayOf(),byteArrayOf())

        val params = a(eventName)
        a(params, request.a, request.b)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), value)

        // When value is 2, the map is built but never committed. Any other value, such as 0 or 3,
        // is committed.
        if (value != 2) {
            params.commit()
        }
    }

    /**
     * Every event starts here. The map from CacheFactory.create(eventName).closeKeyCheck() gets
     * the constant 73500, two fixed pairs, and the current SdkBootstrap.userToken and userId.
     * These are read at each call, so changes to them show up in later events.
     */
    fun a(eventName: String): ParamsMap {
        return CacheFactory.create(eventName).closeKeyCheck()
            .put(I1.a(byteArrayOf(),byteArrayOf()), 73500)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), I1.a.decode(byteArrayOf(),byteArrayOf()))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), I1.a.decode(byteArrayOf(),byteArrayOf()))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), SdkBootstrap.userToken)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), SdkBootstrap.userId)
    }

    /**
     * Adds app info looked up from the current application context and session.q.a under two keys.
     * It then adds L1.a applied to session.q.b and the map's event name, and session.q.b.a.
     */
    fun a(params: ParamsMap, session: D): ParamsMap {
        return params
            .put(I1.a(byteArrayOf(),byteArrayOf()), AppInfo.lookup(AppContextHolder.get()))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.q.a)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.q.a)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), L1.a(session.q.b, params.eventName))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), session.q.b.a)
    }

    /**
     * Mirrors a(params, session) with id in place of session.q.a and format in place of
     * session.q.b. The two should change together so that session events and request events carry
     * the same keys.
     */
    fun a(
        params: ParamsMap,
        id: String,
        format: w
    ): ParamsMap {
        return params
            .put(I1.a(byteArrayOf(),byteArrayOf()), AppInfo.lookup(AppContextHolder.get()))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), id)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), id)
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), L1.a(format, params.eventName))
            .put(I1.a.decode(byteArrayOf(),byteArrayOf()), format.a)
    }
}
