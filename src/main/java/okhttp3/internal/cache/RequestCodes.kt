/*
 * Defines 1 as the success code and -1 as the failure code, plus two strings that s.a decodes on
 * each call.
 */
package okhttp3.internal.cache

object RequestCodes {
    private const val STATUS_SUCCESS = 1
    private const val FAILURE_CODE = -1

    fun clientKeyPref(): String = s.a(byteArrayOf(), byteArrayOf())

    fun messageParam(): String = s.a(byteArrayOf(), byteArrayOf())

    fun failure(): Int = FAILURE_CODE

    fun success(): Int = STATUS_SUCCESS
}
