/*
 * Counts failed attempts and keeps a backoff interval in SharedPreferences, stored under a key
 * derived from the device id. It also assembles a string from one of two base strings and
 * suffixes, chosen by the flags h and i. Each failure goes through a(), which raises k and, once k
 * reaches j, doubles the interval g and persists it. p() clears the count and the interval. The
 * constructor loads the device id first, because the preference key from b() is built from d
 * before the stored interval is read back into g.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import unnamed.AppInfo
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.SdkBootstrap

abstract class y1(context: Context) {

    @JvmField
    var h: Boolean = false

    @JvmField
    var i: Boolean = false

    @JvmField
    var k: Int = 0

    @JvmField
    val a: String = I1.a.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val b: String = I1.a.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    var d: String = ""

    @JvmField
    val e: Long = TimeUnit.HOURS.toMillis(2)

    @JvmField
    val f: Long = TimeUnit.SECONDS.toMillis(20)

    @JvmField
    val j: Int = 3

    @JvmField
    var c: SharedPreferences

    @JvmField
    var g: Long = 0L

    init {
        d = AppInfo.INSTANCE.getDeviceId(context)
        c = SdkBootstrap.INSTANCE.getPreferences()
        g = (PrefsUtil.getLong(c, b(), 0L) as Number).toLong()
    }

    open fun q(): String = defaultSuffix

    open fun l(): String = fallbackSuffix

    open val defaultSuffix: String
        get() = q()

    open val fallbackSuffix: String
        get() = l()

    open fun reset() = o()

    open fun onRequestFailed(e: Exception) = a(e)

    fun clearState() = p()

    fun disableFallback() = m()

    fun setUseAltKey(useAltKey: Boolean) = a(useAltKey)

    fun enableFallback() = n()

    fun resetFlags() = r()

    var retryCount: Int
        get() = k
        set(value) { k = value }

    val maxRetries: Int
        get() = j

    open fun a() {
        // Pre-increment: with k at 0, failures one and two log and return, and the third makes k 3
        // and falls through. k is not cleared here, so every later failure also grows the interval
        // until p() runs.
        if (++k < j) {
            Logger.INSTANCE.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                B1.a(
                    I1.a, byteArrayOf(), byteArrayOf(),
                    StringBuilder().append(I1.a.decode(byteArrayOf(), byteArrayOf())).append(k)
                        .append('<').append(j)
                )
            )
            return
        }
        // double the wait, kept between the minimum and the maximum
        g = Math.min(Math.max(g * 2, f), e)
        Logger.INSTANCE.log(I1.a(byteArrayOf(), byteArrayOf()), I1.a.decode(byteArrayOf(), byteArrayOf()) + g)
        // Persisting lets a new instance resume from this interval in init.
        PrefsUtil.putLong(c, b(), g)
    }

    /**
     * Because d is part of the input to keyFor, each device id reads and writes its own stored
     * interval.
     */
    fun b(): String {
        val s: String = PrefKeys.INSTANCE.keyFor(d + I1.a(byteArrayOf(), byteArrayOf()))
        return s
    }

    fun c(): Long = g

    fun d(): Int = j

    fun e(): Int = k

    fun f(): Int = k

    fun g(): String = b

    fun h(): String = a

    open fun i(): String = d

    /**
     * Flag h selects base string b over a.
     */
    open fun j(): String {
        if (h) {
            return b
        }
        return a
    }

    /**
     * With i set, the result is b, then l(), then a fixed string; otherwise it is j(), then the
     * device id d, then q().
     */
    open fun k(): String {
        val builder: StringBuilder
        val s: String
        if (i) {
            builder = StringBuilder()
            builder.append(b)
            builder.append(l())
            s = I1.a(byteArrayOf(), byteArrayOf())
        } else {
            builder = StringBuilder()
            builder.append(j())
            builder.append(d)
            s = q()
        }
        return builder.append(s).toString()
    }

    open fun a(e: Exception): Unit {
        a()
    }

    open fun o(): Unit {
        p()
    }

    fun m(): Unit {
        i = false
    }

    fun n(): Unit {
        i = true
    }

    fun a(k: Int): Unit {
        this.k = k
    }

    fun a(h: Boolean): Unit {
        this.h = h
    }

    /**
     * Clears both counters and writes 0, so the next construction also starts without backoff.
     */
    open fun p(): Unit {
        k = 0
        g = 0L
        PrefsUtil.putLong(c, b(), 0L)
    }

    fun r(): Unit {
        i = false
        h = false
    }

    /**
     * Writes only the stored value; g keeps its old value until an instance reads the key again.
     */
    fun a(l: Long): Unit {
        PrefsUtil.putLong(c, b(), l)
    }
}
