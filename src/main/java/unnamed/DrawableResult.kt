package unnamed

import android.graphics.drawable.Drawable

class DrawableResult(
    /**
     * Returns the drawable for this result
     */
    val drawable: Drawable,
    val enabled: Boolean,
    /**
     * Returns the source of this resource
     */
    val dataSource: pz
) : rq0() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableResult) return false
        return drawable == other.drawable && enabled == other.enabled
            && dataSource === other.dataSource
    }

    override fun hashCode(): Int {
        var result: Int = drawable.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
