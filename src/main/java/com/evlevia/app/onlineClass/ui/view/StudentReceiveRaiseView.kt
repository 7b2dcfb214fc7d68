/*
 * Shows one animated raise image chosen by a type code, hides it 3000 ms after the most recent
 * showRaise call, and then calls the registered listener. A main-looper Handler runs the single
 * hideRunnable. hidePending stays true from showRaise until the hide runs, so a detach cancels
 * only the scheduled callback and a later attach restarts the full delay.
 */
package com.evlevia.app.onlineClass.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.dpToPx
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import app.classroom.device.TabletChecker
import com.bumptech.glide.Glide

class StudentReceiveRaiseView : LinearLayout {

    private var studentReceiveRaiseListener: (() -> Unit)? = null

    /**
     * Bound to the main looper so the hide, which touches views and Glide, runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var hidePending = false

    /**
     * Kept as one instance so removeCallbacks can find and cancel exactly the Runnable that was
     * posted.
     */
    private val hideRunnable = Runnable { onRaiseAnimationEnd() }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView(context, attr)
    }

    constructor(
        context: Context, attr: AttributeSet, defStyleAttr: Int
    ) : super(context, attr, defStyleAttr) {
        initView(context, attr)
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById can reach img_raise; every constructor runs this first.
     */
    fun initView(context: Context, attrs: AttributeSet? = null) {
        LayoutInflater.from(context).inflate(
            LayoutRes.view_online_class_student_receive_raise_layout,
            this, true
        )
    }

    /**
     * Types 1 to 4 each pick their own GIF; any other value, such as 0 or 7, falls back to the
     * type-1 GIF. On non-tablets the image is forced to a 120 dp square, and the cast only
     * succeeds if its parent is a ConstraintLayout.
     */
    public fun showRaise(type: Int) {
        findViewById<ImageView>(ViewIds.img_raise).visibility = View.VISIBLE
        if (!TabletChecker.instance.isTablet()) {
            val params = findViewById<ImageView>(ViewIds.img_raise).layoutParams as ConstraintLayout.LayoutParams
            params.width = dpToPx(context, 120f)
            params.height = dpToPx(context, 120f)
            findViewById<ImageView>(ViewIds.img_raise).layoutParams = params
        }

        val resId = when (type) {
            1 -> {
                DrawableRes.gif_online_class_raise_zan
            }
            2 -> {
                DrawableRes.gif_online_class_raise_applause
            }
            3 -> {
                DrawableRes.gif_online_class_raise_prize
            }
            4 -> {
                DrawableRes.gif_online_class_raise_nice_hear
            }
            else -> {
                DrawableRes.gif_online_class_raise_zan
            }
        }
        Glide.with(this).asGif()
            .load(resId).into(findViewById<ImageView>(ViewIds.img_raise))

        // Each call replaces any pending hide, so the image is hidden 3000 ms after the latest call.
        handler.removeCallbacks(hideRunnable)
        hidePending = true
        handler.postDelayed(hideRunnable, 3000)

    }

    fun setStudentReceiveRaiseListener(listener: (() -> Unit)?) {
        studentReceiveRaiseListener = listener
    }

    /**
     * Restarts the full 3000 ms wait, so a view detached 1 s into its wait still shows the image
     * for another 3 s after reattaching.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (hidePending) {
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, 3000)
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * Clearing through Glide stops the GIF and releases its resource. The listener runs last,
     * after the image is already gone.
     */
    private fun onRaiseAnimationEnd() {
        hidePending = false
        findViewById<ImageView>(ViewIds.img_raise).visibility = View.GONE
        Glide.with(this).clear(findViewById<ImageView>(ViewIds.img_raise))
        studentReceiveRaiseListener?.invoke()
    }

}
