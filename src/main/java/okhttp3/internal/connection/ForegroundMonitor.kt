/*
 * Watches every activity lifecycle event to decide when the app as a whole enters or leaves the
 * foreground, and times foreground use with a lazily created DurationFormat session. Starts and
 * stops adjust a counter. The first interactive resume sets inForeground and starts the session,
 * and the last stop ends it and posts a delayed timeout message. A main-looper handler drives that
 * timeout and a self-rescheduling 30 second check, which flushes elapsed time to ActivityTracker
 * and restarts the session while in the foreground.
 */
package okhttp3.internal.connection

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import unnamed.DurationFormat
import unnamed.Logger
import unnamed.PrefsNames

class ForegroundMonitor(context: Context) : Application.ActivityLifecycleCallbacks {
  /**
   * Number of started, not yet stopped activities; reaching zero on a stop is what marks the move
   * to the background.
   */
  private var startedCount = 0
  private var inForeground = AtomicBoolean(false)
  /**
   * Set when an activity stops for a configuration change, so its recreated start is not counted
   * twice; the skipped decrement and the skipped increment cancel out.
   */
  private var ignoreNextStart = false
  val idleThreshold = 30_000L
  /**
   * Time of the last move to the background; it starts at 0, so the first foreground resume always
   * counts as a new visit.
   */
  private var lastPauseTime = 0L
  private var cacheSession: DurationFormat? = null
  val handler = LifecycleHandler()
  /**
   * onActivityCheck clears the install-time event at most once per this interval of one hour.
   */
  private val cacheTimeout = TimeUnit.HOURS.toMillis(1L)
  private var lastCheckTime = 0L
  private val checkIntervalMs: Long = TimeUnit.SECONDS.toMillis(30)
  private val timeoutMessageId = 1
  /**
   * Delay before the background timeout message fires; a foreground resume within it cancels the
   * message.
   */
  val messageDelayMs: Long = 10000

  private val prefs: SharedPreferences = context.getSharedPreferences(
    PrefsNames.resolve(
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      )
    ),
    Context.MODE_PRIVATE
  )
  private var launcherActivityName: String = ""
  private val checkMessageId = 2
  private var lastSeenTime: Long = 0L

  private var metaDataKey: String = ""

  init {
    val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    launcherActivityName = launchIntent?.component?.className ?: ""
    if (metaDataKey.isBlank()) {
      metaDataKey = Decoder.decode(byteArrayOf(), byteArrayOf())
    }
    // Starts the periodic check loop; each check message reschedules the next one, so the loop
    // keeps running.
    scheduleCheck()
  }

  /**
   * Called on the move to the background: it records the time the next visit test uses, then
   * replaces any pending timeout with one that carries this activity and is due after
   * messageDelayMs.
   */
  private fun scheduleTimeout(activity: Activity) {
    ActivityTracker.saveCreatedActivity(activity)
    lastPauseTime = System.currentTimeMillis()
    handler.removeMessages(timeoutMessageId)
    handler.sendMessageDelayed(handler.obtainMessage(timeoutMessageId, activity), messageDelayMs)
  }

  private fun onForegroundResumed(activity: Activity) {
    ActivityTracker.saveStartedActivity(activity)
    // Cancels a pending background timeout, so leaving and returning within 10 seconds never
    // reaches onTimeout.
    handler.removeMessages(timeoutMessageId)
    session.start()
    ConnectivityHelper.resume()
  }

  fun isLauncherActivity(activity: Activity): Boolean {
    // An empty name, from a package without a launch intent, never matches any activity.
    return launcherActivityName.isNotEmpty() && launcherActivityName == activity.componentName.className
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    if (isLauncherActivity(activity)) {
      onLauncherCreated(activity)
    }
  }

  override fun onActivityStarted(activity: Activity) {
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + startedCount + Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + activity
    )
    if (ignoreNextStart) {
      ignoreNextStart = false
      return
    }
    startedCount++
  }

  override fun onActivityResumed(activity: Activity) {
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + startedCount + Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + activity
    )
    // A resume while the screen is not interactive does not count as entering the foreground.
    if (!isScreenInteractive(activity)) {
      return
    }
    onActivityCheck(activity)
    // compareAndSet lets only the first resume after a move to the background run the foreground
    // steps; later resumes of other activities skip them.
    if (inForeground.compareAndSet(false, true)) {
      Logger.debug(
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        ),
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        ) + activity
      )
      onForegroundResumed(activity)
      // A new visit starts after the idle threshold or when the day has changed
      val timeInMillisDays = TimeUnit.DAYS.toMillis(1L)
      // Dividing by a day in milliseconds gives a UTC day number since the epoch. For example, a
      // pause at 10:00:00 and a resume at 10:00:20 on the same day give between 20000, under
      // 30000, so no new visit; a resume at 10:00:40 gives 40000 and does count.
      val currentTime = System.currentTimeMillis() / timeInMillisDays
      val lastPauseTime = lastPauseTime / timeInMillisDays
      // Reads the field, not the local day number of the same name declared just above.
      val between = abs((System.currentTimeMillis() - this.lastPauseTime).toDouble())
      val change = between >= idleThreshold || lastPauseTime != currentTime
      if (change) {
        onActivityTrace(activity)
      }
    }
  }

  override fun onActivityStopped(activity: Activity) {
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + startedCount + Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + activity
    )
    // A configuration change stops and recreates the activity without leaving the app, so the
    // count is left as is.
    if (activity.isChangingConfigurations) {
      ignoreNextStart = true
      return
    }
    // Only the stop that brings the count to zero ends the session and schedules the timeout.
    if (--startedCount == 0) {
      Logger.debug(
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        ),
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        ) + activity
      )
      inForeground.set(false)
      session.stop()
      scheduleTimeout(activity)
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
  override fun onActivityDestroyed(activity: Activity) = Unit

  override fun onActivityPaused(activity: Activity) {
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + startedCount + Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + activity
    )
  }

  private fun onActivityTrace(activity: Activity) {
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + activity
    )
    ActivityTracker.clearStartedActivity()
  }

  private fun onActivityCheck(activity: Activity) {
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + activity
    )
    ActivityTracker.saveResumedActivity(activity)
    // lastCheckTime starts at 0, so the first check always clears; after that it clears at most
    // once per hour.
    if (System.currentTimeMillis() - lastCheckTime > cacheTimeout) {
      lastCheckTime = System.currentTimeMillis()
      InstallTimeTracker.clearLastEvent()
    } else {
      Logger.debug(
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        ),
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        )
      )
    }
  }

  /**
   * Runs on the main thread when the background timeout fires. It saves the session's elapsed time
   * as formatted by DurationFormat, then drops the session so the next session read creates a
   * fresh one. The metadata lookup only affects logging.
   */
  private fun onTimeout(activity: Activity) {
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + activity
    )
    val time = session.elapsed()
    cacheSession = null
    ActivityTracker.saveSessionTime(DurationFormat.format(time))
    val activityInfo = activity.packageManager.getActivityInfo(
      activity.componentName,
      PackageManager.GET_META_DATA
    )
    if (activityInfo?.metaData?.getBoolean(metaDataKey, false) == true) {
      Logger.debug(
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        ),
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        ) + activity
      )
    }
  }

  private fun onLauncherCreated(activity: Activity) {
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + activity
    )
    ActivityTracker.clearCreatedActivity()
  }

  /**
   * Created lazily on first read and reset to null by onTimeout and endSession, so the first read
   * after a reset starts from a new DurationFormat.
   */
  val session: DurationFormat
    get() {
      if (cacheSession == null) {
        cacheSession = DurationFormat()
      }
      return cacheSession!!
    }

  fun isScreenInteractive(context: Context): Boolean {
    val powerManager =
      context.getSystemService(Decoder.decode(byteArrayOf(), byteArrayOf())) as? PowerManager
    // A missing PowerManager counts as interactive, since null != false is true.
    return powerManager?.isInteractive != false
  }

  /**
   * Posts a fresh check message each time; handleMessage calls this again before endSession, which
   * keeps a check running every 30 seconds.
   */
  private fun scheduleCheck() {
    val message = Message()
    message.what = checkMessageId
    handler.sendMessageDelayed(message, checkIntervalMs)
  }

  /**
   * Flushes foreground time in slices. While in the foreground it takes the elapsed time, replaces
   * the session with a newly started one and saves the formatted time; in the background it only
   * logs.
   */
  private fun endSession() {
    if (!inForeground.get()) {
      Logger.debug(
        Decoder.decode(byteArrayOf(), byteArrayOf()),
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        )
      )
      return
    }
    val time = session.elapsed()
    cacheSession = null
    session.start()
    Logger.debug(
      Decoder.decode(byteArrayOf(), byteArrayOf()),
      Decoder.decode(
        byteArrayOf(), byteArrayOf()
      ) + time + Decoder.decode(byteArrayOf(), byteArrayOf())
    )
    ActivityTracker.saveSessionTime(DurationFormat.format(time))
  }

  /**
   * Bound to the main looper, so timeouts and checks run on the main thread. A timeout message
   * whose obj is not an Activity falls through to the check test and then to the warning.
   */
  inner class LifecycleHandler : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      if (msg.what == timeoutMessageId) {
        val activity = msg.obj
        if (activity is Activity) {
          this@ForegroundMonitor.onTimeout(activity)
          return
        }
      }
      if (msg.what == checkMessageId) {
        this@ForegroundMonitor.scheduleCheck()
        endSession()
        return
      }
      Logger.warn(
        Decoder.decode(
          byteArrayOf(),
          byteArrayOf()
        ), Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + msg.what + Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
      ) + msg.obj + Decoder.decode(
        byteArrayOf(), byteArrayOf()
      )
      )
    }
  }
}
