/*
 * Builds a y request template from the constructor values a and b, then gets an AdLoadController
 * for it from N.a.a(). Listener calls and id checks go straight to that controller. Several
 * methods ask the controller d.a(...) for a flag, turn it into 1 or 0 and pass it to class b in
 * this package. The callbacks b, c and d run on BackgroundTaskRunner and then, through companion
 * helpers, reach d.b, d.c or d.d.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdListener3
import unnamed.BackgroundTaskRunner

open class p(
    @JvmField val a: String,
    @JvmField val b: w
) : AdLoadListener2 {

    /**
     * Must be declared before d, because d's initializer reads c.
     */
    @JvmField
    var c: y =
        a()
            .a(a)
            .a(b)
            .a()

    @JvmField
    var d: AdLoadController = N.a.a().a(c)

    fun b(): AdLoadController = d

    fun c(): w = b

    fun d(): String = a

    fun e(): y = c

    /**
     * Replacing c does not rebuild d, which keeps the controller made from the earlier c.
     */
    fun e(c: y) {
        this.c = c
    }

    fun a(d: AdLoadController) {
        this.d = d
    }

    // 🔹 Builder creation (allows overriding)
    open fun a(): y.a {
        return y.a()
    }

    /**
     * Reads the current c, so it reflects any replacement made through e(c).
     */
    open fun f(): y.a = c.b()

    fun b(id: String): Boolean {
        return d.a(id)
    }

    fun a(listener: AdListener3) {
        d.a(listener)
    }

    fun b(listener: AdListener3) {
        d.b(listener)
    }

    // The class b is referenced by its full name, since the property b hides it here.
    fun a(param: Map<String, Any>? = null) {
        // The flag comes from the controller queried with this object's own a.
        val pending = d.a(a)
        com.applovin.impl.sdk.utils.b.a(a, b, if (pending) 1 else 0, param)
    }

    fun b(param: Map<String, Any>? = null) {
        val pending = d.a(a)
        com.applovin.impl.sdk.utils.b.b(a, b, if (pending) 1 else 0, param)
    }

    /**
     * Queries with the given key, but reports this object's a and b alongside the flag, then
     * returns the flag.
     */
    override fun a(key: String): Boolean {
        val isPending = d.a(key)
        com.applovin.impl.sdk.utils.b.a(a, b, if (isPending) 1 else 0)
        return isPending
    }

    override fun a(request: y) {
        d.a(request)
    }

    override fun b(request: y) {
        // Work is handed to the background runner, so the caller does not wait for the controller
        // call.
        BackgroundTaskRunner.execute {
            a(this, request)
        }
    }

    override fun c(request: y) {
        BackgroundTaskRunner.execute {
            a(request, this)
        }
    }

    override fun d(request: y) {
        BackgroundTaskRunner.execute {
            b(this, request)
        }
    }

    companion object {

        @JvmStatic
        fun a(
            self: p,
            request: y
        ) {
            self.d.b(request)
        }

        @JvmStatic
        fun b(
            self: p,
            request: y
        ) {
            // If the flag is true, c(request) schedules another background run that ends in d.c.
            // Otherwise the request goes to d.d right away.
            val pending = self.d.a(self.a)
            com.applovin.impl.sdk.utils.b.b(request, if (pending) 1 else 0)

            if (pending) {
                self.c(request)
            } else {
                self.d.d(request)
            }
        }

        @JvmStatic
        fun a(
            request: y,
            self: p
        ) {
            // Skips the report when request.c is set. For example, via b(self, request) with the
            // flag true and request.c false, b.b is called twice before d.c runs.
            if (!request.c) {
                val pending = self.d.a(self.a)
                com.applovin.impl.sdk.utils.b.b(request, if (pending) 1 else 0)
            }

            self.d.c(request)
        }
    }
}
