/*
 * Tracks whether an implementation is present. noSdk is true until setImplementation(true), and
 * the flag is volatile so reads on other threads see the change.
 */
package unnamed

import okhttp3.internal.connection.J

open class PluginBase {
    @Volatile
    private var implemented = false

    fun setImplementation(implemented: Boolean) {
        this.implemented = implemented
    }

    fun noSdk(): Boolean = !implemented

    fun getUNSUPPORT(): String = J.a(byteArrayOf(), byteArrayOf())
}
