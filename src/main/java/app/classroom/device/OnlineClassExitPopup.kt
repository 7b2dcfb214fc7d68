/*
 * Shows three kinds of overlay on top of an activity: an exit menu in a plain or score variant, a
 * finish confirmation dialog and a roll call dialog. Each show method inflates a fresh view, adds
 * it to the activity's content frame, and wires its buttons to private handlers. The handlers pass
 * integer codes to the single callback. Each overlay's field holds only the most recently shown
 * view, so pair every show call with its remove method before showing that overlay again.
 */
package app.classroom.device

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalroria.lib.biz.app.framework.BaseActivity

import app.config2.dpToPx
import app.config2.getScreenWidth
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds

class OnlineClassExitPopup(private val activity: BaseActivity) {

    /**
     * Receives the code of the clicked button:
     * 0/1 -- exit menu finish/leave,
     * 2/3/4 -- finish dialog close/cancel/confirm,
     * 5/6/7 -- roll call dialog close/cancel/go.
     */
    private var callback: ((Int) -> Unit)? = null

    /**
     * Looked up once at construction; addView appends each overlay as the last child of this
     * frame, so it draws above the activity's own layout.
     */
    private val contentView = activity.findViewById<FrameLayout>(android.R.id.content)

    private var rollCallView: View? = null

    private var exitView: View? = null

    private var finishView: View? = null

    /**
     * A null callback silences every button, but tapping the exit menu's backdrop still dismisses
     * it, since that path never uses the callback.
     */
    fun setCallback(callback: ((Int) -> Unit)?) {
        this.callback = callback
    }

    /**
     * Does nothing if the dialog was never shown or is already detached; the field is not cleared,
     * so calling this again is harmless.
     */
    fun removeRollCallView() {
        rollCallView?.let {
            val parent = it.parent

            if (parent != null) {
                (parent as ViewGroup).removeView(it)
            }
        }
    }

    /**
     * Same pattern as removeRollCallView, applied to the exit menu.
     */
    fun removeExitView() {
        exitView?.let {
            val parent = it.parent

            if (parent != null) {
                (parent as ViewGroup).removeView(it)
            }
        }
    }

    /**
     * Same pattern as removeRollCallView, applied to the finish dialog.
     */
    fun removeFinishView() {
        finishView?.let {
            val parent = it.parent

            if (parent != null) {
                (parent as ViewGroup).removeView(it)
            }
        }
    }

    fun showExitView(menuView: View) {
        // Inflating with a null root drops the root's XML layout params, so addView gives it
        // FrameLayout's default match_parent size and the overlay covers the whole content area.
        exitView = activity.layoutInflater.inflate(LayoutRes.view_online_class_teacher_exit_layout, null)
        contentView.addView(exitView)
        // Taps on the full-screen backdrop dismiss the menu without reporting any code to the
        // callback.
        exitView!!.setOnClickListener(::onExitViewClick)
        exitView!!.findViewById<TextView>(ViewIds.tv_finish).setOnClickListener(::onExitFinishClick)
        exitView!!.findViewById<TextView>(ViewIds.tv_leave).setOnClickListener(::onExitLeaveClick)
        val params = exitView!!.findViewById<LinearLayout>(ViewIds.ll_container).layoutParams as ConstraintLayout.LayoutParams
        // On tablets the menu is re-anchored to the bottom: -1 unsets the top constraint and 0 is
        // the parent id, giving 20dp above the bottom and 80dp from the right.
        if (TabletChecker.instance.isTablet()) {
            params.topToTop = -1
            params.bottomToBottom = 0
            params.bottomMargin = dpToPx(activity, 20F)
            params.rightMargin = dpToPx(activity, 80F)
        } else {
            exitView!!.findViewById<LinearLayout>(ViewIds.ll_container).setBackgroundResource(
                DrawableRes.img_online_class_exit_ui_bg)
            // On phones the menu sits beside menuView, so menuView must already be laid out;
            // before layout its width reads 0 and the menu would overlap it.
            val location = IntArray(2)
            menuView.getLocationOnScreen(location)
            // Example: a 40 px wide menuView with 12dp converting to 24 px gives a right margin of
            // 64 px, measured from the container's right edge.
            params.rightMargin = menuView.width + dpToPx(activity, 12f)
            params.topMargin = location[1]
        }
        // Reassigning the params makes the view lay out again with the changed margins and
        // constraints.
        exitView!!.findViewById<LinearLayout>(ViewIds.ll_container).layoutParams = params
    }

    /**
     * Unlike showExitView, this variant has no tablet branch: the fixed right margin and the
     * below-the-button placement apply on every device.
     */
    fun showExitScoreView(menuView: View) {
        exitView = activity.layoutInflater.inflate(LayoutRes.view_online_class_teacher_exit_layout_score, null)
        contentView.addView(exitView)
        // The score variant's handlers report the same codes 0 and 1 as the plain menu.
        exitView!!.setOnClickListener(::onScoreExitViewClick)
        exitView!!.findViewById<TextView>(ViewIds.tv_finish).setOnClickListener(::onScoreFinishClick)
        exitView!!.findViewById<TextView>(ViewIds.tv_leave).setOnClickListener(::onScoreLeaveClick)
        val params = exitView!!.findViewById<LinearLayout>(ViewIds.ll_container).layoutParams as ConstraintLayout.LayoutParams
        val location = IntArray(2)
        menuView.getLocationOnScreen(location)
        params.rightMargin = dpToPx(activity, 25.3F)
        // Example: menuView at screen y 100, 60 px tall, with 20.3dp converting to 41 px, gives a
        // top margin of 201.
        params.topMargin = location[1] + menuView.height + dpToPx(activity, 20.3F)
        exitView!!.findViewById<LinearLayout>(ViewIds.ll_container).layoutParams = params
    }

    /**
     * isScore only picks the layout file, and on phones the container width; the texts and
     * callback codes stay the same.
     */
    fun showFinishDialog(isScore: Boolean = false) {
        finishView = activity.layoutInflater.inflate(
            if (!isScore) LayoutRes.view_online_class_one_device_settings_layout
            else LayoutRes.view_online_class_one_device_settings_layout_for_score, null
        )
        contentView.addView(finishView)
        val clContainer = finishView!!.findViewById<ConstraintLayout>(ViewIds.cl_container)
        val tvTitle = finishView!!.findViewById<TextView>(ViewIds.tv_title)
        tvTitle.text = activity.getText(StringRes.txt_online_class_finish)
        val tvDesc = finishView!!.findViewById<TextView>(ViewIds.tv_one_device_desc)
        tvDesc.text = activity.getText(StringRes.txt_online_class_finish_desc)
        val tvCancel = finishView!!.findViewById<TextView>(ViewIds.tv_cancel)
        val tvButton = finishView!!.findViewById<TextView>(ViewIds.tv_enter)
        tvButton.text = activity.getText(StringRes.txt_online_class_finish)
        // Tablets keep the sizes from the XML. Phones get explicit sizes, with float text sizes
        // interpreted as sp.
        if (!TabletChecker.instance.isTablet()) {
            val params = clContainer.layoutParams as ConstraintLayout.LayoutParams
            // Example: a 1080 px screen with 80dp converting to 160 px gives a 920 px wide score
            // dialog; otherwise the width is a fixed 432dp.
            params.width = if (isScore) getScreenWidth(activity) - dpToPx(activity, 80F) else dpToPx(activity, 432F)
            clContainer.layoutParams = params
            tvTitle.textSize = 18F
            val paramsTvTitle = tvTitle.layoutParams as ConstraintLayout.LayoutParams
            paramsTvTitle.topMargin = dpToPx(activity, 24F)
            tvTitle.layoutParams = paramsTvTitle
            tvDesc.textSize = 14F
            tvCancel.textSize = 14F
            val params1 = tvCancel.layoutParams as ConstraintLayout.LayoutParams
            params1.width = dpToPx(activity, 100F)
            params1.height = dpToPx(activity, 32F)
            tvCancel.layoutParams = params1
            tvButton.textSize = 14F
            val params2 = tvButton.layoutParams as ConstraintLayout.LayoutParams
            params2.width = dpToPx(activity, 100F)
            params2.height = dpToPx(activity, 32F)
            tvButton.layoutParams = params2
        }

        // The backdrop listener does nothing, so taps outside the card are swallowed rather than
        // reaching views underneath. The dialog closes only through its three buttons.
        finishView!!.setOnClickListener(::onFinishBackgroundClick)
        finishView!!.findViewById<ImageView>(ViewIds.img_close).setOnClickListener(::onFinishCloseClick)
        finishView!!.findViewById<TextView>(ViewIds.tv_cancel).setOnClickListener(::onFinishCancelClick)
        tvButton.setOnClickListener(::onFinishEnterClick)
    }

    fun showRollCallDialog(isScore: Boolean = false) {
        // Reuses the finish dialog's layouts; only the texts, the cancel label and the callback
        // codes differ.
        rollCallView = activity.layoutInflater.inflate(
            if (!isScore) LayoutRes.view_online_class_one_device_settings_layout
            else LayoutRes.view_online_class_one_device_settings_layout_for_score, null
        )
        contentView.addView(rollCallView)
        val clContainer = rollCallView!!.findViewById<ConstraintLayout>(ViewIds.cl_container)
        val tvTitle = rollCallView!!.findViewById<TextView>(ViewIds.tv_title)
        tvTitle.text = activity.getText(StringRes.txt_online_class_roll_call_title)
        val tvDesc = rollCallView!!.findViewById<TextView>(ViewIds.tv_one_device_desc)
        tvDesc.text = activity.getText(StringRes.txt_online_class_roll_call_desc)
        val tvCancel = rollCallView!!.findViewById<TextView>(ViewIds.tv_cancel)
        tvCancel.text = activity.getText(StringRes.txt_online_class_roll_call_cancel)
        val tvButton = rollCallView!!.findViewById<TextView>(ViewIds.tv_enter)
        tvButton.text = activity.getText(StringRes.txt_online_class_roll_call_go)
        // Same phone sizing as showFinishDialog, except the title's top margin is left as in the
        // XML.
        if (!TabletChecker.instance.isTablet()) {
            val params = clContainer.layoutParams as ConstraintLayout.LayoutParams
            params.width = if (isScore) getScreenWidth(activity) - dpToPx(activity, 80F) else dpToPx(activity, 432F)
            clContainer.layoutParams = params
            tvTitle.textSize = 18F
            tvDesc.textSize = 14F
            tvCancel.textSize = 14F
            val params1 = tvCancel.layoutParams as ConstraintLayout.LayoutParams
            params1.width = dpToPx(activity, 100F)
            params1.height = dpToPx(activity, 32F)
            tvCancel.layoutParams = params1
            tvButton.textSize = 14F
            val params2 = tvButton.layoutParams as ConstraintLayout.LayoutParams
            params2.width = dpToPx(activity, 100F)
            params2.height = dpToPx(activity, 32F)
            tvButton.layoutParams = params2
        }

        rollCallView!!.setOnClickListener(::onRollCallBackgroundClick)
        rollCallView!!.findViewById<ImageView>(ViewIds.img_close).setOnClickListener(::onRollCallCloseClick)
        tvCancel.setOnClickListener(::onRollCallCancelClick)
        tvButton.setOnClickListener(::onRollCallEnterClick)
    }

    private fun onExitViewClick(view: View) {
        removeExitView()
    }

    /**
     * The menu buttons report a code but leave the menu attached; the caller decides when to call
     * removeExitView.
     */
    private fun onExitFinishClick(view: View) {
        callback?.invoke(0)
    }

    private fun onExitLeaveClick(view: View) {
        callback?.invoke(1)
    }

    private fun onScoreExitViewClick(view: View) {
        removeExitView()
    }

    private fun onScoreFinishClick(view: View) {
        callback?.invoke(0)
    }

    private fun onScoreLeaveClick(view: View) {
        callback?.invoke(1)
    }

    // Consumes clicks on the dialog background
    private fun onFinishBackgroundClick(view: View) {

    }

    /**
     * The view is detached before the callback runs, so a callback that opens another overlay does
     * so after this one is gone.
     */
    private fun onFinishEnterClick(view: View) {
        removeFinishView()
        callback?.invoke(4)
    }

    private fun onFinishCloseClick(view: View) {
        removeFinishView()
        callback?.invoke(2)
    }

    private fun onFinishCancelClick(view: View) {
        removeFinishView()
        callback?.invoke(3)
    }

    // Consumes clicks on the dialog background
    private fun onRollCallBackgroundClick(view: View) {

    }

    private fun onRollCallCloseClick(view: View) {
        removeRollCallView()
        callback?.invoke(5)
    }

    private fun onRollCallCancelClick(view: View) {
        removeRollCallView()
        callback?.invoke(6)
    }

    /**
     * As with the finish dialog, the view is removed first and then code 7 is reported.
     */
    private fun onRollCallEnterClick(view: View) {
        removeRollCallView()
        callback?.invoke(7)
    }
}
