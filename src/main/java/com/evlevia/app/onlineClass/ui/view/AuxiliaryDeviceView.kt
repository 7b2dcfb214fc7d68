/*
 * Hosts a view that inflates its own layout and turns taps on four child views into one nullable
 * callback that receives an integer code. Taps on the back image send 0, the reverse-camera image
 * 1, the set-main text 2 and the angle-recommend text 3. The root view takes any remaining taps.
 * setUserType and setDeviceType only restyle views that are already inflated, so they work after
 * any constructor has run. The listener field is read when a tap happens, so setAuxiliaryListener
 * may be called before or after the view is shown.
 */
package com.evlevia.app.onlineClass.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.config2.dpToPx
import app.onlineclass.res.ColorRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds

class AuxiliaryDeviceView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        init(context, attr)
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        init(context, attr)
    }

    /**
     * Looked up by id on every read, so the result is always the current child of the inflated
     * layout.
     */
    val videoContainer: FrameLayout
        get() = findViewById(ViewIds.video_container)

    fun setUserType(userType: Int) {
        // Only type 2 recolors the text. Other values leave the color unchanged and do not undo an
        // earlier change to type 2.
        if (userType == 2) {
            findViewById<TextView>(ViewIds.tv_angle_recommend)
                .setTextColor(ContextCompat.getColor(context, ColorRes.onlineClassColorFF5F4D))
        }
    }

    fun setDeviceType(isMobile: Boolean) {
        // Passing false does nothing, so it does not restore the sizes and margins after an
        // earlier call with true.
        if (isMobile) {
            findViewById<TextView>(ViewIds.tv_title).textSize = 12f
            findViewById<TextView>(ViewIds.tv_angle_recommend).textSize = 12f

            val videBgLp = findViewById<CardView>(ViewIds.video_bg).layoutParams
                    as ConstraintLayout.LayoutParams
            videBgLp.topMargin = dpToPx(context, 8f)
            videBgLp.leftMargin = dpToPx(context, 12f)
            videBgLp.rightMargin = dpToPx(context, 12f)
            videBgLp.bottomMargin = dpToPx(context, 6f)
            findViewById<CardView>(ViewIds.video_bg).layoutParams = videBgLp

            val markMainLp = findViewById<TextView>(ViewIds.tv_set_main).layoutParams
                    as ConstraintLayout.LayoutParams
            markMainLp.bottomMargin = dpToPx(context, 12f)
            markMainLp.width = dpToPx(context, 136f)
            markMainLp.height = dpToPx(context, 35f)
            findViewById<TextView>(ViewIds.tv_set_main).layoutParams = markMainLp

            // The control bar sits inside a FrameLayout, so its params are cast to
            // FrameLayout.LayoutParams. Any other parent would make the cast fail.
            val controlBarLp = findViewById<ConstraintLayout>(ViewIds.control_bar).layoutParams
                    as FrameLayout.LayoutParams
            controlBarLp.height = dpToPx(context, 36f)
            findViewById<ConstraintLayout>(ViewIds.control_bar).layoutParams = controlBarLp
        }
    }

    /**
     * Passing null turns off all four tap codes, because each handler calls the listener with
     * ?.invoke.
     */
    fun setAuxiliaryListener(callback: ((Int) -> Unit)?) {
        this.auxiliaryListener = callback
    }

    /*************************************************************************
     *****************************private methods/classes*************************
     *************************************************************************/
    private var auxiliaryListener: ((Int) -> Unit)? = null

    private fun init(context: Context, attr: AttributeSet? = null) {
        // With attachToRoot set to true, inflate returns this view itself. The click listener
        // therefore goes on the root and takes any tap that no child handles.
        LayoutInflater.from(context).inflate(LayoutRes.view_online_class_auxiliary_device_layout, this, true)
            .setOnClickListener { ignoreClick(it) }

        // Must run after inflation, because the click targets are found by id among the inflated
        // children.
        initClickListeners()
    }

    // Consumes clicks on the root so they do not reach views underneath
    private fun ignoreClick(view: View) {
    }

    private fun initClickListeners() {
        findViewById<ImageView>(ViewIds.img_back).setOnClickListener { onBackClick(it) }
        findViewById<ImageView>(ViewIds.img_vice_device_reverse_camera)
            .setOnClickListener { onReverseCameraClick(it) }
        findViewById<TextView>(ViewIds.tv_set_main).setOnClickListener { onSetMainClick(it) }
        findViewById<TextView>(ViewIds.tv_angle_recommend).setOnClickListener { onAngleRecommendClick(it) }
    }

    private fun onBackClick(view: View) {
        auxiliaryListener?.invoke(0)
    }

    private fun onReverseCameraClick(view: View) {
        auxiliaryListener?.invoke(1)
    }

    private fun onSetMainClick(view: View) {
        auxiliaryListener?.invoke(2)
    }

    private fun onAngleRecommendClick(view: View) {
        auxiliaryListener?.invoke(3)
    }
}
