package com.kwai.network.alliance

import android.content.Context

class b5(@JvmField val a: w4?) : wp {

    override fun a(): hn {
        return a6()
    }

    override fun b(): gn {
        return c5(a)
    }

    override fun c(): `in` {
        return b6()
    }

    override fun a(context: Context): jn {
        return c6(context)
    }
}
