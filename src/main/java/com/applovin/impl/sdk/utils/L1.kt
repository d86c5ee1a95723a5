/*
 * Maps a value of type w and a caller's string to one of several decoded strings, keeps three
 * groups of decoded or constant values in nested objects, and turns a start time into elapsed
 * milliseconds with a one-hour cutoff. The string-choosing function runs a fixed chain of tests on
 * w. In the first test that passes, it compares a decoded value with the caller's string and
 * returns one of two further decoded values. The nested objects share no state with each other or
 * with the functions, except that the elapsed-time function reads bb.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.TimeUnit

object L1 {

    // Picks one of two decoded values per kind of w, depending on whether the expected value matches.
    fun a(adType: w, expected: String? = ""): String {
        // Branches are tried top to bottom and the first true condition wins. If adType passes
        // more than one test, the earlier branch decides. Reordering the branches can therefore
        // change the result even though each branch is built the same way.
        return when {
            adType == w.d() -> {
                // The decoded value is the receiver of equals, so the comparison is case-sensitive
                // and exact. A null expected cannot equal a non-null decoded string, so callers
                // passing null always get the second value of whichever branch matched. Omitting
                // the argument uses the default instead.
                if (I1.a.a(byteArrayOf(), byteArrayOf()).equals(expected)) {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                } else {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                }
            }
            adType == w.b() -> {
                if (I1.a.a(byteArrayOf(), byteArrayOf()).equals(expected)) {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                } else {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                }
            }
            // Reached only when adType equals neither w.d() nor w.b(). Here the decision is
            // delegated to DefaultValueChecker with w.b as its first argument, rather than to a
            // direct equality check.
            DefaultValueChecker.a(w.b, adType) -> {
                if (I1.a.a(byteArrayOf(), byteArrayOf()).equals(expected)) {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                } else {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                }
            }
            adType == w.e() -> {
                if (I1.a.a(byteArrayOf(), byteArrayOf()).equals(expected)) {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                } else {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                }
            }
            // The last of the five tests, with w.b as the first argument. If it fails, control
            // falls to the final branch, which returns a single decoded value without looking at
            // expected.
            ValueMatcher.matches(w.b, adType) -> {
                if (I1.a.a(byteArrayOf(), byteArrayOf()).equals(expected)) {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                } else {
                    I1.a.a(byteArrayOf(), byteArrayOf())
                }
            }
            else -> I1.a.a(byteArrayOf(), byteArrayOf())
        }
    }

    object a {
        @JvmField val b = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val c = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val d = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val e = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val f = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val g = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val h = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val i = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val j = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val k = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val l = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val m = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val n = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val o = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val p = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val q = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val r = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val s = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val t = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val u = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val v = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val w = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val x = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val y = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val z = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val A = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val B = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val C = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val D = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val E = I1.a(byteArrayOf(), byteArrayOf())
    }

    /**
     * Second, larger holder with the same pattern. Its fields are decoded during this object's own
     * initialization, independent of object a, so touching one never forces decoding of the other.
     */
    object b {
        @JvmField val b = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val c = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val d = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val e = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val f = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val g = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val h = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val i = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val j = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val k = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val l = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val m = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val n = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val o = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val p = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val q = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val r = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val s = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val t = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val u = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val v = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val w = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val x = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val y = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val z = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val A = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val B = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val C = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val D = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val E = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val F = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val G = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val H = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val I = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val J = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val K = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val L = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val M = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val N = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val O = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val P = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val Q = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val R = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val S = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val T = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val U = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val V = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val W = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val X = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val Y = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val Z = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val a0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val b0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val c0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val d0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val e0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val f0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val g0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val h0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val i0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val j0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val k0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val l0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val m0 = I1.a(byteArrayOf(), byteArrayOf())
        @JvmField val n0 = I1.a(byteArrayOf(), byteArrayOf())
    }

    /**
     * Mixes compile-time constants with one decoded field. The const values form runs that restart
     * at zero: c–e and f–h count 0 to 2, while i–j and k–l count 0 to 1.
     */
    object c {
        /**
         * const values are inlined into calling code at compile time. Changing one means callers
         * must be recompiled to see the new number.
         */
        const val c = 0
        const val d = 1
        const val e = 2
        const val f = 0
        const val g = 1
        const val h = 2
        const val i = 0
        const val j = 1
        const val k = 0
        const val l = 1
        /**
         * Unlike the const entries, this is computed at runtime when object c is first
         * initialized.
         */
        @JvmField val b = I1.a(byteArrayOf(), byteArrayOf())
    }

    // Milliseconds since the given time; 0 once more than an hour has passed.
    fun a(epoch: Long?): Long {
        // A null epoch is replaced by a second clock read, so the result is the gap between two
        // nearly simultaneous reads, usually 0. For epoch = now − 5000, elapsed is 5000.
        val elapsed = System.currentTimeMillis() - (epoch ?: System.currentTimeMillis())
        // The cutoff is strict. An elapsed time of exactly 3,600,000 is returned as is, while
        // 3,600,001 gives 0. An epoch in the future yields a negative elapsed time, which is below
        // the cutoff and returned unchanged.
        return if (elapsed > bb) 0L else elapsed
    }

    /**
     * Equals 3,600,000 ms. It is initialized with the object, before any call to a(epoch) can run,
     * so the comparison never sees an unset value.
     */
    @JvmField
    val bb: Long = TimeUnit.HOURS.toMillis(1)
}
