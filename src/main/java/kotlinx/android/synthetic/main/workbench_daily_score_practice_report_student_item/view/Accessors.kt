// Kotlin Android Extensions accessors for views inflated from R.layout.workbench_daily_score_practice_report_student_item
package kotlinx.android.synthetic.main.workbench_daily_score_practice_report_student_item.view

import android.view.View
import android.widget.TextView
import com.jalroria.app.jigou.R

/**
 * Use the row view as receiver; searched from a parent holding many rows, each ID resolves to just
 * one of them, and each read repeats the lookup.
 */
val View.workbench_daily_report_student_nick_name: TextView get() = findViewById(R.id.workbench_daily_report_student_nick_name)
val View.workbench_daily_report_student_practice_duration: TextView get() = findViewById(R.id.workbench_daily_report_student_practice_duration)
val View.workbench_daily_report_student_practice_score_count: TextView get() = findViewById(R.id.workbench_daily_report_student_practice_score_count)
/**
 * Typed TextView, so the layout must keep a TextView or subclass under this ID.
 */
val View.workbench_daily_report_student_practice_top_result: TextView get() = findViewById(R.id.workbench_daily_report_student_practice_top_result)
