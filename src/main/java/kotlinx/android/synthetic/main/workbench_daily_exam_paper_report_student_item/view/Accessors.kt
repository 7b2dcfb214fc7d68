// Kotlin Android Extensions accessors for views inflated from R.layout.workbench_daily_exam_paper_report_student_item
package kotlinx.android.synthetic.main.workbench_daily_exam_paper_report_student_item.view

import android.view.View
import android.widget.TextView
import com.jalroria.app.jigou.R

/**
 * Call these on each inflated row view: every row carries the same IDs, so a lookup from a
 * container holding several rows returns only the first match found in its tree.
 */
val View.tv_daily_exam_paper_report_student_name: TextView get() = findViewById(R.id.tv_daily_exam_paper_report_student_name)
val View.tv_daily_exam_paper_report_institute_grade: TextView get() = findViewById(R.id.tv_daily_exam_paper_report_institute_grade)
val View.tv_daily_exam_paper_report_question_count: TextView get() = findViewById(R.id.tv_daily_exam_paper_report_question_count)
val View.tv_daily_exam_paper_report_wrong_question_count: TextView get() = findViewById(R.id.tv_daily_exam_paper_report_wrong_question_count)
/**
 * No result is cached, so binding a row calls findViewById once per property read.
 */
val View.tv_daily_exam_paper_report_correct_rate: TextView get() = findViewById(R.id.tv_daily_exam_paper_report_correct_rate)
