/*
 * Handles a bundle event by passing the spec's format and revenue to o0.b.a, then logs both values
 * together with the bundle.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Bundle

import unnamed.Logger

/**
 * The context is a public JVM field, and a() also returns it.
 */
class EventReporter3(@JvmField val a: Context) : BundleListener {

    fun a(): Context = a

    override fun a(key: String, spec: m, bundle: Bundle) {

        val entry = byteArrayOf()

        val adFormat = spec.d.a
        val revenue = spec.e
        // Revenue is sent before the log message is built.
        o0.b.a(adFormat, revenue)

        val message =
            I1.a.decode(byteArrayOf(), byteArrayOf()) +
                    adFormat +
                    I1.a.decode(byteArrayOf(), byteArrayOf()) +
                    revenue +
                    I1.a.decode(byteArrayOf(), byteArrayOf()) +
                    bundle

        Logger.log(I1.a.decode(entry, byteArrayOf()), message)
    }
}
