/*
 * Builds and removes four in-class device prompts as overlays on the activity's content frame: a
 * multi-device picker, a one-device confirmation, and two one-button notices, one for a full class
 * and one for being unable to enter. Each show method inflates a layout, adds it to the content
 * FrameLayout and keeps it in its own field. On phones, when TabletChecker reports not a tablet,
 * it also overrides sizes and margins in code. Every button handler first removes its own overlay
 * and then reports one integer code to the callback set through setListener. The picker keeps its
 * choice only in its views' selected flags, which selectTwoDevice and selectSwitchDevice write and
 * onMultiEnterClick reads, so both need showMultiDeviceView to have run first.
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
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds

/**
 * Holds only the four overlay references and the outcome callback; the activity supplies
 * inflation, strings, colors and the content frame.
 */
class DeviceSettingsDialog(
    private val activity: BaseActivity
) {
    /**
     * Latest inflated picker; it stays set after removal, which lets onMultiEnterClick read the
     * choice after detaching the view.
     */
    private var multiDeviceView : View ?= null

    /**
     * Latest one-device confirmation; null until showOneDeviceView runs.
     */
    private var oneDeviceView : View ?= null

    /**
     * Latest cannot-enter notice; null until showCannotEnterView runs.
     */
    private var cannotEnterView : View ?= null

    /**
     * Latest class-full notice; null until showClassFullView runs.
     */
    private var classFullView : View ?= null

    /**
     * Outcome callback. Multi-device Enter sends 0, 1 or 2, either Cancel sends 3, the picker and
     * one-device close icons send 4, one-device Enter sends 5, and the two notices send 6 from the
     * close icon and 7 from the confirm button. While it is null, clicks still remove overlays but
     * report nothing.
     */
    private var listener : ((Int)->Unit)?= null

    /**
     * Looked up once at construction. Every overlay is added here, and because views are inflated
     * with a null root, the FrameLayout's default params, which fill the frame, apply when they
     * are added.
     */
    private val container: FrameLayout = activity.findViewById(android.R.id.content)

    /**
     * Detaches the picker from its parent but keeps the reference. It does nothing if the picker
     * was never shown or is already detached, so calling it again has no further effect.
     */
    fun removeMultiDeviceView(){
        multiDeviceView?.apply {
            // parent is a ViewParent; the cast holds because the show methods add these views only
            // to the content FrameLayout.
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
        }
    }

    /**
     * Same detach-only pattern, called by all three one-device handlers before they report.
     */
    fun removeOneDeviceView(){
        oneDeviceView?.apply {
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
        }
    }

    /**
     * Called by both cannot-enter handlers before they report 6 or 7.
     */
    fun removeCannotEnterView(){
        cannotEnterView?.apply {
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
        }
    }

    /**
     * Called by both class-full handlers before they report 6 or 7.
     */
    fun removeClassFullView(){
        classFullView?.apply {
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
        }
    }

    /**
     * Shares its layout with showCannotEnterView and differs only in the description text and in
     * which field and handlers it uses. isVerticalLandscape selects the score layout variant and
     * also the phone card width. Calling it again while a notice is showing adds a second view and
     * repoints the field at the new one.
     */
    fun showClassFullView(isVerticalLandscape: Boolean = false){
        // A null root means nothing is attached yet; addView below attaches it.
        classFullView = activity.layoutInflater.inflate(
            if (isVerticalLandscape) LayoutRes.view_online_class_amount_not_enough_layout_for_score else LayoutRes.view_online_class_amount_not_enough_layout,
            null
        )
        container.addView(classFullView)
        // The !! holds because the field was just assigned a freshly inflated view.
        classFullView!!.apply {
            // These ids must exist in both layout variants; a null lookup would throw at the first
            // member call below.
            val mainContainer = findViewById<ConstraintLayout>(ViewIds.cl_container)
            val tvTitle = findViewById<TextView>(ViewIds.tv_title)
            val tvDesc = findViewById<TextView>(ViewIds.tv_desc)
            val tvKnown = findViewById<TextView>(ViewIds.tv_known)
            // Applied on every device type, before the phone-only block.
            tvKnown.setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_enter_bg)

            tvDesc.text = activity.getString(StringRes.txt_online_class_student_device_class_is_full_desc)

            // Phone-only sizing; tablets keep the layout file's dimensions. Each params object is
            // cast to ConstraintLayout.LayoutParams, so each adjusted view must sit directly
            // inside a ConstraintLayout or the cast throws ClassCastException.
            if(!TabletChecker.INSTANCE.isTablet()){
                val mainContainerLayoutParams = mainContainer.layoutParams as ConstraintLayout.LayoutParams
                // Width example: a screen height of 1080 with a dpToPx result of 240 for 80 gives
                // an 840-wide card in vertical landscape; otherwise the width is dpToPx of 432.
                mainContainerLayoutParams.width = if(isVerticalLandscape) {
                    getScreenHeight(activity) - dpToPx(activity, 80F)
                } else {
                    dpToPx(activity, 432F)
                }
                // Assigning the params back, rather than only mutating them, makes the view
                // request a new layout with the changed width.
                mainContainer.layoutParams = mainContainerLayoutParams

                // The float textSize setter takes scaled pixels (sp).
                tvTitle.textSize = 18F
                val tvTitleLayoutParams = tvTitle.layoutParams as ConstraintLayout.LayoutParams
                tvTitleLayoutParams.topMargin = dpToPx(activity, 24F)
                tvTitle.layoutParams = tvTitleLayoutParams

                tvDesc.textSize = 14F
                val tvDescLayoutParams = tvDesc.layoutParams as ConstraintLayout.LayoutParams
                tvDescLayoutParams.leftMargin = dpToPx(activity, 24F)
                tvDescLayoutParams.rightMargin = dpToPx(activity, 24F)
                tvDesc.layoutParams = tvDescLayoutParams

                // The single button gets the same 100 by 32 box that the one-device and picker
                // buttons use on phones.
                tvKnown.textSize = 14F
                val tvKnownLayoutParams = tvKnown.layoutParams as ConstraintLayout.LayoutParams
                tvKnownLayoutParams.width = dpToPx(activity, 100F)
                tvKnownLayoutParams.height = dpToPx(activity, 32F)
                tvKnown.layoutParams = tvKnownLayoutParams
            }

            // Close reports 6 and the confirm button reports 7; each removes the notice first.
            findViewById<View>(ViewIds.img_close).setOnClickListener {
                onClassFullCloseClick(it)
            }

            tvKnown.setOnClickListener {
                onClassFullEnterClick(it)
            }
        }
    }

    /**
     * Same structure and phone sizing as showClassFullView, but it stores its view in
     * cannotEnterView and wires handlers that remove that view. The handlers report the same 6 and
     * 7 codes, so the callback cannot tell the two notices apart by code.
     */
    fun showCannotEnterView(isVerticalLandscape: Boolean = false){
        cannotEnterView = activity.layoutInflater.inflate(
            if (isVerticalLandscape) LayoutRes.view_online_class_amount_not_enough_layout_for_score else LayoutRes.view_online_class_amount_not_enough_layout,
            null
        )
        container.addView(cannotEnterView)
        cannotEnterView!!.apply {
            val mainContainer = findViewById<ConstraintLayout>(ViewIds.cl_container)
            val tvTitle = findViewById<TextView>(ViewIds.tv_title)
            val tvDesc = findViewById<TextView>(ViewIds.tv_desc)
            val tvKnown = findViewById<TextView>(ViewIds.tv_known)
            tvKnown.setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_enter_bg)

            // The only content difference from the class-full notice.
            tvDesc.text = activity.getString(StringRes.txt_online_class_student_device_cannot_enter_desc)

            // These values match those in showClassFullView, so both notices render at the same
            // size on phones.
            if(!TabletChecker.INSTANCE.isTablet()){
                val mainContainerLayoutParams = mainContainer.layoutParams as ConstraintLayout.LayoutParams
                mainContainerLayoutParams.width = if(isVerticalLandscape) {
                    getScreenHeight(activity) - dpToPx(activity, 80F)
                } else {
                    dpToPx(activity, 432F)
                }
                mainContainer.layoutParams = mainContainerLayoutParams

                tvTitle.textSize = 18F
                val tvTitleLayoutParams = tvTitle.layoutParams as ConstraintLayout.LayoutParams
                tvTitleLayoutParams.topMargin = dpToPx(activity, 24F)
                tvTitle.layoutParams = tvTitleLayoutParams

                tvDesc.textSize = 14F
                val tvDescLayoutParams = tvDesc.layoutParams as ConstraintLayout.LayoutParams
                tvDescLayoutParams.leftMargin = dpToPx(activity, 24F)
                tvDescLayoutParams.rightMargin = dpToPx(activity, 24F)
                tvDesc.layoutParams = tvDescLayoutParams

                tvKnown.textSize = 14F
                val tvKnownLayoutParams = tvKnown.layoutParams as ConstraintLayout.LayoutParams
                tvKnownLayoutParams.width = dpToPx(activity, 100F)
                tvKnownLayoutParams.height = dpToPx(activity, 32F)
                tvKnown.layoutParams = tvKnownLayoutParams
            }

            findViewById<View>(ViewIds.img_close).setOnClickListener {
                onCannotEnterCloseClick(it)
            }

            tvKnown.setOnClickListener {
                onCannotEnterEnterClick(it)
            }
        }
    }

    /**
     * Confirmation with three exits: close icon (4), Cancel (3) and Enter (5). It keeps no choice
     * state, unlike the picker. Its description id is tv_one_device_desc rather than the tv_desc
     * the notices use.
     */
    fun showOneDeviceView(isVerticalLandscape: Boolean = false){
        oneDeviceView = activity.layoutInflater.inflate(
            if (isVerticalLandscape) LayoutRes.view_online_class_one_device_settings_layout_for_score else LayoutRes.view_online_class_one_device_settings_layout,
            null
        )
        container.addView(oneDeviceView)
        oneDeviceView!!.apply {
            val mainContainer = findViewById<ConstraintLayout>(ViewIds.cl_container)
            val tvTitle = findViewById<TextView>(ViewIds.tv_title)
            val tvDesc = findViewById<TextView>(ViewIds.tv_one_device_desc)
            val tvCancel = findViewById<TextView>(ViewIds.tv_cancel)
            val tvEnter = findViewById<TextView>(ViewIds.tv_enter)
            tvCancel.setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_cancel_bg)
            // Both button backgrounds are set on every device type.
            tvEnter.setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_enter_bg)

            // Phone overrides; both buttons get the 100 by 32 box and 14 sp text.
            if(!TabletChecker.INSTANCE.isTablet()){
                val mainContainerLayoutParams = mainContainer.layoutParams as ConstraintLayout.LayoutParams
                mainContainerLayoutParams.width = if(isVerticalLandscape) {
                    getScreenHeight(activity) - dpToPx(activity, 80F)
                } else {
                    dpToPx(activity, 432F)
                }
                mainContainer.layoutParams = mainContainerLayoutParams

                tvTitle.textSize = 18F
                val tvTitleLayoutParams = tvTitle.layoutParams as ConstraintLayout.LayoutParams
                tvTitleLayoutParams.topMargin = dpToPx(activity, 24F)
                tvTitle.layoutParams = tvTitleLayoutParams

                tvDesc.textSize = 14F
                val tvDescLayoutParams = tvDesc.layoutParams as ConstraintLayout.LayoutParams
                tvDescLayoutParams.leftMargin = dpToPx(activity, 24F)
                tvDescLayoutParams.rightMargin = dpToPx(activity, 24F)
                tvDesc.layoutParams = tvDescLayoutParams

                tvCancel.textSize = 14F
                val tvCancelLayoutParams = tvCancel.layoutParams as ConstraintLayout.LayoutParams
                tvCancelLayoutParams.width = dpToPx(activity, 100F)
                tvCancelLayoutParams.height = dpToPx(activity, 32F)
                tvCancel.layoutParams = tvCancelLayoutParams

                tvEnter.textSize = 14F
                val tvEnterLayoutParams = tvEnter.layoutParams as ConstraintLayout.LayoutParams
                tvEnterLayoutParams.width = dpToPx(activity, 100F)
                tvEnterLayoutParams.height = dpToPx(activity, 32F)
                tvEnter.layoutParams = tvEnterLayoutParams
            }

            // Set after the phone block, so Cancel's text color applies on tablets too.
            tvCancel.setTextColor(ContextCompat.getColor(activity,
                ColorRes.onlineClassColorFF5F4D
            ))

            findViewById<View>(ViewIds.img_close).setOnClickListener {
                onOneDeviceCloseClick(it)
            }

            // Cancel and close both only dismiss, but they report different codes, 3 and 4.
            tvCancel.setOnClickListener {
                onOneDeviceCancelClick(it)
            }

            tvEnter.setOnClickListener {
                onOneDeviceEnterClick(it)
            }
        }
    }

    /**
     * Picker offering two-device mode, with a main or auxiliary role, or switch-device mode. It
     * takes no orientation flag and always inflates one layout. After styling and phone sizing it
     * calls selectTwoDevice, so a fresh picker starts in two-device mode with auxiliary chosen,
     * and pressing Enter without any tap reports 1.
     */
    fun showMultiDeviceView(){
        multiDeviceView = activity.layoutInflater.inflate(
            LayoutRes.view_online_class_multi_device_settings_layout,
            null
        )
        container.addView(multiDeviceView)
        multiDeviceView!!.apply {
            // These backgrounds are paired with the isSelected flags that selectTwoDevice,
            // selectSwitchDevice and the role handlers toggle later.
            findViewById<ConstraintLayout>(ViewIds.cl_two_device).setBackgroundResource(DrawableRes.selector_online_class_student_multi_device_settings_switch_bg)
            findViewById<ConstraintLayout>(ViewIds.cl_switch_device).setBackgroundResource(DrawableRes.selector_online_class_student_multi_device_settings_switch_bg)
            // Check-mark images; their visibility, not the image, marks the active mode.
            findViewById<ImageView>(ViewIds.img_two_device_select).setImageResource(DrawableRes.ic_online_class_student_device_settings_select)
            findViewById<ImageView>(ViewIds.img_switch_device_select).setImageResource(DrawableRes.ic_online_class_student_device_settings_select)
            findViewById<TextView>(ViewIds.tv_main_device).setBackgroundResource(DrawableRes.selector_online_class_student_multi_device_settings_main_bg)
            findViewById<TextView>(ViewIds.tv_auxiliary_device).setBackgroundResource(DrawableRes.selector_online_class_student_multi_device_settings_main_bg)
            findViewById<TextView>(ViewIds.tv_cancel).setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_cancel_bg)
            findViewById<TextView>(ViewIds.tv_enter).setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_enter_bg)
            findViewById<TextView>(ViewIds.tv_cancel).setTextColor(ContextCompat.getColor(activity,
                ColorRes.onlineClassColorFF5F4D
            ))

            // Phone overrides: the card is fixed at 432 wide with wrapped height, and every inner
            // block gets explicit text sizes and margins. Each view is looked up by id on every
            // use, and each must be a direct child of a ConstraintLayout for its cast.
            if(!TabletChecker.INSTANCE.isTablet()){
                val rootLayoutParams = findViewById<ConstraintLayout>(ViewIds.cl_container).layoutParams as ConstraintLayout.LayoutParams
                rootLayoutParams.width = dpToPx(activity, 432F)
                // Height wraps the children instead of taking the layout file's value.
                rootLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                findViewById<ConstraintLayout>(ViewIds.cl_container).layoutParams = rootLayoutParams

                findViewById<TextView>(ViewIds.tv_title).textSize = 18F
                val titleLayoutParams = findViewById<TextView>(ViewIds.tv_title).layoutParams as ConstraintLayout.LayoutParams
                titleLayoutParams.topMargin = dpToPx(activity, 24F)
                findViewById<TextView>(ViewIds.tv_title).layoutParams = titleLayoutParams

                findViewById<TextView>(ViewIds.tv_another_device).textSize = 12F
                val tv_another_device_layoutParams = findViewById<TextView>(ViewIds.tv_another_device).layoutParams as ConstraintLayout.LayoutParams
                tv_another_device_layoutParams.leftMargin = dpToPx(activity, 24F)
                tv_another_device_layoutParams.topMargin = dpToPx(activity, 12F)
                findViewById<TextView>(ViewIds.tv_another_device).layoutParams = tv_another_device_layoutParams

                val two_device_layoutParams = findViewById<ConstraintLayout>(ViewIds.cl_two_device).layoutParams as ConstraintLayout.LayoutParams
                two_device_layoutParams.leftMargin = dpToPx(activity, 24F)
                two_device_layoutParams.rightMargin = dpToPx(activity, 24F)
                two_device_layoutParams.topMargin = dpToPx(activity, 12F)
                findViewById<ConstraintLayout>(ViewIds.cl_two_device).layoutParams = two_device_layoutParams

                // ll_two_device's params are cast to ConstraintLayout params, so its parent must
                // be a ConstraintLayout.
                val ll_two_device_layoutParams = findViewById<LinearLayout>(ViewIds.ll_two_device).layoutParams as ConstraintLayout.LayoutParams
                ll_two_device_layoutParams.topMargin = dpToPx(activity, 16F)
                findViewById<LinearLayout>(ViewIds.ll_two_device).layoutParams = ll_two_device_layoutParams

                findViewById<TextView>(ViewIds.tv_two_device).textSize = 14F

                val tv_auxiliary_device_layoutParams = findViewById<TextView>(ViewIds.tv_auxiliary_device).layoutParams as ConstraintLayout.LayoutParams
                tv_auxiliary_device_layoutParams.topMargin = dpToPx(activity, 12F)
                findViewById<TextView>(ViewIds.tv_auxiliary_device).layoutParams = tv_auxiliary_device_layoutParams

                val tv_main_device_layoutParams = findViewById<TextView>(ViewIds.tv_main_device).layoutParams as ConstraintLayout.LayoutParams
                tv_main_device_layoutParams.topMargin = dpToPx(activity, 12F)
                findViewById<TextView>(ViewIds.tv_main_device).layoutParams = tv_main_device_layoutParams

                findViewById<TextView>(ViewIds.tv_two_device_desc).textSize = 12F
                val tv_two_device_desc_layoutParams = findViewById<TextView>(ViewIds.tv_two_device_desc).layoutParams as ConstraintLayout.LayoutParams
                tv_two_device_desc_layoutParams.topMargin = dpToPx(activity, 8F)
                findViewById<TextView>(ViewIds.tv_two_device_desc).layoutParams = tv_two_device_desc_layoutParams

                val switch_device_layoutParams = findViewById<ConstraintLayout>(ViewIds.cl_switch_device).layoutParams as ConstraintLayout.LayoutParams
                switch_device_layoutParams.leftMargin = dpToPx(activity, 24F)
                switch_device_layoutParams.rightMargin = dpToPx(activity, 24F)
                switch_device_layoutParams.topMargin = dpToPx(activity, 12F)
                findViewById<ConstraintLayout>(ViewIds.cl_switch_device).layoutParams = switch_device_layoutParams

                val ll_switch_device_layoutParams = findViewById<LinearLayout>(ViewIds.ll_switch_device).layoutParams as ConstraintLayout.LayoutParams
                ll_switch_device_layoutParams.topMargin = dpToPx(activity, 16F)
                findViewById<LinearLayout>(ViewIds.ll_switch_device).layoutParams = ll_switch_device_layoutParams

                findViewById<TextView>(ViewIds.tv_switch_device).textSize = 14F

                findViewById<TextView>(ViewIds.tv_switch_device_desc).textSize = 12F
                val tv_switch_device_desc_layoutParams = findViewById<TextView>(ViewIds.tv_switch_device_desc).layoutParams as ConstraintLayout.LayoutParams
                tv_switch_device_desc_layoutParams.topMargin = dpToPx(activity, 12F)
                tv_switch_device_desc_layoutParams.bottomMargin = dpToPx(activity, 12F)
                findViewById<TextView>(ViewIds.tv_switch_device_desc).layoutParams = tv_switch_device_desc_layoutParams

                findViewById<TextView>(ViewIds.tv_cancel).textSize = 14F
                val tv_cancel_layoutParams = findViewById<TextView>(ViewIds.tv_cancel).layoutParams as ConstraintLayout.LayoutParams
                // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the button's bottom is pinned
                // to its parent's bottom, 18 above it.
                tv_cancel_layoutParams.bottomToBottom = 0
                tv_cancel_layoutParams.width = dpToPx(activity, 100F)
                tv_cancel_layoutParams.height = dpToPx(activity, 32F)
                tv_cancel_layoutParams.topMargin = dpToPx(activity, 12F)
                tv_cancel_layoutParams.rightMargin = dpToPx(activity, 10F)
                tv_cancel_layoutParams.bottomMargin = dpToPx(activity, 18F)
                findViewById<TextView>(ViewIds.tv_cancel).layoutParams = tv_cancel_layoutParams

                findViewById<TextView>(ViewIds.tv_enter).textSize = 14F
                val tv_enter_layoutParams = findViewById<TextView>(ViewIds.tv_enter).layoutParams as ConstraintLayout.LayoutParams
                tv_enter_layoutParams.width = dpToPx(activity, 100F)
                tv_enter_layoutParams.height = dpToPx(activity, 32F)
                tv_enter_layoutParams.bottomToBottom = 0
                tv_enter_layoutParams.topMargin = dpToPx(activity, 12F)
                // Mirrors tv_cancel, except that the 10 margin sits on the left instead of the
                // right.
                tv_enter_layoutParams.leftMargin = dpToPx(activity, 10F)
                tv_enter_layoutParams.bottomMargin = dpToPx(activity, 18F)
                findViewById<TextView>(ViewIds.tv_enter).layoutParams = tv_enter_layoutParams
            }

            // Set on every device type, outside the phone block.
            findViewById<TextView>(ViewIds.tv_two_device_desc).text = activity.getString(StringRes.txt_online_class_student_device_settings_two_device_desc)

            findViewById<ImageView>(ViewIds.img_close).setOnClickListener {
                onMultiDeviceCloseClick(it)
            }

            // Applies the initial mode before any listener is attached; multiDeviceView was
            // assigned above, so the !! dereferences inside cannot fail here.
            selectTwoDevice()

            // Mode panels re-apply their mode only when not already selected; see
            // onTwoDeviceSelected.
            findViewById<ConstraintLayout>(ViewIds.cl_two_device).setOnClickListener {
                onTwoDeviceSelected(it)
            }

            findViewById<ConstraintLayout>(ViewIds.cl_switch_device).setOnClickListener {
                onSwitchDeviceSelected(it)
            }

            // Role buttons only get taps while visible, because selectSwitchDevice makes them
            // INVISIBLE, and invisible views receive no touch events.
            findViewById<TextView>(ViewIds.tv_auxiliary_device).setOnClickListener {
                onAuxiliaryDeviceSelected(it)
            }

            findViewById<TextView>(ViewIds.tv_main_device).setOnClickListener {
                onMainDeviceSelected(it)
            }

            findViewById<TextView>(ViewIds.tv_cancel).setOnClickListener {
                onMultiCancelClick(it)
            }

            findViewById<TextView>(ViewIds.tv_enter).setOnClickListener {
                onMultiEnterClick(it)
            }
        }
    }

    /**
     * Removal comes before the callback on purpose: if the listener calls showCannotEnterView
     * again, the field is reassigned, and removing afterwards would detach the new notice instead
     * of this one. Every handler below keeps this order.
     */
    private fun onCannotEnterCloseClick(v: View){
        removeCannotEnterView()
        listener?.invoke(6)
    }

    /**
     * Confirm on the cannot-enter notice reports 7.
     */
    private fun onCannotEnterEnterClick(v: View){
        removeCannotEnterView()
        listener?.invoke(7)
    }

    /**
     * Same 6 as the cannot-enter close, after removing the class-full notice.
     */
    private fun onClassFullCloseClick(v: View){
        removeClassFullView()
        listener?.invoke(6)
    }

    /**
     * Same 7 as the cannot-enter confirm.
     */
    private fun onClassFullEnterClick(v: View){
        removeClassFullView()
        listener?.invoke(7)
    }

    /**
     * Reports 4, the same code the one-device close sends.
     */
    private fun onMultiDeviceCloseClick(v: View){
        removeMultiDeviceView()
        listener?.invoke(4)
    }

    /**
     * The guard stops a second tap on the active panel from calling selectTwoDevice, which would
     * reset the role choice to auxiliary.
     */
    private fun onTwoDeviceSelected(v: View){
        if(multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_two_device).isSelected){
            return
        }
        selectTwoDevice()
    }

    /**
     * Same guard for switch mode. selectSwitchDevice clears both role flags, so going back to
     * two-device mode restores the auxiliary default.
     */
    private fun onSwitchDeviceSelected(v: View){
        if(multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).isSelected){
            return
        }

        selectSwitchDevice()
    }

    /**
     * Selects auxiliary with white text and deselects main with A8AEBB grey text; tapping it again
     * just reapplies the same state.
     */
    private fun onAuxiliaryDeviceSelected(v: View){
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).isSelected = true
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).setTextColor(
            ContextCompat.getColor(activity, ColorRes.onlineClassColorWhite)
        )
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected = false
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).setTextColor(
            ContextCompat.getColor(activity, ColorRes.onlineClassColorA8AEBB)
        )
    }

    /**
     * Replaces any earlier callback, and null silences later reports. Handlers read the field at
     * click time, so it can be set before or after an overlay is shown.
     */
    fun setListener(listener: ((Int) -> Unit)?){
        this.listener = listener
    }

    /**
     * Mirror of onAuxiliaryDeviceSelected; after it, Enter reports 0 unless switch mode is active.
     */
    private fun onMainDeviceSelected(v: View){
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).isSelected = false
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).setTextColor(
            ContextCompat.getColor(activity, ColorRes.onlineClassColorA8AEBB)
        )
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected = true
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).setTextColor(
            ContextCompat.getColor(activity, ColorRes.onlineClassColorWhite)
        )
    }

    /**
     * Picker Cancel reports 3, the same code as one-device Cancel.
     */
    private fun onMultiCancelClick(v: View){
        removeMultiDeviceView()
        listener?.invoke(3)
    }

    /**
     * The view is detached first, but the field still points at it, so the flags are read from the
     * detached view. Switch mode is checked first and gives 2, since both role flags are cleared
     * in that mode. Otherwise main selected gives 0, and anything else, including neither role
     * selected, gives 1.
     */
    private fun onMultiEnterClick(v: View){
        removeMultiDeviceView()
        val type = when{
            multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).isSelected -> 2
            multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected -> 0
            else -> 1
        }
        listener?.invoke(type)
    }

    /**
     * Enter on the one-device confirmation reports 5.
     */
    private fun onOneDeviceEnterClick(v : View){
        removeOneDeviceView()
        listener?.invoke(5)
    }

    /**
     * Close reports 4, which the picker close also uses.
     */
    private fun onOneDeviceCloseClick(v: View){
        removeOneDeviceView()
        listener?.invoke(4) // 0 主设备 1 辅设备 2 切换设备 3 取消 4 关闭 5 进入 6 关闭提示 7 确认提示
    }

    /**
     * Cancel reports 3, which the picker Cancel also uses.
     */
    private fun onOneDeviceCancelClick(v: View){
        removeOneDeviceView()
        listener?.invoke(3)
    }

    /**
     * Sets two-device mode: the panel is selected with its mark shown, the switch panel is cleared
     * with its mark GONE, and both role buttons are visible with auxiliary preselected, discarding
     * any earlier role choice. Every line dereferences multiDeviceView with !!, so calling it
     * before showMultiDeviceView throws NullPointerException.
     */
    fun selectTwoDevice(){
        multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_two_device).isSelected = true
        multiDeviceView!!.findViewById<ImageView>(ViewIds.img_two_device_select).visibility = View.VISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).visibility = View.VISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected = false
        // Main's unselected grey here is BFC1C8, while onAuxiliaryDeviceSelected later uses A8AEBB
        // for the same state.
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).setTextColor(
            ContextCompat.getColor(activity, ColorRes.onlineClassColorBFC1C8)
        )
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).visibility = View.VISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).isSelected = true
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).setTextColor(
            ContextCompat.getColor(activity, ColorRes.onlineClassColorWhite)
        )

        multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).isSelected = false
        multiDeviceView!!.findViewById<ImageView>(ViewIds.img_switch_device_select).visibility = View.GONE
    }

    /**
     * Sets switch mode. The role buttons are hidden with INVISIBLE rather than GONE, so they keep
     * their space in the layout, and both role flags are cleared. onMultiEnterClick ignores the
     * roles in this mode anyway. It has the same !! precondition as selectTwoDevice.
     */
    fun selectSwitchDevice(){
        multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_two_device).isSelected = false
        multiDeviceView!!.findViewById<ImageView>(ViewIds.img_two_device_select).visibility = View.GONE

        multiDeviceView!!.findViewById<ConstraintLayout>(ViewIds.cl_switch_device).isSelected = true
        multiDeviceView!!.findViewById<ImageView>(ViewIds.img_switch_device_select).visibility = View.VISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).visibility = View.INVISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).visibility = View.INVISIBLE
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_main_device).isSelected = false
        multiDeviceView!!.findViewById<TextView>(ViewIds.tv_auxiliary_device).isSelected = false
    }
}
