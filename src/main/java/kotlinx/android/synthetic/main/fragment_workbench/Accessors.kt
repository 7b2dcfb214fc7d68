// Kotlin Android Extensions accessors for R.layout.fragment_workbench (the compiler plugin does not exist for this build)
package kotlinx.android.synthetic.main.fragment_workbench

import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jalroria.app.common.ui.BYLoadingView
import com.jalroria.app.common.ui.BYPtrFrameLayout
import com.jalroria.app.jigou.R

/**
 * requireView throws IllegalStateException when the fragment has no view, before onCreateView
 * returns or after onDestroyView, so reading these from a callback that arrives after the view is
 * gone fails instead of returning null; onViewCreated is the earliest point where they work.
 */
val Fragment.tab_workbench_ptl_1: BYPtrFrameLayout get() = requireView().findViewById(R.id.tab_workbench_ptl_1)
val Fragment.tab_workbench_ptl_2: BYPtrFrameLayout get() = requireView().findViewById(R.id.tab_workbench_ptl_2)
val Fragment.tab_workbench_content_loading: BYLoadingView get() = requireView().findViewById(R.id.tab_workbench_content_loading)
/**
 * The name is used as it stands; the ID must belong to a LinearLayout or subclass, otherwise the
 * read throws ClassCastException.
 */
val Fragment.list_tab_workbench_when_class_section_occur: LinearLayout get() = requireView().findViewById(R.id.list_tab_workbench_when_class_section_occur)
val Fragment.list_tab_workbench: LinearLayout get() = requireView().findViewById(R.id.list_tab_workbench)
/**
 * Each read walks the view tree from the root again, so scroll listeners should take the view once
 * into a local.
 */
val Fragment.tab_workbench_nested_scrolled_view: NestedScrollView get() = requireView().findViewById(R.id.tab_workbench_nested_scrolled_view)
val Fragment.tab_workbench_AppBarLayout: AppBarLayout get() = requireView().findViewById(R.id.tab_workbench_AppBarLayout)
val Fragment.iv_organization_select: ImageView get() = requireView().findViewById(R.id.iv_organization_select)
val Fragment.tv_tab_workbench_organization: TextView get() = requireView().findViewById(R.id.tv_tab_workbench_organization)
val Fragment.tab_workbench_agency_switch: LinearLayout get() = requireView().findViewById(R.id.tab_workbench_agency_switch)
val Fragment.ll_homework_select: LinearLayout get() = requireView().findViewById(R.id.ll_homework_select)
val Fragment.tv_homework_all: TextView get() = requireView().findViewById(R.id.tv_homework_all)
val Fragment.tv_homework_wait: TextView get() = requireView().findViewById(R.id.tv_homework_wait)
val Fragment.tv_homework_done: TextView get() = requireView().findViewById(R.id.tv_homework_done)
/**
 * These resolve only within the fragment's own view, not the activity's, so a pager or tab bar
 * outside this fragment is not reachable through them.
 */
val Fragment.tab_workbench_content_viewPager_3: ViewPager2 get() = requireView().findViewById(R.id.tab_workbench_content_viewPager_3)
val Fragment.workbench_content_tabLayout_3: TabLayout get() = requireView().findViewById(R.id.workbench_content_tabLayout_3)
val Fragment.tab_workbench_teacher_avatar: ImageView get() = requireView().findViewById(R.id.tab_workbench_teacher_avatar)
val Fragment.tab_workbench_teacher_name: TextView get() = requireView().findViewById(R.id.tab_workbench_teacher_name)
