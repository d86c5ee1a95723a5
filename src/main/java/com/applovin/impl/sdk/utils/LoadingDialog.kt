/*
 * Shows a borderless, transparent dialog with a spinning image that cannot be cancelled until
 * three seconds after each show. Callers register result callbacks, then end the dialog through
 * cancelAndNotify, finishAndNotify or a plain dismiss, and each path reports at most one result
 * code. The two notify methods clear the dismiss callback before dismissing, so only the cancel or
 * finish callback fires. A plain dismiss with a dismiss callback set clears all three callbacks
 * before it reports RESULT_DISMISSED.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import unnamed.DisplayUtils
import unnamed.ResourceLookup

class LoadingDialog(context: Context) : Dialog(context) {

    companion object {
        @JvmStatic val RESULT_DISMISSED = 0
        @JvmStatic val RESULT_FINISHED = 1
        @JvmStatic val RESULT_CANCELLED = 2
    }

    /**
     * Each callback receives one of the RESULT_ codes from the companion.
     */
    private var onFinish: ((Int) -> Unit)? = null
    private var onCancel: ((Int) -> Unit)? = null
    private var onDismiss: ((Int) -> Unit)? = null
    private var timer: CountDownTimer? = null
    private val durationMillis = 3000L
    private var imageView: ImageView? = null
    /**
     * Turns the image a full circle around its own center once per second, at constant speed,
     * without end.
     */
    private val spinAnimation = RotateAnimation(
        0.0F, 360.0F,
        Animation.RELATIVE_TO_SELF, 0.5F,
        Animation.RELATIVE_TO_SELF, 0.5F
    ).apply {
        duration = 1000L
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
    }

    fun setDismissCallback(callback: (Int) -> Unit) {
        onDismiss = callback
    }

    fun setCancelCallback(callback: (Int) -> Unit) {
        onCancel = callback
    }

    fun setFinishCallback(callback: (Int) -> Unit) {
        onFinish = callback
    }

    fun cancelAndNotify() {
        onDismiss = null
        dismiss()
        onCancel?.invoke(RESULT_CANCELLED)
    }

    fun finishAndNotify() {
        onDismiss = null
        dismiss()
        onFinish?.invoke(RESULT_FINISHED)
    }

    /**
     * The spin is stopped first; window removal is skipped while the hosting activity is finishing
     * or destroyed, and any throwable from it is swallowed.
     */
    override fun dismiss() {
        imageView?.clearAnimation()

        val activity = context.findActivity()
        if (activity == null || (!activity.isFinishing && !activity.isDestroyed)) {
            try {
                super.dismiss()
            } catch (ignored: Throwable) {}
        }

        // The callbacks are cleared before the call, so a later cancelAndNotify or finishAndNotify
        // finds nothing to invoke and cannot report a second result.
        onDismiss?.let {
            onCancel = null
            onFinish = null
            onDismiss = null
            it(RESULT_DISMISSED)
        }

        // Stops the pending countdown, so it cannot switch cancelability on after the dialog is
        // gone.
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val rootLayout = RelativeLayout(context)
        rootLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.gravity = Gravity.CENTER

        val size = DisplayUtils.dpToPx(70f)
        val imageView = ImageView(context)
        imageView.layoutParams = FrameLayout.LayoutParams(size, size)
        // A result of zero or less means no image was found; the view is then left empty but still
        // spins.
        val resId = ResourceLookup.getResourceId(imageView.context, I1.a(byteArrayOf(), byteArrayOf()), I1.a.decode(byteArrayOf(), byteArrayOf()))
        if (resId > 0){
            imageView.setImageResource(resId)
        }
        this.imageView = imageView

        rootLayout.addView(imageView)

        setContentView(rootLayout)

        imageView?.startAnimation(spinAnimation)
    }

    override fun show() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // On the first show imageView is still null, because onCreate runs inside super.show and
        // starts the spin itself; on later shows this call restarts it.
        imageView?.startAnimation(spinAnimation)

        super.show()

        // A timer left from an earlier show is cancelled so that only one countdown is live.
        // Because the interval equals the duration, onTick does nothing useful and onFinish runs
        // once, 3000 ms after show.
        timer?.cancel()

        // The dialog becomes cancelable once the delay has passed
        timer = object : CountDownTimer(durationMillis, durationMillis) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
        }
        timer?.start()
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, and returns null when the chain
     * contains none.
     */
    fun Context.findActivity(): Activity? {
        return when (this) {
            is Activity -> this
            is ContextWrapper -> this.baseContext.findActivity()
            else -> null
        }
    }

}
