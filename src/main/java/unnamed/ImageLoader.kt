/*
 * Downloads an image over HTTP and shows it in an ImageView. with() gives a loader with no
 * address, and load() returns a new loader holding the address. into() fetches on a single
 * background thread, then posts the bitmap to the main thread.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

class ImageLoader private constructor(private val url: String?) {

    fun load(url: String?): ImageLoader = ImageLoader(url)

    fun into(view: ImageView) {
        // A null or blank address does nothing.
        val address = url?.takeIf { it.isNotBlank() } ?: return
        executor.execute {
            // A network failure, decode failure or undecodable stream yields null, and the view
            // stays unchanged.
            val bitmap = runCatching {
                client.newCall(Request.Builder().url(address).build()).execute().use { response ->
                    response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                }
            }.getOrNull() ?: return@execute
            BackgroundTaskRunner.post { view.setImageBitmap(bitmap) }
        }
    }

    companion object {
        private val client by lazy { OkHttpClient() }
        private val executor = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun with(context: Context): ImageLoader = ImageLoader(null)
    }
}
