/*
 * Holds two nullable D slots. Its getters fall back to an empty string or 0.0 when a slot is null.
 * a(d) and a() return new objects, while c(a) and b(b) change this one in place.
 */
package com.applovin.impl.sdk.utils

class q(
    @JvmField var a: D? = null,
    @JvmField var b: D? = null
) : Cloneable {

    fun b(): String = b?.r.orEmpty()

    fun d(): Double = b?.x ?: 0.0

    fun e(): Double = b?.w ?: 0.0

    fun f(): String = a?.r.orEmpty()

    fun h(): Double = a?.x ?: 0.0

    fun i(): Double = a?.w ?: 0.0

    fun a(d: D): q {
        return q(this.a, d)
    }

    fun a(): q = q(a, b)

    fun c(): D? = b

    fun g(): D? = a

    fun c(a: D?) {
        this.a = a
    }

    fun b(b: D?) {
        this.b = b
    }

    /**
     * Object.clone copies shallowly, so both copies share the same D instances.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()
}
