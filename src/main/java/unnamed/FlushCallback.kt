package unnamed

import com.applovin.impl.sdk.utils.N

class FlushCallback : ActionCallback {
    fun flushPending() {
        val controllers = N.a.a().a().values
        controllers.forEach {
            it.d.d(it.a)
        }
    }

    override fun a() = flushPending()
}
