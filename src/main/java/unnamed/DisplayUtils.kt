/*
 * Screen metric helpers for dp conversion, density and pixel sizes.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import kotlin.math.roundToInt

object DisplayUtils {
    /**
     * Uses the system density, not a context's. At density 2.75, 10dp is 27.5 and rounds to 28.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun getDensityDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    /**
     * Build.DISPLAY is the build's display identifier, not a screen property.
     */
    fun getDisplayName(): String = Build.DISPLAY

    fun getDisplaySize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * getRealSize counts the system bars, which the metrics used by getDisplaySize may leave out.
     */
    @Suppress("DEPRECATION")
    fun getRealScreenSize(context: Context): Point {
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
        return size
    }
}
