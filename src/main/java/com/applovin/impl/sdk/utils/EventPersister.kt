/*
 * Logs each event Bundle it receives and stores the Bundle's text form through a cache editor
 * opened under prefsName, committing immediately.
 */
package com.applovin.impl.sdk.utils

import android.os.Bundle
import unnamed.CacheFactory
import unnamed.Logger

class EventPersister : BundleListener {
    val prefsName: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    override fun onBundleEvent(eventName: String, adSpec: AdSpec, bundle: Bundle) {
        val decoder = StringDecoder.decoder
        Logger.log(decoder.decode(byteArrayOf(), byteArrayOf()), decoder.decode(byteArrayOf(), byteArrayOf()) + bundle)
        CacheFactory.instance.edit(prefsName).putEbKey1(bundle.toString()).commit()
    }
}
