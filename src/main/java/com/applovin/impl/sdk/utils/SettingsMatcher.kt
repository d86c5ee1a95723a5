/*
 * Answers string checks by comparing the input with one value read from a ConfigStore. The store
 * is created on first use from the application context. Both a and b read the same key and test
 * equality, so they always agree for the same input.
 */
package com.applovin.impl.sdk.utils

import unnamed.AppContextHolder
import unnamed.ConfigStore

class SettingsMatcher : StringFilter {

    @JvmField
    val a: Lazy<ConfigStore> = lazy {
        b()
    }

    fun a(): ConfigStore = a.value

    override fun b(value: String): Boolean {
        val key = a.value.readValue(I1.a.decode(byteArrayOf(), byteArrayOf()))
        return key == value
    }

    override fun a(value: String): Boolean {
        val key = a.value.readValue(I1.a.decode(byteArrayOf(), byteArrayOf()))
        return key == value
    }

    companion object {
        @JvmStatic
        fun b(): ConfigStore = ConfigStore(AppContextHolder.getContext())
    }
}
