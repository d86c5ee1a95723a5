/*
 * Wraps an int and shares four constants through the companion. The JvmName annotations give the
 * capitalized getters their own Java names so they do not clash with the lower-case ones. Equality
 * is by identity, not by value.
 */
package com.applovin.impl.sdk.utils

class Priority(val value: Int) {
    companion object {
        val ZERO = Priority(0)
        val MINUS_ONE = Priority(-1)
        val ONE = Priority(1)
        val TWO = Priority(2)
    }
}

@get:JvmName("getTwoValue")
val Priority.Companion.Two: Priority
    get() = TWO

val Priority.Companion.two: Priority
    get() = TWO

@get:JvmName("getMinusOneValue")
val Priority.Companion.MinusOne: Priority
    get() = MINUS_ONE

val Priority.Companion.minusOne: Priority
    get() = MINUS_ONE

val Priority.Companion.zero: Priority
    get() = ZERO

val Priority.Companion.one: Priority
    get() = ONE
