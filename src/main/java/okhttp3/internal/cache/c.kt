package okhttp3.internal.cache

object c {
    private const val STATUS_SUCCESS = 1
    private const val FAILURE_CODE = -1

    fun E(): String = s.a(byteArrayOf(), byteArrayOf())

    fun J(): String = s.a(byteArrayOf(), byteArrayOf())

    fun i(): Int = FAILURE_CODE

    fun u(): Int = STATUS_SUCCESS
}
