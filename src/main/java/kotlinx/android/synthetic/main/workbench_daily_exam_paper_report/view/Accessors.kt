// Kotlin Android Extensions accessors for views inflated from R.layout.workbench_daily_exam_paper_report
package kotlinx.android.synthetic.main.workbench_daily_exam_paper_report.view

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalroria.app.jigou.R

/**
 * These search only the receiver and its descendants, so call them on the view inflated from this
 * layout or one of its ancestors; on an unrelated view the lookup finds nothing and the non-null
 * getter throws.
 */
val View.tv_daily_exam_paper_report_date: TextView get() = findViewById(R.id.tv_daily_exam_paper_report_date)
val View.ll_daily_exam_paper_report_student_list: LinearLayout get() = findViewById(R.id.ll_daily_exam_paper_report_student_list)
val View.module_daily_exam_practice_report_list_all_student: TextView get() = findViewById(R.id.module_daily_exam_practice_report_list_all_student)
/**
 * A separate ID from the one above despite the shared stem, and typed RelativeLayout rather than
 * TextView.
 */
val View.rl_module_daily_exam_practice_report_list_all_student: RelativeLayout get() = findViewById(R.id.rl_module_daily_exam_practice_report_list_all_student)
