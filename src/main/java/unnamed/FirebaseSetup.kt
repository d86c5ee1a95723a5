/*
 * Starts the default Firebase app once; later calls see an existing app and skip.
 */
package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp

object FirebaseSetup {
    fun initialize(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }
}
