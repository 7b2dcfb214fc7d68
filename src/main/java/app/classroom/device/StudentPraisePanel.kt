/*
 * Shows a praise overlay over the activity's content frame, where the user picks one of four
 * praise options and, when several students are given, which of them to praise. showAiPanel and
 * showPhonePanel each inflate a layout into the shared praiseView, copy the students into
 * studentList and wire option clicks that record praiseType (1–4) and a single selectedView. The
 * phone variant also builds a grid of student toggles whose order matches studentList, and it
 * enables a confirm button through updateConfirmState. submitSelection removes the overlay,
 * collects the chosen students by pairing each view with its list entry, and passes both values to
 * the listener.
 */
package app.classroom.device

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.common.util.ToastUtils
import app.config2.dpToPx
import app.onlineclass.res.ColorRes
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.rtm.RtmUser

class StudentPraisePanel(private val activity: BaseActivity) {

    /**
     * Looked up once at construction; each show method adds the inflated panel here, so the panel
     * sits above the activity's own content.
     */
    private val rootContainer: FrameLayout? = activity.findViewById(android.R.id.content)
    private var selectedView: View? = null
    private var praiseView: View? = null
    private var studentList = ArrayList<RtmUser>()
    private val studentViews = ArrayList<View>()
    /**
     * Stays -1 until an option handler runs, so a panel dismissed without a choice reports -1.
     */
    private var praiseType = -1
    private var confirmButton: TextView? = null


    /**
     * Toggles the student and recolours its label to match, then updates the confirm button's
     * ready state.
     */
    private fun onStudentItemClick(v: View) {
        v.isSelected = !v.isSelected
        (v as TextView).setTextColor(ContextCompat.getColor(activity, if (v.isSelected) ColorRes.onlineClassColorWhite else ColorRes.onlineClassColor2B2B2D))
        updateConfirmState()
    }

    private fun onCloseClick(v: View) {
        submitSelection()
    }

    private fun onZanClick(
        ll: LinearLayout,
        teacherSelectStudents: ArrayList<RtmUser>,
        v: View
    ) {
        praiseType = 1
        selectPraiseView(ll)
        // With exactly one student there is nothing else to choose, so the first option tap
        // submits at once.
        if (teacherSelectStudents.size == 1) {
            submitSelection()
        }
    }

    private fun onApplauseClick(
        ll: LinearLayout,
        teacherSelectStudents: ArrayList<RtmUser>,
        v: View
    ) {
        praiseType = 2
        selectPraiseView(ll)
        if (teacherSelectStudents.size == 1) {
            submitSelection()
        }
    }

    private fun onPrizeClick(
        ll: LinearLayout,
        teacherSelectStudents: ArrayList<RtmUser>,
        v: View
    ) {
        praiseType = 3
        selectPraiseView(ll)
        if (teacherSelectStudents.size == 1) {
            submitSelection()
        }
    }

    private fun onNiceHearClick(
        ll: LinearLayout,
        teacherSelectStudents: ArrayList<RtmUser>,
        v: View
    ) {
        praiseType = 4
        selectPraiseView(ll)
        if (teacherSelectStudents.size == 1) {
            submitSelection()
        }
    }

    private fun onPhoneZanClick(
        teacherSelectStudents: ArrayList<RtmUser>,
        ll: LinearLayout,
        v: View
    ) {
        // With several students, a repeat tap on the option already chosen returns early and
        // changes nothing.
        if (teacherSelectStudents.size > 1 && selectedView == ll) return
        praiseType = 1
        selectPraiseView(ll)
        if (teacherSelectStudents.size == 1) {
            submitSelection()
        }
    }

    private fun onPhoneApplauseClick(
        teacherSelectStudents: ArrayList<RtmUser>,
        ll: LinearLayout,
        v: View
    ) {
        if (teacherSelectStudents.size > 1 && selectedView == ll) return
        praiseType = 2
        selectPraiseView(ll)
        if (teacherSelectStudents.size == 1) {
            submitSelection()
        }
    }

    private fun onPhonePrizeClick(
        teacherSelectStudents: ArrayList<RtmUser>,
        ll: LinearLayout,
        v: View
    ) {
        if (teacherSelectStudents.size > 1 && selectedView == ll) return
        praiseType = 3
        selectPraiseView(ll)
        if (teacherSelectStudents.size == 1) {
            submitSelection()
        }
    }

    private fun onPhoneNiceHearClick(
        teacherSelectStudents: ArrayList<RtmUser>,
        ll: LinearLayout,
        v: View
    ) {
        if (teacherSelectStudents.size > 1 && selectedView == ll) return
        praiseType = 4
        selectPraiseView(ll)
        if (teacherSelectStudents.size == 1) {
            submitSelection()
        }
    }

    private fun onConfirmClick(v: View) {
        // The button's selected flag is the ready signal kept by updateConfirmState, so an unready
        // tap only shows a prompt.
        if (confirmButton?.isSelected == true) {
            submitSelection()
        } else {
            ToastUtils.show(activity, "请选择学生或表扬选项")
        }
    }

    private fun onPhoneCloseClick(v: View) {
        submitSelection()
    }

    /*****************************************公共代码*********************************************/

    private fun addStudentRow(ll: LinearLayout, students: List<RtmUser>, isPhone: Boolean) {
        val row = LinearLayout(activity)
        val llp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only rows after the first get the 12dp top gap.
        if (ll.childCount > 0) {
            llp.topMargin = activity.dpToPx(12f)
        }
        row.layoutParams = llp
        row.orientation = LinearLayout.HORIZONTAL
        ll.addView(row)
        for (i in 0 until students.size) {
            val student = students[i]
            val tv = TextView(activity)
            val llp = LinearLayout.LayoutParams(
                activity.dpToPx(84f),
                activity.dpToPx(32f)
            )
            // The first cell sits flush left; later cells are spaced 8dp on the phone panel and
            // 12dp otherwise.
            llp.leftMargin = if (i == 0) 0 else activity.dpToPx(if (isPhone) 8f else 12f)
            tv.layoutParams = llp
            tv.setBackgroundResource(
                DrawableRes.selector_online_class_teacher_praise_student_item_bg
            )
            tv.text = student.name
            tv.gravity = Gravity.CENTER
            tv.setTextColor(ContextCompat.getColor(activity, ColorRes.onlineClassColor2B2B2D))
            tv.textSize = 12f
            row.addView(tv)
            // Appended in list order, so studentViews[i] pairs with studentList[i] in
            // submitSelection.
            studentViews.add(tv)
            tv.setOnClickListener {
                onStudentItemClick(it)
            }
        }
    }

    /**
     * Splits students into rows of 4 (phone) or 6 and returns the count computed in rowSize.
     */
    private fun addStudentRows(
        ll: LinearLayout,
        studentList: List<RtmUser>,
        isPhone: Boolean
    ): Int {
        // Cleared so view indices restart at 0 and stay aligned with the new list.
        studentViews.clear()
        val count = if (isPhone) 4 else 6
        var rowSize = studentList.size / count
        if (studentList.size <= count) {
            addStudentRow(ll, studentList, isPhone)
        } else {
            // Rounds up for a partial last row; for 10 phone students, 10 / 4 = 2 plus 1 gives 3
            // rows of 0–4, 4–8 and 8–10.
            rowSize += if (studentList.size % count != 0) 1 else 0
            for (i in 0 until rowSize) {
                if (i == 0) {
                    addStudentRow(ll, studentList.subList(i * count, (i + 1) * count), isPhone)
                } else if ((i + 1) * count <= studentList.size) {
                    addStudentRow(
                        ll,
                        studentList.subList(i * count, (i + 1) * count),
                        isPhone
                    )
                } else {
                    // The last short row ends at the list size, so subList stays in range.
                    addStudentRow(ll, studentList.subList(i * count, studentList.size), isPhone)
                }
            }
        }
        return rowSize
    }

    private fun submitSelection() {
        // The panel is detached before the listener runs; tapping the backdrop also lands here, so
        // the listener can get -1 and an empty list.
        if (praiseView?.parent != null) {
            (praiseView!!.parent as ViewGroup).removeView(praiseView)
        }
        val students = ArrayList<RtmUser>()
        // A lone student is always included, as the phone panel hides its picker in that case.
        if (studentList.size == 1) {
            students.addAll(studentList)
        } else {
            // Walks studentViews by index and reads studentList at the same index, relying on both
            // having been filled in the same order.
            for (i in 0 until studentViews.size) {
                val item = studentViews[i]
                val student = studentList[i]
                if (item.isSelected) {
                    students.add(student)
                }
            }
        }
        listener?.onPraise(praiseType, students)

    }

    /**
     * Keeps the options mutually exclusive by clearing the previous one before marking the new
     * one.
     */
    private fun selectPraiseView(view: View) {
        selectedView?.isSelected = false
        selectedView = view
        view.isSelected = true
        updateConfirmState()
    }

    private fun updateConfirmState() {
        // Ready means an option is chosen and at least one student is selected, or only one
        // student exists.
        val hasSelectedStudent = studentList.size == 1 ||
                studentViews.any { it.isSelected }
        confirmButton?.isSelected = selectedView != null && hasSelectedStudent
    }

    /**
     * Lays out no student grid; its option handlers submit at once when there is one student and
     * otherwise only mark the option.
     */
    fun showAiPanel(studentList: ArrayList<RtmUser>) {
        praiseView = activity.layoutInflater.inflate(
            LayoutRes.view_online_class_teacher_praise_student_for_online_ai,
            null
        )
        rootContainer!!.addView(praiseView)
        this.studentList.clear()
        this.studentList.addAll(studentList)
        // Taps on the panel root that no child consumes act as dismiss and submit.
        praiseView!!.setOnClickListener {
            onCloseClick(it)
        }
        val flZan = praiseView!!.findViewById<LinearLayout>(ViewIds.fl_zan)
        // The handlers get the caller's list, so their size checks use that list rather than the
        // copied field.
        flZan.setOnClickListener { onZanClick(flZan, studentList, it) }
        val flApplause = praiseView!!.findViewById<LinearLayout>(ViewIds.fl_applause)
        flApplause.setOnClickListener { onApplauseClick(flApplause, studentList, it) }
        val flPrize = praiseView!!.findViewById<LinearLayout>(ViewIds.fl_prize)
        flPrize.setOnClickListener { onPrizeClick(flPrize, studentList, it) }
        val flNiceHear = praiseView!!.findViewById<LinearLayout>(ViewIds.fl_nice_hear)
        flNiceHear.setOnClickListener { onNiceHearClick(flNiceHear, studentList, it) }
    }

    fun showPhonePanel(raiseStudent: View, studentList: ArrayList<RtmUser>) {
        praiseView = activity.layoutInflater.inflate(
            LayoutRes.view_online_class_teacher_praise_student_for_phone_layout,
            null
        )
        rootContainer!!.addView(praiseView)
        val clContent = praiseView!!.findViewById<ConstraintLayout>(ViewIds.cl_content)
        // Pushes the content left by the width of raiseStudent plus 30dp in pixels, for example
        // 200 px plus 60 px at density 2, giving 260 px.
        val rightMargin = raiseStudent.width + activity.dpToPx(30f)
        val llpContent = clContent.layoutParams as ConstraintLayout.LayoutParams
        llpContent.rightMargin = rightMargin
        clContent.layoutParams = llpContent
        this.studentList.clear()
        this.studentList.addAll(studentList)
        praiseView!!.setOnClickListener {
            onPhoneCloseClick(it)
        }
        //表扬对象
        val llStudents = praiseView!!.findViewById<LinearLayout>(ViewIds.ll_students)

        val llSelectStudent = praiseView!!.findViewById<LinearLayout>(ViewIds.ll_select_student)
        val vLine = praiseView!!.findViewById<View>(ViewIds.v_line)
        val tvConfirm = praiseView!!.findViewById<TextView>(ViewIds.tv_confirm)
        // Stored so updateConfirmState can toggle the button's selected state.
        confirmButton = tvConfirm
        // With one student the picker and confirm button are hidden, and the button's height is
        // set to 0 so it takes no space.
        if (studentList.size == 1) {
            llSelectStudent.visibility = View.GONE
            vLine.visibility = View.INVISIBLE
            tvConfirm.visibility = View.INVISIBLE
            val llpConfirm = tvConfirm.layoutParams as ConstraintLayout.LayoutParams
            llpConfirm.height = 0
            tvConfirm.layoutParams = llpConfirm
        } else {
            tvConfirm.visibility = View.VISIBLE
            val llpConfirm = tvConfirm.layoutParams as ConstraintLayout.LayoutParams
            // Restores a 35dp height for the confirm button, as the layout params may come from a
            // collapsed state.
            llpConfirm.height = activity.dpToPx(35f)
            tvConfirm.layoutParams = llpConfirm
            addStudentRows(llStudents, studentList, true)
        }
        val flZan = praiseView!!.findViewById<LinearLayout>(ViewIds.fl_zan)
        flZan.setOnClickListener { onPhoneZanClick(studentList, flZan, it) }
        val flApplause = praiseView!!.findViewById<LinearLayout>(ViewIds.fl_applause)
        flApplause.setOnClickListener { onPhoneApplauseClick(studentList, flApplause, it) }
        val flPrize = praiseView!!.findViewById<LinearLayout>(ViewIds.fl_prize)
        flPrize.setOnClickListener { onPhonePrizeClick(studentList, flPrize, it) }
        val flNiceHear = praiseView!!.findViewById<LinearLayout>(ViewIds.fl_nice_hear)
        flNiceHear.setOnClickListener { onPhoneNiceHearClick(studentList, flNiceHear, it) }

        tvConfirm.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Receives the result of every submission; a null listener drops it.
     */
    private var listener: OnPraiseListener? = null

    fun setListener(listener: OnPraiseListener?) {
        this.listener = listener
    }

    interface OnPraiseListener {
        /**
         * students holds the chosen users in list order; praiseType is the option code 1–4, or -1
         * if none was chosen.
         */
        fun onPraise(praiseType: Int, students: ArrayList<RtmUser>)
    }

}
