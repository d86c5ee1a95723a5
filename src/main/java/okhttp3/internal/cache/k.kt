package okhttp3.internal.cache

object k {
    fun b(): String = s.a(byteArrayOf(), byteArrayOf())
}
