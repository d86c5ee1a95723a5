/*
 * Extends AdRequestDispatcher, returning z.a() from a() and casting c.b() to z.a in f().
 */
package com.applovin.impl.sdk.utils

open class TaskRequest(adUnitId: String, adType: AdType) : AdRequestDispatcher(adUnitId, adType) {
    public override fun a(): y.a {
        return z.a()
    }

    public override fun f(): z.a {
        return this.c.b() as z.a
    }
}
