package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import kotlin.math.abs

// 轮询判断结果：是否推送、日志前缀、要求间隔、当前间隔
private data class Quadruple<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)

object PollingPushScheduler {

    enum class PollType(val code: Int) {
        TIME_INTERVAL(1),
        UNLOCK(2),
        HOME(3)
    }

    private fun onHomeKeyDelayed(context: Context) {
        AppHub.logger().business("")
        currentType = PollType.HOME
        refreshPolling(context)
    }

    private fun resetPollState(context: Context) {
        PermanentNotificationManager.startPermanentService(context)
    }

    private fun refreshPolling(context: Context) {
        resetPollState(context)
        evaluateAndSendPush(context)
    }

    private var screenReceiver: BroadcastReceiver? = null
    private var currentType: PollType = PollType.TIME_INTERVAL
    private var receiverRegistered = false
    private val mainHandler = Handler(Looper.getMainLooper())

    fun unregisterScreenReceiver(context: Context) {
        try {
            context.unregisterReceiver(screenReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        receiverRegistered = false
    }

    fun registerScreenReceiver(context: Context) {

        if (receiverRegistered)
            return

        AppHub.logger().business("")

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        }

        // 用于 HOME 键延迟触发的 Runnable
        val runnable = Runnable { onHomeKeyDelayed(context) }

        // 匿名 BroadcastReceiver 来监听系统广播
        screenReceiver = object : BroadcastReceiver() {

            override fun onReceive(ctx: Context, intent: Intent) {
                when (intent.action) {
                    // —————— TIME_TICK 触发：时间间隔上报 ——————
                    Intent.ACTION_TIME_TICK -> {
                        AppHub.logger().business("时间间隔广播触发")
                        currentType = PollType.TIME_INTERVAL
                        refreshPolling(ctx)
                    }

                    // —————— 用户解锁时触发 ——————
                    Intent.ACTION_USER_PRESENT -> {
                        AppHub.logger().business("手机解锁广播回调")
                        currentType = PollType.UNLOCK
                        refreshPolling(ctx)
                    }

                    // —————— Home 键触发 ——————
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                        if (intent.getStringExtra("reason") == "homekey") {
                            mainHandler.removeCallbacks(runnable)
                            // 延迟 1 秒后再执行 Runnable
                            mainHandler.postDelayed(runnable, 1000L)
                        }
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(screenReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(screenReceiver, filter)
        }

        receiverRegistered = true
    }

    private fun evaluateAndSendPush(context: Context) {

        // 1) 推送限制检查
        if (PushConditionChecker.isPushBlocked(context)) {
            AppHub.logger().business("")
            AppHub.tracker().track512("rpush_failed", currentType.code, 2)
            return
        }
        // 2) 屏幕方向检查
        if (context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            AppHub.logger().business("")
            AppHub.tracker().track512("rpush_failed", currentType.code, 3)
            return
        }
        // 3) 竖屏屏蔽检查
        if (PushConditionChecker.isPortraitBlocked(context)) {
            AppHub.logger().business("")
            AppHub.tracker().track512("rpush_failed", currentType.code, 4)
            return
        }
        // 4) 安装时长检查
        if (!PushConditionChecker.isInstallTimeEnough(context)) {
            AppHub.logger().business("安装时间不足不允许弹出通知，不展示轮询通知")
            AppHub.tracker().track512("rpush_failed", currentType.code, 5)
            return
        }
        // 5) VPN 或 代理检查
        if (!(!NetworkChecker.isVpnConnected() && !NetworkChecker.isProxyActive(context) ||
            PushConfig.pushVpn)
        ) {
            AppHub.logger().business("${NetworkChecker.isVpnConnected()}，使用代理：${NetworkChecker.isProxyActive(context)}，不展示轮询通知")
            AppHub.tracker().track512("rpush_failed", currentType.code, 8)
            return
        }
        // 6) MCC 检查
        val mcc = NetworkChecker.getMcc(context)
        if ((mcc != 0 && mcc != 454 && mcc != 460 && mcc != 466) ||
            PushConfig.pushMcc
        ) {
            // 通过 MCC 校验，无需做任何操作
        } else {
            AppHub.logger().business("${mcc}，不展示轮询通知")
            AppHub.tracker().track512("rpush_failed", currentType.code, 9)
            return
        }

        // —————— 检测轮询条件 ——————

        val prefs = PreferenceHelper.getInstance(context)
        var index = prefs.getInt("key_last_polling_index", 0)
        if (index >= AppHub.settings().pollingPushList().size) {
            index = 0
        }
        val now = System.currentTimeMillis()

        val (shouldShow, suffix, need, current) = when (currentType) {
            PollType.UNLOCK -> Quadruple(
                abs(now - PermanentNotificationManager.getScreenOnNotificationMillis(context)) >= PushConfig.getUnlockIntervalMillis(),
                "",
                "${(PushConfig.getUnlockIntervalMillis() / 1000).toInt()}",
                "${(abs(now - PermanentNotificationManager.getScreenOnNotificationMillis(context)) / 1000)}"
            )

            PollType.HOME -> Quadruple(
                abs(now - PermanentNotificationManager.getHomePushNotificationMillis(context)) >= PushConfig.getHomeIntervalMillis(),
                "HOME键",
                "${(PushConfig.getHomeIntervalMillis() / 1000).toInt()}",
                "${(abs(now - PermanentNotificationManager.getHomePushNotificationMillis(context)) / 1000)}"
            )

            PollType.TIME_INTERVAL -> Quadruple(
                abs(now - PermanentNotificationManager.getStepNotificationMillis(context)) >= PushConfig.getPollIntervalMillis(),
                "",
                "${(PushConfig.getPollIntervalMillis() / 1000 / 60).toInt()}",
                "${(abs(now - PermanentNotificationManager.getStepNotificationMillis(context)) / 1000 / 60)}"
            )
        }

        if (shouldShow) {
            // 本地通知实际发送逻辑
            val id = AppHub.settings().pollingPushList()[index].first

            NotificationHelper.showNotification(
                context = context,
                notificationType = id,
                channelId = DeviceInfo.getAppVersion(context),
                channelName = DeviceInfo.getChannel(context),
                pollingTriggerType = currentType.code
            )
            AppHub.logger().business("推送间隔已达到，当前类型为：${AppHub.settings().pollingPushList()[index].first}")
            // 根据类型记录上次时间
            when (currentType) {
                PollType.UNLOCK -> PermanentNotificationManager.setScreenOnNotificationMillis(
                    context,
                    now
                )

                PollType.HOME -> PermanentNotificationManager.setHomePushNotificationMillis(
                    context,
                    now
                )

                PollType.TIME_INTERVAL -> PermanentNotificationManager.setStepNotificationMillis(
                    context,
                    now
                )
            }
            index += 1
            index %= AppHub.settings().pollingPushList().size
            prefs.putInt("key_last_polling_index", index)
            return
        } else {
            AppHub.logger().business("${suffix}触发，时间：${TimeFormatter.format(now)}，未满足推送条件：当前间隔：${current}，要求间隔：${need}")
            AppHub.tracker().track512("rpush_failed", currentType.code, 6)
        }
    }
}
