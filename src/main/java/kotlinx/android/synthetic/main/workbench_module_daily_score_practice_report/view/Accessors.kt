// Kotlin Android Extensions accessors for views inflated from R.layout.workbench_module_daily_score_practice_report
package kotlinx.android.synthetic.main.workbench_module_daily_score_practice_report.view

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalroria.app.jigou.R

/**
 * Lookups start at the receiver, so it must be the view inflated from this layout or an ancestor
 * holding it; otherwise the read throws.
 */
val View.module_daily_report_daily_report_list: LinearLayout get() = findViewById(R.id.module_daily_report_daily_report_list)
val View.module_daily_report_list_all_student: TextView get() = findViewById(R.id.module_daily_report_list_all_student)
/**
 * Shares its stem with the ID above but is a different ID of type RelativeLayout.
 */
val View.rl_module_daily_report_list_all_student: RelativeLayout get() = findViewById(R.id.rl_module_daily_report_list_all_student)
