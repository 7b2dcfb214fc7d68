/*
 * Shows four overlay dialogs over the activity: not enough devices, class entry error,
 * multi-device mode choice and single-device entry. Each show method inflates a layout, keeps the
 * root in its own field and adds it to the content FrameLayout. On non-tablets it shrinks widths,
 * margins and text sizes, then wires click handlers. Each handler removes its dialog and sends one
 * Int to the single listener: 0, 1 or 2 from the multi-device enter button, 3 for cancel, 4 for
 * close, 5 for single-device enter and 6 for the acknowledge button. The multi-device choice is
 * held only in the views' isSelected flags, so showMultiDeviceDialog must run before any select or
 * click method that dereferences multiDeviceView.
 */
package app.classroom.device

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.jalroria.lib.biz.app.framework.BaseActivity

import app.config2.dpToPx
import app.config2.getScreenHeight
import app.onlineclass.res.ColorRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds

/**
 * Holds no dialog state of its own beyond the four root-view fields, so one instance can show and
 * remove several of these dialogs on the same activity.
 */
class DeviceSettingsDialog2(
    private val activity: BaseActivity
) {

    /**
     * Receives the result code after the matching dialog has been removed; while null, clicks
     * still remove the dialog but report nothing.
     */
    private var onSelectListener: ((Int) -> Unit)? = null

    // 双设备或切换设备弹窗。
    private var multiDeviceView: View? = null

    // 当前是单设备模式的弹窗。
    private var oneDeviceView: View? = null

    // 设备不足弹窗。
    private var notEnoughView: View? = null

    // 进班异常弹窗。
    private var notEnterView: View? = null

    // 所有弹窗都要添加到这个容器上。
    private val container: FrameLayout = activity.findViewById(android.R.id.content)

    /**
     * The field is not cleared, so a second call finds the parent already null and does nothing;
     * the parent is cast to ViewGroup, which holds for the container this class adds to.
     */
    fun removeNotEnoughView() {
        val view = notEnoughView ?: return
        view.parent?.let { parent -> (parent as ViewGroup).removeView(view) }
    }

    fun removeNotEnterView() {
        val view = notEnterView ?: return
        view.parent?.let { parent -> (parent as ViewGroup).removeView(view) }
    }

    fun removeMultiDeviceView() {
        val view = multiDeviceView ?: return
        view.parent?.let { parent -> (parent as ViewGroup).removeView(view) }
    }

    fun removeOneDeviceView() {
        val view = oneDeviceView ?: return
        view.parent?.let { parent -> (parent as ViewGroup).removeView(view) }
    }

    /**
     * Replaces any earlier listener; passing null turns off reporting without touching dialogs
     * already on screen.
     */
    fun setOnSelectListener(onSelectListener: ((Int) -> Unit)?) {
        this.onSelectListener = onSelectListener
    }

    /**
     * Each call inflates and adds a fresh view and overwrites notEnoughView, so after two calls
     * removeNotEnoughView reaches only the newest one.
     */
    fun showNotEnoughDialog(isForScore: Boolean = false) {
        val layoutId = if (isForScore) {
            LayoutRes.view_online_class_amount_not_enough_layout_for_score
        }else {
            LayoutRes.view_online_class_amount_not_enough_layout
        }
        // 先加载视图。
        val view = activity.layoutInflater.inflate(layoutId, null)
        // Stored before any lookup so that the close and known handlers can remove exactly this
        // view later.
        notEnoughView = view
        // Inflated with a null root, the view carries no layout params from XML;
        // FrameLayout.addView without params gives it MATCH_PARENT on both axes, so the overlay
        // covers the content and sits above earlier children.
        container.addView(view)

        // These lookups assume both layouts define all four ids; a missing id gives null, and the
        // non-tablet block below would then fail on it.
        val containerView = view.findViewById<ConstraintLayout>(ViewIds.cl_container)
        val titleView = view.findViewById<TextView>(ViewIds.tv_title)
        val descView = view.findViewById<TextView>(ViewIds.tv_desc)
        val knownView = view.findViewById<TextView>(ViewIds.tv_known)

        // 不是平板。
        if (!TabletChecker.instance.isTablet()) {
            // 改弹窗的宽度。
            var layoutParams = containerView.layoutParams as ConstraintLayout.LayoutParams
            // Worked case: if getScreenHeight returns 1080 and dpToPx(80F) returns 240, the score
            // card is 840 wide; otherwise it is a fixed 432 dp.
            layoutParams.width = if (isForScore) {
                getScreenHeight(activity) - activity.dpToPx(80F)
            } else {
                activity.dpToPx(432F)
            }
            // Assigning the params back through the setter makes the view request a new layout;
            // editing the object alone may not be applied until something else relayouts.
            containerView.layoutParams = layoutParams
            // 改标题的大小和位置。
            titleView.textSize = 18F
            // The same variable is reused for each child, and each cast needs that child's direct
            // parent to be a ConstraintLayout or it throws ClassCastException.
            layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(24F)
            titleView.layoutParams = layoutParams
            // 改描述的大小和位置。
            descView.textSize = 14F
            layoutParams = descView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = activity.dpToPx(24F)
            layoutParams.rightMargin = activity.dpToPx(24F)
            descView.layoutParams = layoutParams
            // 改按钮的大小和文字大小。
            knownView.textSize = 14F
            layoutParams = knownView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = activity.dpToPx(100F)
            layoutParams.height = activity.dpToPx(32F)
            knownView.layoutParams = layoutParams
        }

        // Close reports 4 and the known button reports 6; both remove the dialog first.
        view.findViewById<View>(ViewIds.img_close).setOnClickListener(this::onNotEnoughCloseClick)
        view.findViewById<View>(ViewIds.tv_known).setOnClickListener(this::onNotEnoughKnownClick)
    }

    // 登陆班级异常弹窗。
    fun showNotEnterDialog(isForScore: Boolean = false) {
        val layoutId = if (isForScore) {
            LayoutRes.view_online_class_amount_not_enough_layout_for_score
        }else {
            LayoutRes.view_online_class_amount_not_enough_layout
        }
        // 先加载视图。
        val view = activity.layoutInflater.inflate(layoutId, null)
        notEnterView = view
        container.addView(view)

        val containerView = view.findViewById<ConstraintLayout>(ViewIds.cl_container)
        val titleView = view.findViewById<TextView>(ViewIds.tv_title)
        val descView = view.findViewById<TextView>(ViewIds.tv_desc)
        val knownView = view.findViewById<TextView>(ViewIds.tv_known)

        // The text is set before sizing; the order is free, since text size and margins do not
        // depend on the text.
        descView.text = activity.getString(StringRes.txt_online_class_device_settings_not_enter)

        // 不是平板。
        if (!TabletChecker.instance.isTablet()) {
            var layoutParams = containerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = if (isForScore) {
                getScreenHeight(activity) - activity.dpToPx(80F)
            } else {
                activity.dpToPx(432F)
            }
            containerView.layoutParams = layoutParams
            titleView.textSize = 18F
            layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(24F)
            titleView.layoutParams = layoutParams
            descView.textSize = 14F
            layoutParams = descView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = activity.dpToPx(24F)
            layoutParams.rightMargin = activity.dpToPx(24F)
            descView.layoutParams = layoutParams
            knownView.textSize = 14F
            layoutParams = knownView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = activity.dpToPx(100F)
            layoutParams.height = activity.dpToPx(32F)
            knownView.layoutParams = layoutParams
        }

        view.findViewById<View>(ViewIds.img_close).setOnClickListener(this::onNotEnterCloseClick)
        // Reuses the known view found above rather than looking it up again; the codes match the
        // not-enough dialog: 4 for close, 6 for known.
        knownView.setOnClickListener(this::onNotEnterKnownClick)
    }

    /**
     * Always uses one layout with no score variant, and looks each child up by id every time it is
     * touched rather than caching it.
     */
    fun showMultiDeviceDialog() {
        // 先加载视图。
        val view = activity.layoutInflater.inflate(LayoutRes.view_online_class_multi_device_settings_layout, null)
        multiDeviceView = view
        container.addView(view)

        // 不是平板。
        if (!TabletChecker.instance.isTablet()) {
            // 改整体视图的宽高。
            var layoutParams = view.findViewById<ConstraintLayout>(ViewIds.cl_container).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = activity.dpToPx(432F)
            // WRAP_CONTENT lets the card grow with the two mode sections instead of keeping the
            // layout's own height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.findViewById<ConstraintLayout>(ViewIds.cl_container).layoutParams = layoutParams
            // 改标题的大小和位置。
            view.findViewById<TextView>(ViewIds.tv_title).textSize = 18F
            layoutParams = view.findViewById<TextView>(ViewIds.tv_title).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(24F)
            view.findViewById<TextView>(ViewIds.tv_title).layoutParams = layoutParams
            // 改说明文字的大小和位置。
            view.findViewById<TextView>(ViewIds.tv_another_device).textSize = 12F
            layoutParams = view.findViewById<TextView>(ViewIds.tv_another_device).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = activity.dpToPx(24F)
            layoutParams.topMargin = activity.dpToPx(12F)
            view.findViewById<TextView>(ViewIds.tv_another_device).layoutParams = layoutParams
            // 改双设备模式视图的位置。
            layoutParams = view.findViewById<ConstraintLayout>(ViewIds.cl_two_device).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = activity.dpToPx(24F)
            layoutParams.rightMargin = activity.dpToPx(24F)
            layoutParams.topMargin = activity.dpToPx(12F)
            view.findViewById<ConstraintLayout>(ViewIds.cl_two_device).layoutParams = layoutParams
            // 改双设备模式的标题位置。
            layoutParams = view.findViewById<LinearLayout>(ViewIds.ll_two_device).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(16F)
            view.findViewById<LinearLayout>(ViewIds.ll_two_device).layoutParams = layoutParams
            // 改双设备模式的标题文字大小。
            view.findViewById<TextView>(ViewIds.tv_two_device).textSize = 14F
            // 改双设备模式中两个选项的位置。
            layoutParams = view.findViewById<TextView>(ViewIds.tv_auxiliary_device).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(12F)
            view.findViewById<TextView>(ViewIds.tv_auxiliary_device).layoutParams = layoutParams
            layoutParams = view.findViewById<TextView>(ViewIds.tv_main_device).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(12F)
            view.findViewById<TextView>(ViewIds.tv_main_device).layoutParams = layoutParams
            // 改双设备模式的说明文字大小和位置。
            view.findViewById<TextView>(ViewIds.tv_two_device_desc).textSize = 12F
            layoutParams = view.findViewById<TextView>(ViewIds.tv_two_device_desc).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(8F)
            view.findViewById<TextView>(ViewIds.tv_two_device_desc).layoutParams = layoutParams
            // 改切换设备模式的位置。
            layoutParams = view.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = activity.dpToPx(24F)
            layoutParams.rightMargin = activity.dpToPx(24F)
            layoutParams.topMargin = activity.dpToPx(12F)
            view.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).layoutParams = layoutParams
            // 改切换设备模式的标题位置。
            layoutParams = view.findViewById<LinearLayout>(ViewIds.ll_switch_device).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(16F)
            view.findViewById<LinearLayout>(ViewIds.ll_switch_device).layoutParams = layoutParams
            // 改切换设备模式的标题文字大小。
            view.findViewById<TextView>(ViewIds.tv_switch_device).textSize = 14F
            view.findViewById<TextView>(ViewIds.tv_switch_device_desc).textSize = 12F
            layoutParams = view.findViewById<TextView>(ViewIds.tv_switch_device_desc).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(12F)
            layoutParams.bottomMargin = activity.dpToPx(12F)
            view.findViewById<TextView>(ViewIds.tv_switch_device_desc).layoutParams = layoutParams
            view.findViewById<TextView>(ViewIds.tv_cancel).textSize = 14F
            layoutParams = view.findViewById<TextView>(ViewIds.tv_cancel).layoutParams as ConstraintLayout.LayoutParams
            // 0 equals ConstraintLayout.LayoutParams.PARENT_ID, so the cancel button's bottom is
            // tied to the card's bottom and the 18 dp bottom margin spaces it from that edge.
            layoutParams.bottomToBottom = 0
            layoutParams.width = activity.dpToPx(100F)
            layoutParams.height = activity.dpToPx(32F)
            layoutParams.topMargin = activity.dpToPx(12F)
            layoutParams.rightMargin = activity.dpToPx(10F)
            layoutParams.bottomMargin = activity.dpToPx(18F)
            view.findViewById<TextView>(ViewIds.tv_cancel).layoutParams = layoutParams
            view.findViewById<TextView>(ViewIds.tv_enter).textSize = 14F
            layoutParams = view.findViewById<TextView>(ViewIds.tv_enter).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = activity.dpToPx(100F)
            layoutParams.height = activity.dpToPx(32F)
            // Same parent anchoring and sizes as cancel, with the 10 dp gap on the inner side so
            // the two buttons sit 20 dp apart.
            layoutParams.bottomToBottom = 0
            layoutParams.topMargin = activity.dpToPx(12F)
            layoutParams.leftMargin = activity.dpToPx(10F)
            layoutParams.bottomMargin = activity.dpToPx(18F)
            view.findViewById<TextView>(ViewIds.tv_enter).layoutParams = layoutParams
        }

        view.findViewById<ImageView>(ViewIds.img_close).setOnClickListener(this::onMultiCloseClick)
        // 默认是双设备模式。
        selectTwoDeviceMode()
        // The mode cards and the two device options get separate handlers; the option handlers
        // change only the two option views, never the mode.
        view.findViewById<ConstraintLayout>(ViewIds.cl_two_device).setOnClickListener(this::onTwoDeviceClick)
        view.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).setOnClickListener(this::onSwitchDeviceClick)
        view.findViewById<TextView>(ViewIds.tv_auxiliary_device).setOnClickListener(this::onAuxiliaryDeviceClick)
        view.findViewById<TextView>(ViewIds.tv_main_device).setOnClickListener(this::onMainDeviceClick)
        // 取消按钮。
        view.findViewById<TextView>(ViewIds.tv_cancel).setOnClickListener(this::onMultiCancelClick)
        // 进班按钮。
        view.findViewById<TextView>(ViewIds.tv_enter).setOnClickListener(this::onMultiEnterClick)
    }

    fun showOneDeviceDialog(isForScore: Boolean = false) {
        val layoutId = if (isForScore) {
            LayoutRes.view_online_class_one_device_settings_layout_for_score
        }else {
            LayoutRes.view_online_class_one_device_settings_layout
        }
        // 先加载视图。
        val view = activity.layoutInflater.inflate(layoutId, null)
        oneDeviceView = view
        container.addView(view)

        // 视图容器。
        val containerView = view.findViewById<ConstraintLayout>(ViewIds.cl_container)
        // 标题。
        val titleView = view.findViewById<TextView>(ViewIds.tv_title)
        // 描述。
        val descView = view.findViewById<TextView>(ViewIds.tv_one_device_desc)
        // 取消按钮。
        val cancelView = view.findViewById<TextView>(ViewIds.tv_cancel)
        // 进班按钮。
        val enterView = view.findViewById<TextView>(ViewIds.tv_enter)

        if (!TabletChecker.instance.isTablet()) {
            var layoutParams = containerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = if (isForScore) {
                getScreenHeight(activity) - activity.dpToPx(80F)
            } else {
                activity.dpToPx(432F)
            }
            containerView.layoutParams = layoutParams
            titleView.textSize = 18F
            layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = activity.dpToPx(24F)
            titleView.layoutParams = layoutParams
            descView.textSize = 14F
            layoutParams = descView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = activity.dpToPx(24F)
            layoutParams.rightMargin = activity.dpToPx(24F)
            descView.layoutParams = layoutParams
            cancelView.textSize = 14F
            layoutParams = cancelView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = activity.dpToPx(100F)
            layoutParams.height = activity.dpToPx(32F)
            cancelView.layoutParams = layoutParams
            enterView.textSize = 14F
            layoutParams = enterView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = activity.dpToPx(100F)
            layoutParams.height = activity.dpToPx(32F)
            enterView.layoutParams = layoutParams
        }

        view.findViewById<View>(ViewIds.img_close).setOnClickListener(this::onOneDeviceCloseClick)
        cancelView.setOnClickListener(this::onOneDeviceCancelClick)
        enterView.setOnClickListener(this::onOneDeviceEnterClick)
    }

    /**
     * Resets the two-device sub-choice to auxiliary selected in white with main in grey each time
     * it runs, so a main choice made earlier is lost when this is called again.
     */
    fun selectTwoDeviceMode() {
        multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_two_device).isSelected = true
        multiDeviceView!!.findViewById<ImageView>(ViewIds.img_two_device_select).visibility = View.VISIBLE
        // 主设备和辅设备选项。
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).visibility = View.VISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected = false
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).setTextColor(ContextCompat.getColor(activity, ColorRes.onlineClassColorBFC1C8))
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).visibility = View.VISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).isSelected = true
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).setTextColor(ContextCompat.getColor(activity, ColorRes.onlineClassColorWhite))
        multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).isSelected = false
        multiDeviceView!!.findViewById<ImageView>(ViewIds.img_switch_device_select).visibility = View.GONE
    }

    /**
     * INVISIBLE rather than GONE keeps the options' space, so the card does not change height when
     * switching modes; invisible views also stop getting touches, so the option handlers cannot
     * fire in this mode. Text colors are left as they were and are reset by selectTwoDeviceMode.
     */
    fun selectSwitchDeviceMode() {
        multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_two_device).isSelected = false
        multiDeviceView!!.findViewById<ImageView>(ViewIds.img_two_device_select).visibility = View.GONE
        multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).isSelected = true
        multiDeviceView!!.findViewById<ImageView>(ViewIds.img_switch_device_select).visibility = View.VISIBLE
        // 主设备和辅设备选项。
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).visibility = View.INVISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).visibility = View.INVISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected = false
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).isSelected = false
    }

    /**
     * Every dialog's close button reports 4, so the listener cannot tell from the code alone which
     * dialog was closed.
     */
    private fun onNotEnoughCloseClick(view: View) {
        removeNotEnoughView()
        onSelectListener?.invoke(4)
    }

    private fun onNotEnoughKnownClick(view: View) {
        removeNotEnoughView()
        onSelectListener?.invoke(6)
    }

    private fun onNotEnterCloseClick(view: View) {
        removeNotEnterView()
        onSelectListener?.invoke(4)
    }

    private fun onNotEnterKnownClick(view: View) {
        removeNotEnterView()
        onSelectListener?.invoke(6)
    }

    private fun onMultiCloseClick(view: View) {
        removeMultiDeviceView()
        onSelectListener?.invoke(4)
    }

    /**
     * This early return matters: calling selectTwoDeviceMode again would reset a chosen main
     * device back to auxiliary.
     */
    private fun onTwoDeviceClick(view: View) {
        // 已经是双设备模式。
        if (multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_two_device).isSelected) {
            return
        }
        selectTwoDeviceMode()
    }

    /**
     * The return only skips redundant view updates; switch mode keeps no sub-choice that could be
     * lost.
     */
    private fun onSwitchDeviceClick(view: View) {
        // 已经是按需切换模式。
        if (multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).isSelected) {
            return
        }
        selectSwitchDeviceMode()
    }

    /**
     * Exactly one of the two options stays selected, and the selected one is drawn in white;
     * onMultiEnterClick reads only the main option's flag.
     */
    private fun onAuxiliaryDeviceClick(view: View) {
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).isSelected = true
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).setTextColor(ContextCompat.getColor(activity, ColorRes.onlineClassColorWhite))
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected = false
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).setTextColor(ContextCompat.getColor(activity, ColorRes.onlineClassColorBFC1C8))
    }

    private fun onMainDeviceClick(view: View) {
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).isSelected = false
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).setTextColor(ContextCompat.getColor(activity, ColorRes.onlineClassColorBFC1C8))
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected = true
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).setTextColor(ContextCompat.getColor(activity, ColorRes.onlineClassColorWhite))
    }

    /**
     * Cancel reports 3, separate from the close icon's 4.
     */
    private fun onMultiCancelClick(view: View) {
        removeMultiDeviceView()
        onSelectListener?.invoke(3)
    }

    /**
     * 多设备登陆。
     */
    private fun onMultiEnterClick(view: View) {
        // The view is detached first, but multiDeviceView still refers to it, so the isSelected
        // flags can still be read after removal.
        removeMultiDeviceView()
        // Switch mode is checked first, so the option flags do not matter there. Examples: switch
        // card selected gives 2; two-device mode with main tapped gives 0; two-device mode left at
        // its default gives 1.
        var result = if (multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).isSelected) {
            2
        }else if (multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected) {
            0
        }else {
            1
        }
        onSelectListener?.invoke(result)
    }

    // 单设备进班按钮。
    fun onOneDeviceEnterClick(view: View) {
        removeOneDeviceView()
        onSelectListener?.invoke(5)
    }

    // 单设备模式的关闭按钮。
    fun onOneDeviceCloseClick(view: View) {
        removeOneDeviceView()
        onSelectListener?.invoke(4)
    }

    // 单设备模式的取消按钮。
    fun onOneDeviceCancelClick(view: View) {
        removeOneDeviceView()
        onSelectListener?.invoke(3)
    }

}
