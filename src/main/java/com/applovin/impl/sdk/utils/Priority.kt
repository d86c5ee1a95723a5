package com.applovin.impl.sdk.utils

class H0(val value: Int) {
    companion object {
        val ZERO = H0(0)
        val MINUS_ONE = H0(-1)
        val ONE = H0(1)
        val TWO = H0(2)
    }
}

@get:JvmName("getTwoValue")
val H0.Companion.Two: H0
    get() = TWO

val H0.Companion.two: H0
    get() = TWO

@get:JvmName("getMinusOneValue")
val H0.Companion.MinusOne: H0
    get() = MINUS_ONE

val H0.Companion.minusOne: H0
    get() = MINUS_ONE

val H0.Companion.zero: H0
    get() = ZERO

val H0.Companion.one: H0
    get() = ONE
