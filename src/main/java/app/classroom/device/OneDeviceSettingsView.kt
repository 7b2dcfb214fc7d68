/*
 * Shows a confirmation overlay on top of the activity's content frame and reports the user's
 * choice as an integer code: 0 for close, 1 for cancel and 2 for confirm. Each button first
 * detaches the overlay, then calls the callback if one is set. A light theme swaps the button
 * backgrounds and the cancel text colour. Non-tablet screens get a narrower container, smaller
 * text and fixed-size buttons.
 */
package app.classroom.device

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.dpToPx
import app.onlineclass.res.ColorRes
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds
import com.jalroria.lib.biz.app.framework.BaseActivity
import androidx.core.content.ContextCompat

class OneDeviceSettingsView(val activity: BaseActivity) {
    val contentLayer: FrameLayout
    var settingsView: View? = null
    private var resultCallback: ((Int) -> Unit)? = null

    init {
        // The overlay is added to the activity's root content frame so it sits above the existing
        // layout.
        contentLayer = activity.findViewById(android.R.id.content) as FrameLayout
    }

    /**
     * May be set or replaced any time before a button is tapped; null means choices are not
     * reported.
     */
    fun setResultCallback(callback: ((Int) -> Unit)?) {
        resultCallback = callback
    }

    /**
     * Call removeView3 before showing again: each call inflates a fresh overlay and replaces
     * settingsView, so only the newest overlay can be removed.
     */
    fun show(isDarkTheme: Boolean = true) {
        val inflater = activity.layoutInflater
        // Inflated without a parent, so the root's XML layout attributes are dropped and
        // FrameLayout.addView gives it match_parent in both directions.
        settingsView = inflater.inflate(LayoutRes.view_online_class_one_device_settings_layout, null)
        contentLayer.addView(settingsView)

        val clContainer = settingsView!!.findViewById<ConstraintLayout>(ViewIds.cl_container)
        val tvTitle = settingsView!!.findViewById<TextView>(ViewIds.tv_title)
        tvTitle.text = activity.getText(StringRes.txt_online_class_device_settings_tips)

        val tvOneDeviceDesc = settingsView!!.findViewById<TextView>(ViewIds.tv_one_device_desc)
        tvOneDeviceDesc.text = activity.getText(StringRes.txt_online_class_auxiliary_exit_desc)

        val tvCancel = settingsView!!.findViewById<TextView>(ViewIds.tv_cancel)
        tvCancel.text = activity.getText(StringRes.txt_online_class_device_settings_cancel)
        // The dark theme keeps the layout's own styling; only the light theme overrides it.
        if (!isDarkTheme) {
            tvCancel.setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_cancel_bg)
            tvCancel.setTextColor(ContextCompat.getColor(activity, ColorRes.onlineClassColorFF5F4D))
        }

        val tvEnter = settingsView!!.findViewById<TextView>(ViewIds.tv_enter)
        tvEnter.text = activity.getText(StringRes.txt_online_class_exit_confirm)
        if (!isDarkTheme) {
            tvEnter.setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_enter_bg)
        }

        // Phone sizing: dimensions go through dpToPx, and textSize is in sp, so 18f means 18sp.
        if (!TabletChecker.instance.isTablet()) {
            // The params are edited in place and then reassigned so that the view requests a new
            // layout.
            val containerParams = clContainer.layoutParams as ConstraintLayout.LayoutParams
            containerParams.width = dpToPx(activity, 432f)
            clContainer.layoutParams = containerParams

            tvTitle.textSize = 18f
            val tvTitleParams = tvTitle.layoutParams as ConstraintLayout.LayoutParams
            tvTitleParams.topMargin = dpToPx(activity, 24f)
            tvTitle.layoutParams = tvTitleParams

            tvOneDeviceDesc.textSize = 14f

            tvCancel.textSize = 14f
            val cancelParams = tvCancel.layoutParams as ConstraintLayout.LayoutParams
            cancelParams.width = dpToPx(activity, 100f)
            cancelParams.height = dpToPx(activity, 32f)
            tvCancel.layoutParams = cancelParams

            tvEnter.textSize = 14f
            val enterParams = tvEnter.layoutParams as ConstraintLayout.LayoutParams
            enterParams.width = dpToPx(activity, 100f)
            enterParams.height = dpToPx(activity, 32f)
            tvEnter.layoutParams = enterParams
        }

        // Consumes clicks on the overlay so they don't reach views beneath it.
        settingsView!!.setOnClickListener { onRootClick(it) }

        val imgClose = settingsView!!.findViewById<ImageView>(ViewIds.img_close)
        imgClose.setOnClickListener { onCloseClick(it) }

        tvCancel.setOnClickListener { onCancelClick(it) }
        tvEnter.setOnClickListener { onConfirmClick(it) }
    }

    private fun onRootClick(view: View) {}

    private fun onCloseClick(view: View) {
        removeView3()
        resultCallback?.invoke(0)
    }

    private fun onCancelClick(view: View) {
        removeView3()
        resultCallback?.invoke(1)
    }

    private fun onConfirmClick(view: View) {
        removeView3()
        resultCallback?.invoke(2)
    }

    /**
     * Does nothing if show was never called or the overlay is already detached; settingsView is
     * not cleared.
     */
    fun removeView3() {
        if (settingsView != null && settingsView!!.parent != null) {
            (settingsView!!.parent as ViewGroup).removeView(settingsView)
        }
    }
}
