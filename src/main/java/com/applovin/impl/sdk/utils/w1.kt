/*
 * Keeps one ResultCode in memory and mirrors it to an integer entry in shared preferences, with
 * the file name in a and the key in b resolved lazily. The getter loads the entry on first use,
 * the setter replaces the value and forces a write, and the Boolean method persists the cached
 * value.
 */
package com.applovin.impl.sdk.utils

import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.ResultCode
import unnamed.SdkBootstrap

class w1 : F0 {
    val c: AtomicBoolean by lazy { AtomicBoolean(false) }
    private var d: ResultCode? = null
    val a: String by lazy { PrefKeys.resolve(I1.a(byteArrayOf(), byteArrayOf())) }
    val b: String by lazy { PrefKeys.resolve(I1.a(byteArrayOf(), byteArrayOf())) }

    // Read from shared preferences on first use, then kept in memory
    override fun a(): ResultCode? {
        // The value stays null while there is no context or no stored key, so the next call tries
        // the read again.
        if (d == null) {
            val appContext = SdkBootstrap.getContext()
            var sharedPreferences: SharedPreferences? = null
            if (appContext != null) {
                sharedPreferences = appContext.getSharedPreferences(a, 0)
            }
            if (sharedPreferences != null && sharedPreferences.contains(b)) {
                val prefsInt = sharedPreferences.getInt(
                    b,
                    ResultCode.defaultValue()
                )
                d = ResultCode(prefsInt)
            }
        }
        return d
    }

    override fun a(flag: Boolean) {
        val cachedValue = d
        // Unless forced, only the first write goes through; c is set only once a context exists,
        // so a missing context does not block later writes.
        if (cachedValue != null && (flag || !c.get())) {
            val appContext = SdkBootstrap.getContext()
            if (appContext != null) {
                c.set(true)
                val sharedPreferences = appContext.getSharedPreferences(a, 0)
                PrefsUtil.putInt(sharedPreferences, b, cachedValue.value)
                Logger.d(
                    I1.a(byteArrayOf(), byteArrayOf()),
                    I1.a.decode(byteArrayOf(), byteArrayOf()) + cachedValue.value
                )
            }
        }
    }

    override fun a(value: ResultCode) {
        d = value
        a(true)
    }
}
