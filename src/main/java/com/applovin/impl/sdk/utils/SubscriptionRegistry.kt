/*
 * Keeps a set of string values for each key in a map that is created on first use. c adds a value,
 * b removes one value, a(key) drops the whole key, and a(key, value) tests membership.
 */
package com.applovin.impl.sdk.utils

class SubscriptionRegistry : KeyValueStore {
    private val a: MutableMap<String, MutableSet<String>> by lazy { mutableMapOf<String, MutableSet<String>>() }

    /**
     * Returns the live map under a read-only type, not a copy, so callers see later changes.
     */
    fun b(): Map<String, Set<String>> = a

    override fun c(key: String, value: String) {
        try {
            // getOrPut creates the set on the first value for a key. Because it is a set, adding
            // the same value twice keeps one copy.
            a.getOrPut(key) { mutableSetOf() }.add(value)
        } catch (e: Exception) {
        }
    }

    /**
     * A missing key gives false instead of throwing.
     */
    override fun a(key: String, value: String): Boolean = a[key]?.contains(value) == true

    override fun a(key: String) {
        try {
            a.remove(key)?.clear()
        } catch (e: Exception) {
        }
    }

    override fun b(key: String, value: String) {
        try {
            a[key]?.remove(value)
        } catch (e: Exception) {
        }
    }
}
