/*
 * Adds an optional container ViewGroup g and an index h to the base request y, where -1 means the
 * index is unset. The nested builder z.a carries the same two fields. b() copies the current
 * request into a builder, and the builder's a() creates a new z from it. Merging through a(other)
 * takes only the set values from the other request.
 */
package com.applovin.impl.sdk.utils

import android.view.ViewGroup

class z(adUnitId: String, config: w, isEnabled: Boolean, params: Map<String, Any>?) :
    y(adUnitId, config, isEnabled, params) {

    companion object {
        @JvmStatic
        fun a(target: z, container: ViewGroup?) {
            target.g = container
        }

        @JvmStatic
        fun a(target: z, index: Int) {
            target.h = index
        }
    }

    @JvmField
    var g: ViewGroup? = null

    @JvmField
    var h = -1

    /**
     * Copies the container, the index and the base fields a, b, c, d, so a request rebuilt from
     * this builder keeps them.
     */
    override fun b(): y.a {
        val builder = z.a()
        g?.let { builder.f = it }
        builder.g = h
        val parentBuilder = builder.a(a).a(b)
        parentBuilder.c = c
        return parentBuilder.a(d)
    }

    fun i(): ViewGroup? = g

    fun j(): Int = h

    override fun toString(): String =
        I1.a(
            byteArrayOf(),
            byteArrayOf()
        ) + g.toString() + I1.a.decode(byteArrayOf(), byteArrayOf()) + h + I1.a.decode(
            byteArrayOf(),
            byteArrayOf()
        ) + super.toString()

    /**
     * A null container or a negative index in other leaves this request's value unchanged.
     */
    override fun a(other: y) {
        super.a(other)
        if (other is z) {
            other.g?.let { g = it }
            if (other.h >= 0) {
                h = other.h
            }
        }
    }

    override fun copyParamsFrom(adUnit: y) = a(adUnit)

    class a : y.a() {
        @JvmField
        var f: ViewGroup? = null

        @JvmField
        var g = -1

        // The container is applied only when non-null, while the index is always copied, so -1
        // survives.
        override fun a(): y {
            val request = z(a, b, c, e)
            f?.let { request.g = it }
            request.h = g
            return request
        }

        fun b(f: ViewGroup?): Unit {
            this.f = f
        }

        fun c(g: Int): z.a {
            this.g = g
            return this
        }

        fun d(g: Int): Unit {
            this.g = g
        }

        fun g(): ViewGroup? = f

        fun h(): Int = g

        // Ignores null, unlike b(f), which can clear the container.
        fun a(f: ViewGroup?): z.a {
            if (f != null) {
                this.f = f
            }
            return this
        }
    }
}
