/*
 * Builds a side menu of online-class controls from an inflated layout and reports taps to a
 * MenuListener. Construction inflates the layout into this LinearLayout, reads roleType from the
 * XML attributes, then runs initViews. initViews uses roleType to choose which rows and icons
 * appear and attaches every click handler. Toggle rows keep their on/off state in View.isSelected
 * and flip it before reporting the new value, so the selector drawables and the callbacks agree.
 * Hosts can later force states with setCoursewareSelected, setStudentManageSelected and
 * setAllMute, and setDeviceType(true) shrinks labels and spacing; every lookup goes through
 * findViewById on the inflated root.
 */
package com.evlevia.app.onlineClass.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.config2.dpToPx
import app.onlineclass.res.R

class MenuView : LinearLayout {
    /**
     * Holds what inflate returns. With attachToRoot true that is this view itself, so every lookup
     * searches the menu's own children.
     */
    private lateinit var view: View
    /**
     * A value of 1 selects the reduced row set in initViews; any other value, including the
     * default 0, takes the else branch. initViews reads it only once during construction, so a
     * later change affects only setDeviceType, which tests for 0.
     */
    var roleType = 0
    /**
     * While this is null, taps still flip the selected states but nothing is reported, and a raise
     * tap is treated as refused. setMenuViewListener assigns this same field.
     */
    var listener: MenuListener? = null

    /**
     * JvmOverloads generates a Java overload without defStyleAttr, with defStyleAttr defaulting to
     * 0, which is the two-argument form used when inflating from XML.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        view = LayoutInflater.from(context).inflate(
            R.layout.view_online_class_menu_layout, this, true)
        // Must run before initViews, which branches on roleType; reversing the order would always
        // build the roleType 0 layout.
        readStyleAttributes(context, attrs)
        initViews()
    }

    private fun initViews() {
        // Starting states: microphone selected, all-mute and camera unselected. The first tap on
        // each reports the opposite, e.g. the first microphone tap reports false.
        view.findViewById<ImageView>(R.id.img_microphone).isSelected = true
        view.findViewById<ImageView>(R.id.img_all_mute).isSelected = false
        view.findViewById<LinearLayout>(R.id.ll_camera).isSelected = false
        // roleType 1 swaps the helper, detect, camera and exit icons, shows the camera row and
        // hides six rows. The else branch only makes three rows visible and leaves the rest as the
        // layout declares them.
        if (roleType == 1) {
            view.findViewById<ImageView>(R.id.img_helper)
                .setImageResource(R.drawable.ic_online_class_helper_student)
            view.findViewById<ImageView>(R.id.img_detect)
                .setImageResource(R.drawable.ic_online_class_detect_student)
            view.findViewById<LinearLayout>(R.id.ll_camera).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.img_camera)
                .setImageResource(R.drawable.ic_online_class_camera_reverse_student)
            view.findViewById<ImageView>(R.id.img_exit)
                .setImageResource(R.drawable.ic_online_class_exit_student_phone)

            view.findViewById<LinearLayout>(R.id.ll_microphone).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_all_mute).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_student_manage).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_score_lib).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_courseware).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_raise).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.ll_student_manage).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_score_lib).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_courseware).visibility = View.VISIBLE
        }
        // Each handler reads listener at tap time, so a listener set after construction is still
        // called.
        view.findViewById<LinearLayout>(R.id.ll_helper).setOnClickListener {
            listener?.onHelperClick()
        }
        view.findViewById<LinearLayout>(R.id.ll_detect).setOnClickListener {
            listener?.onDetectClick()
        }
        view.findViewById<LinearLayout>(R.id.ll_camera).setOnClickListener {
            // Flip first, then report the new value: the camera row starts unselected, so the
            // first tap selects it and passes true.
            view.findViewById<LinearLayout>(R.id.ll_camera).isSelected = !view.findViewById<LinearLayout>(R.id.ll_camera).isSelected
            listener?.onCameraToggled(view.findViewById<LinearLayout>(R.id.ll_camera).isSelected)
        }
        view.findViewById<LinearLayout>(R.id.ll_microphone).setOnClickListener {
            // Microphone state lives on the icon rather than on the row container, unlike the
            // camera.
            view.findViewById<ImageView>(R.id.img_microphone).isSelected = !view.findViewById<ImageView>(R.id.img_microphone).isSelected
            listener?.onMicrophoneToggled(view.findViewById<ImageView>(R.id.img_microphone).isSelected)
        }
        view.findViewById<LinearLayout>(R.id.ll_all_mute).setOnClickListener {
            view.findViewById<ImageView>(R.id.img_all_mute).isSelected = !view.findViewById<ImageView>(R.id.img_all_mute).isSelected
            // Copies the icon's new state onto the row so both selectors show it. setAllMute
            // updates only the icon.
            view.findViewById<LinearLayout>(R.id.ll_all_mute).isSelected = view.findViewById<ImageView>(R.id.img_all_mute).isSelected
            listener?.onAllMuteToggled(view.findViewById<ImageView>(R.id.img_all_mute).isSelected)
        }
        view.findViewById<LinearLayout>(R.id.ll_exit).setOnClickListener {
            // Passes the exit row view itself to the callback.
            listener?.onExitClick(view.findViewById<LinearLayout>(R.id.ll_exit))
        }
        view.findViewById<LinearLayout>(R.id.ll_raise).setOnClickListener {
            // The listener decides; a null listener gives false. Only true selects the row, and
            // this handler never clears it, but the listener receives the row and can clear it.
            var isShow = listener?.onRaiseClick(view.findViewById<LinearLayout>(R.id.ll_raise)) ?: false
            if (isShow) {
                view.findViewById<LinearLayout>(R.id.ll_raise).isSelected = true
            }
        }
        view.findViewById<LinearLayout>(R.id.ll_student_manage).setOnClickListener {
            // 修改学生管理文本和图标的选中状态
            setStudentManageSelected(true)
            // The row is highlighted before the callback runs. Nothing here unselects courseware
            // or clears this row, so undoing it is up to the host.
            listener?.onStudentManageClick()
        }
        view.findViewById<LinearLayout>(R.id.ll_score_lib).setOnClickListener {
            // A score-lib tap changes no state and only notifies.
            listener?.onScoreLibClick()
        }
        view.findViewById<LinearLayout>(R.id.ll_courseware).setOnClickListener {
            // Same order as student manage: highlight first, then notify.
            setCoursewareSelected(true)
            listener?.onCoursewareClick()
        }
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet?) {
        // With no attribute set, as when the view is built from code, roleType stays 0.
        if (attrs == null) {
            return
        }
        // A missing roleType attribute yields the default 0. recycle returns the TypedArray to the
        // pool, and it must not be read afterwards.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonViewStyle)
        roleType = typedArray.getInt(R.styleable.CommonViewStyle_roleType, 0)
        typedArray.recycle()
    }

    fun setCoursewareSelected(selected: Boolean) {
        // Selects both the row and the icon, and sets the label to white when selected or to the
        // dark color otherwise. The click handler only ever passes true.
        view.findViewById<LinearLayout>(R.id.ll_courseware).isSelected = selected
        view.findViewById<ImageView>(R.id.img_courseware).isSelected = selected
        view.findViewById<TextView>(R.id.tv_courseware).setTextColor(ContextCompat.getColor(context
            , if (selected) R.color.onlineClassColorWhite else R.color.onlineClassColor2B2B2D ))
    }

    // 设置学生管理文本和图标的选中状态
    fun setStudentManageSelected(selected: Boolean) {
        // Same scheme as setCoursewareSelected, applied to the student-manage row, icon and label.
        view.findViewById<LinearLayout>(R.id.ll_student_manage).isSelected = selected
        view.findViewById<ImageView>(R.id.img_manage).isSelected = selected
        view.findViewById<TextView>(R.id.tv_manage).setTextColor(ContextCompat.getColor(context
            , if (selected) R.color.onlineClassColorWhite else R.color.onlineClassColor2B2B2D ))
    }

    fun setAllMute(boolean: Boolean) {
        // Sets only the icon, which the all-mute tap flips next: after setAllMute(true), the next
        // tap reports false. The row's selected state is left as it was.
        view.findViewById<ImageView>(R.id.img_all_mute).isSelected = boolean
    }

    fun setDeviceType(deviceType: Boolean) {
        // Only true does anything. Passing false changes nothing and does not undo an earlier true
        // call.
        if (deviceType) {
            // For roleType 0 this hides helper and detect and shows the other four rows, including
            // raise. Any other role only hides raise; for roleType 1, initViews has already hidden
            // it.
            if (roleType == 0) {
                view.findViewById<LinearLayout>(R.id.ll_helper).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.ll_detect).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.ll_student_manage).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.ll_score_lib).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.ll_courseware).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.ll_raise).visibility = View.VISIBLE
            } else {
                view.findViewById<LinearLayout>(R.id.ll_raise).visibility = View.GONE
            }

            // The textSize property calls setTextSize(float), which takes scaled pixels, so every
            // label becomes 8sp.
            view.findViewById<TextView>(R.id.tv_rasie).textSize = 8F
            view.findViewById<TextView>(R.id.tv_helper).textSize = 8F
            view.findViewById<TextView>(R.id.tv_detect).textSize = 8F
            view.findViewById<TextView>(R.id.tv_camera).textSize = 8F
            view.findViewById<TextView>(R.id.tv_microphone).textSize = 8F
            view.findViewById<TextView>(R.id.tv_all_mute).textSize = 8F
            view.findViewById<TextView>(R.id.tv_exit).textSize = 8F
            view.findViewById<TextView>(R.id.tv_manage).textSize = 8F
            view.findViewById<TextView>(R.id.tv_score_lib).textSize = 8F
            view.findViewById<TextView>(R.id.tv_courseware).textSize = 8F

            // The unqualified LayoutParams here is LinearLayout.LayoutParams because the class
            // extends LinearLayout. Each cast throws ClassCastException if the layout gives that
            // child a different parent type.
            var ll_camera_params: LayoutParams = view.findViewById<LinearLayout>(R.id.ll_camera).layoutParams as LayoutParams
            ll_camera_params.topMargin = dpToPx(context, 10F)
            // Assigning layoutParams back makes the view request a new layout; changing the fields
            // of the returned object alone would not.
            view.findViewById<LinearLayout>(R.id.ll_camera).layoutParams = ll_camera_params

            var img_camera_params: LayoutParams = view.findViewById<ImageView>(R.id.img_camera).layoutParams as LayoutParams
            img_camera_params.width = dpToPx(context, 19F)
            img_camera_params.height = dpToPx(context, 17F)
            view.findViewById<ImageView>(R.id.img_camera).layoutParams = img_camera_params

            // The exit row sits in a ConstraintLayout and its icon sits in a FrameLayout, which is
            // why these two casts use different LayoutParams classes.
            val exit_params: ConstraintLayout.LayoutParams = view.findViewById<LinearLayout>(R.id.ll_exit).layoutParams as ConstraintLayout.LayoutParams
            exit_params.topMargin = dpToPx(context, 10F)
            exit_params.leftMargin = dpToPx(context, 6F)
            exit_params.rightMargin = dpToPx(context, 6F)
            view.findViewById<LinearLayout>(R.id.ll_exit).layoutParams = exit_params
            var img_exit_params: FrameLayout.LayoutParams = view.findViewById<ImageView>(R.id.img_exit).layoutParams as FrameLayout.LayoutParams
            img_exit_params.width = dpToPx(context, 18F)
            img_exit_params.height = dpToPx(context, 18F)
            view.findViewById<ImageView>(R.id.img_exit).layoutParams = img_exit_params

            // From here, rows get 6dp side margins (score-lib gets 4dp) and icons get fixed dp
            // sizes, with dpToPx converting each value for the current context.
            var microphone_params: LayoutParams = view.findViewById<LinearLayout>(R.id.ll_microphone).layoutParams as LayoutParams
            microphone_params.topMargin = dpToPx(context, 6F)
            microphone_params.leftMargin = dpToPx(context, 6F)
            microphone_params.rightMargin = dpToPx(context, 6F)
            view.findViewById<LinearLayout>(R.id.ll_microphone).layoutParams = microphone_params
            var img_microphone_params: LayoutParams = view.findViewById<ImageView>(R.id.img_microphone).layoutParams as LayoutParams
            img_microphone_params.width = dpToPx(context, 17F)
            img_microphone_params.height = dpToPx(context, 21F)
            view.findViewById<ImageView>(R.id.img_microphone).layoutParams = img_microphone_params

            var all_mute_params: LayoutParams = view.findViewById<LinearLayout>(R.id.ll_all_mute).layoutParams as LayoutParams
            all_mute_params.topMargin = dpToPx(context, 4F)
            all_mute_params.leftMargin = dpToPx(context, 6F)
            all_mute_params.rightMargin = dpToPx(context, 6F)
            view.findViewById<LinearLayout>(R.id.ll_all_mute).layoutParams = all_mute_params
            var img_all_mute_params: LayoutParams = view.findViewById<ImageView>(R.id.img_all_mute).layoutParams as LayoutParams
            img_all_mute_params.topMargin = dpToPx(context, 4F)
            img_all_mute_params.width = dpToPx(context, 22F)
            img_all_mute_params.height = dpToPx(context, 17F)
            view.findViewById<ImageView>(R.id.img_all_mute).layoutParams = img_all_mute_params

            var student_manage_params: LayoutParams = view.findViewById<LinearLayout>(R.id.ll_student_manage).layoutParams as LayoutParams
            // This row's top margin is cleared to 0, and the 4dp top margin on its icon gives the
            // vertical gap instead; the next three rows use the same pattern.
            student_manage_params.topMargin = 0
            student_manage_params.leftMargin = dpToPx(context, 6F)
            student_manage_params.rightMargin = dpToPx(context, 6F)
            view.findViewById<LinearLayout>(R.id.ll_student_manage).layoutParams = student_manage_params
            var img_manage_params: LayoutParams = view.findViewById<ImageView>(R.id.img_manage).layoutParams as LayoutParams
            img_manage_params.topMargin = dpToPx(context, 4F)
            img_manage_params.width = dpToPx(context, 21F)
            img_manage_params.height = dpToPx(context, 21F)
            view.findViewById<ImageView>(R.id.img_manage).layoutParams = img_manage_params

            var score_lib_params: LayoutParams = view.findViewById<LinearLayout>(R.id.ll_score_lib).layoutParams as LayoutParams
            score_lib_params.topMargin = 0
            score_lib_params.leftMargin = dpToPx(context, 4F)
            score_lib_params.rightMargin = dpToPx(context, 4F)
            view.findViewById<LinearLayout>(R.id.ll_score_lib).layoutParams = score_lib_params
            var img_score_lib_params: LayoutParams = view.findViewById<ImageView>(R.id.img_score_lib).layoutParams as LayoutParams
            img_score_lib_params.topMargin = dpToPx(context, 4F)
            img_score_lib_params.width = dpToPx(context, 21F)
            img_score_lib_params.height = dpToPx(context, 21F)
            view.findViewById<ImageView>(R.id.img_score_lib).layoutParams = img_score_lib_params

            var courseware_params: LayoutParams = view.findViewById<LinearLayout>(R.id.ll_courseware).layoutParams as LayoutParams
            courseware_params.topMargin = 0
            courseware_params.leftMargin = dpToPx(context, 6F)
            courseware_params.rightMargin = dpToPx(context, 6F)
            view.findViewById<LinearLayout>(R.id.ll_courseware).layoutParams = courseware_params
            var img_courseware_params: LayoutParams = view.findViewById<ImageView>(R.id.img_courseware).layoutParams as LayoutParams
            img_courseware_params.topMargin = dpToPx(context, 4F)
            img_courseware_params.width = dpToPx(context, 21F)
            img_courseware_params.height = dpToPx(context, 21F)
            view.findViewById<ImageView>(R.id.img_courseware).layoutParams = img_courseware_params

            var raise_params: LayoutParams = view.findViewById<LinearLayout>(R.id.ll_raise).layoutParams as LayoutParams
            raise_params.topMargin = 0
            raise_params.leftMargin = dpToPx(context, 6F)
            raise_params.rightMargin = dpToPx(context, 6F)
            // Raise is the only row given a bottom margin, 2dp.
            raise_params.bottomMargin = dpToPx(context, 2F)
            view.findViewById<LinearLayout>(R.id.ll_raise).layoutParams = raise_params
            var img_raise_params: LayoutParams = view.findViewById<ImageView>(R.id.img_raise).layoutParams as LayoutParams
            img_raise_params.topMargin = dpToPx(context, 4F)
            img_raise_params.width = dpToPx(context, 21F)
            img_raise_params.height = dpToPx(context, 21F)
            view.findViewById<ImageView>(R.id.img_raise).layoutParams = img_raise_params
        }
    }

    /**
     * Callbacks for menu taps. Four methods (helper, detect, microphone, score-lib) have empty
     * default bodies, so an implementer may skip them; the other six must be implemented. The
     * Boolean returned by onRaiseClick decides whether the raise row becomes selected.
     */
    interface MenuListener {
        /**
         * 援助点击
         */
        fun onHelperClick() {

        }

        /**
         * 检测点击
         */
        fun onDetectClick() {

        }

        /**
         * 摄像点击
         */
        fun onCameraToggled(isCameraEnabled: Boolean)

        /**
         * 麦克风
         */
        fun onMicrophoneToggled(isEnabled: Boolean) {

        }

        /**
         * 全体闭麦
         */
        fun onAllMuteToggled(isAllMuted: Boolean)

        /**
         * 退出点击
         */
        fun onExitClick(v: View)

        /**
         * 举手点击
         */
        fun onRaiseClick(v: LinearLayout): Boolean

        /**
         * 学生管理
         */
        fun onStudentManageClick()

        /**
         * 成绩库
         */
        fun onScoreLibClick() {

        }

        /**
         * 课件点击
         */
        fun onCoursewareClick()
    }

    /**
     * Assigns the same listener property that can also be set directly. Passing null stops all
     * callbacks, though taps still toggle the selected states.
     */
    fun setMenuViewListener(listener: MenuListener?) {
        this.listener = listener
    }
}
