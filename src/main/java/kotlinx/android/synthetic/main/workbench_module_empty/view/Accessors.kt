// Kotlin Android Extensions accessors for views inflated from R.layout.workbench_module_empty
package kotlinx.android.synthetic.main.workbench_module_empty.view

import android.view.View
import android.widget.TextView
import com.jalroria.app.jigou.R

/**
 * Searched from the receiver; a view inflated from another layout lacks these IDs and the read
 * throws NullPointerException.
 */
val View.tv_workbench_module_empty_hint: TextView get() = findViewById(R.id.tv_workbench_module_empty_hint)
val View.tv_workbench_module_empty_invite_student_button: TextView get() = findViewById(R.id.tv_workbench_module_empty_invite_student_button)
