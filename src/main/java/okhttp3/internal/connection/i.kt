package okhttp3.internal.connection

import android.app.Activity
import unnamed.CacheFactory

object i {

    fun a(activity: Activity) {
        CacheFactory.editSession(J.a.decode(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), activity.componentName.className)
            .commit()
    }

    fun b(activity: Activity) {
        CacheFactory.editSession(J.a.decode(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), activity.componentName.className)
            .commit()
    }

    fun c(activity: Activity) {
        CacheFactory.editSession(J.a.decode(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), activity.componentName.className)
            .commit()
    }

    fun a() {
        CacheFactory.editSession(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    fun b() {
        CacheFactory.editSession(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    fun a(sessionTime: Long) {
        CacheFactory.editSession(J.a(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), sessionTime)
            .commit()
    }

    fun saveCreatedActivity(activity: Activity) = a(activity)

    fun saveStartedActivity(activity: Activity) = b(activity)

    fun saveResumedActivity(activity: Activity) = c(activity)

    fun clearStartedActivity() = a()

    fun clearCreatedActivity() = b()

    fun saveSessionTime(sessionTime: Long) = a(sessionTime)
}
