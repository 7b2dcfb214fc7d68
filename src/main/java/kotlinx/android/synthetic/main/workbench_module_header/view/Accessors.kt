// Kotlin Android Extensions accessors for views inflated from R.layout.workbench_module_header
package kotlinx.android.synthetic.main.workbench_module_header.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalroria.app.jigou.R

/**
 * Each read searches the receiver's subtree again, so bind the header's views from one read each
 * rather than re-reading in loops.
 */
val View.workbench_module_name: TextView get() = findViewById(R.id.workbench_module_name)
val View.workbench_module_sub_name: TextView get() = findViewById(R.id.workbench_module_sub_name)
val View.ll_workbench_module_sub_name: LinearLayout get() = findViewById(R.id.ll_workbench_module_sub_name)
