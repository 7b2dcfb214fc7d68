/*
 * Builds a teacher's workbench screen from server data and keeps it current. loadWorkbenchData
 * fetches data for the stored institutionId, and the bindWorkbenchData extension rebuilds the
 * scrolling list from banners, columns and numbered modules, then sets up class-section tabs on a
 * pager. AgencySwitchCallback shares the chosen institution through saveInstitutionId and
 * reloadData, and it is persisted in StorageManager so it survives recreation. Reloads are also
 * triggered by pull-to-refresh on either of two refresh containers, by the loading view's retry,
 * by a local broadcast, and by a one-second countdown that the fragment runs as its own Runnable.
 * The view model must be created in onCreateView, before onViewCreated starts the first loads.
 */
package com.jalroria.app.jigou.ui.workbench

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.util.SchemeUrls
import app.network.error.ApiErrorObserver
import app.media.util.EventTracker
import app.config.AppConfigManager
import app.homework.dipToPx
import app.workbench.tab.AgencySelectDialog
import app.workbench.tab.WorkbenchViewModel
import app.workbench.adapter.ClassHourStatisticsAdapter
import app.workbench.adapter.ExamPaperAdapter
import app.workbench.adapter.HomeBannerAdapter
import app.workbench.adapter.KingDistrictAdapter
import app.workbench.adapter.WorkbenchPagerAdapter
import app.config2.EnvConfig
import app.router2.UriRouter
import app.course.SpacingItemDecoration
import app.image.loader.ImageLoader
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.jalroria.app.common.service.user.UserManager
import com.jalroria.app.common.ui.BYBannerView
import com.jalroria.app.common.ui.BYLoadingView
import com.jalroria.app.common.ui.BYPtrHeaderView
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.bean.home.workbench.ClassHourStatistics
import com.jalroria.app.jigou.bean.home.workbench.ExamDailyReportItem
import com.jalroria.app.jigou.bean.home.workbench.KingDistrictBean
import com.jalroria.app.jigou.bean.home.workbench.OrgCustomer
import com.jalroria.app.jigou.bean.home.workbench.OrgCustomerList
import com.jalroria.app.jigou.bean.home.workbench.QuestionBankItem
import com.jalroria.app.jigou.bean.home.workbench.StudyScorePracticeDailyReportItem
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchClassSectionData
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchModule
import com.jalroria.app.jigou.bean.home.workbench.WorkbenchBannerBean
import com.jalroria.app.jigou.bean.home.workbench.WorkbenchDataV2
import com.jalroria.app.jigou.ui.HorizontalRecyclerView
import com.jalroria.lib.biz.network.ErrorCode
import com.jalroria.lib.storage.kv.StorageManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.youth.banner.indicator.CircleIndicator
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil
import kotlinx.android.synthetic.main.fragment_workbench.*
import kotlinx.android.synthetic.main.workbench_daily_exam_paper_report.view.*
import kotlinx.android.synthetic.main.workbench_daily_exam_paper_report_student_item.view.*
import kotlinx.android.synthetic.main.workbench_daily_score_practice_report_student_item.view.*
import kotlinx.android.synthetic.main.workbench_module_daily_score_practice_report.view.*
import kotlinx.android.synthetic.main.workbench_module_empty.view.*
import kotlinx.android.synthetic.main.workbench_module_header.view.*

class WorkbenchFragment : Fragment(), Runnable {
    // Set by createClassOverviewView and read by isOverviewScrollable. It stays null until an
    // overview list has been built.
    private var classOverviewView: HorizontalRecyclerView? = null
    // Customer list cached from the last successful fetch. While it is null, onAgencySwitchClick
    // fetches the list before it can show the picker.
    private var customers: List<OrgCustomer>? = null
    // Only a 4002 module assigns this. A bind without that module keeps the value from the
    // previous bind.
    private var classSectionData: TabWorkbenchClassSectionData? = null
    private var tabAdapter: WorkbenchPagerAdapter? = null
    // Tab type codes in display order. Each bind compares them with its new list to decide whether
    // the tabs must be rebuilt.
    private var tabTypes: ArrayList<Int> = ArrayList()
    // Created without a looper argument, so it posts to the looper of the thread that constructs
    // the fragment. It drives the countdown in run.
    private val handler: Handler = Handler()
    // Dot view inside the homework tab, captured by setupTabView when that tab is built.
    private var newHomeworkDot: View? = null
    private var hasClassSectionModule = false
    private var hasMultiCourse = false
    private var selectedTabPosition = 0
    // True between onViewCreated and onDestroyView. The broadcast receiver checks it before
    // reloading.
    private var viewAlive = false
    // 0 is used both for the combined "全部" entry and for having no institution. loadWorkbenchData
    // sends this value as the fetch key.
    var institutionId = 0
    // Remaining milliseconds of the reload countdown. scheduleClassCountdown sets it and run
    // lowers it by 1000 per tick.
    private var counts = 0L
    // Together with scrolledToTop, this gates pull-to-refresh in checkCanDoRefresh.
    private var appBarExpanded = true
    private var scrolledToTop = true
    // Recomputed on every bind. setupTabs rebuilds the tabs when it is true.
    private var tabsChanged = true
    // Active homework filter: -1 for all, 0 for waiting, 1 for done, matching the three click
    // handlers. The same value is passed to the pager adapter as its position.
    private var homeworkFilter = -1

    // Lazy, so onViewCreated registers and onDestroy unregisters the very same instance.
    private val tabShowReceiver: WorkbenchTabShowReceiver by lazy {
        WorkbenchTabShowReceiver()
    }

    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        appBarLayout.onAppBarOffsetChanged(verticalOffset)
    }

    private fun AppBarLayout.onAppBarOffsetChanged(verticalOffset: Int) {
        // The offset is 0 when the bar is fully expanded and grows negative as it collapses. -4
        // still counts as expanded and -5 does not, which leaves a few pixels of slack.
        appBarExpanded = verticalOffset > -5
    }

    private fun NestedScrollView.onNestedScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only an exact top position allows pull-to-refresh. Any scrolled distance blocks it.
        scrolledToTop = scrollY == 0
    }

    // This extension and the member bindWorkbenchData(data) would compile to the same JVM
    // signature, because the receiver becomes the first parameter. The JvmName keeps them apart.
    @JvmName("bindWorkbenchDataReceiver")
    private fun WorkbenchDataV2.bindWorkbenchData() {
        // Stops the refresh animation on both containers, whichever one the user pulled.
        tab_workbench_ptl_1.refreshComplete()
        tab_workbench_ptl_2.refreshComplete()
        tab_workbench_content_loading.setLoadingStatus(11)
        loadUserInfo()
        // Reset on each bind, so the layout choice below depends only on the current modules.
        hasClassSectionModule = false
        // 4001班课概览 4002班课 4003练琴日报 4004刷题日报 4005题库
        modules?.forEach {
            if (it.moduleId == 4002) {
                hasClassSectionModule = true
                return@forEach
            }
        }
        // The presence of a class-section module decides which of the two refresh containers is
        // visible and which list receives the module views.
        val list = when {
            hasClassSectionModule -> {
                tab_workbench_ptl_1.setVisibility(View.VISIBLE)
                tab_workbench_ptl_2.setVisibility(View.GONE)
                list_tab_workbench_when_class_section_occur
            }
            else -> {
                tab_workbench_ptl_1.setVisibility(View.GONE)
                tab_workbench_ptl_2.setVisibility(View.VISIBLE)
                (list_tab_workbench)
            }
        }
        // Registered again on each bind. The listener keeps scrolledToTop current for
        // checkCanDoRefresh.
        tab_workbench_nested_scrolled_view.setOnScrollChangeListener { v: NestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY -> v.onNestedScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY) }
        // Clears the previous bind's views. The banner, the columns and then the modules in server
        // order become the whole content.
        list.removeAllViews()
        if (!banners.isNullOrEmpty()) {
            list.addView(createBannerView(banners))
        }
        // Added even for a null or empty column list, because createColumnsView then returns a
        // hidden view.
        list.addView(createColumnsView(columns))
        modules?.forEach {
            when (it.moduleId) {
                4001 -> {
                    val statisticsList = it.classHourStatisticsList?.classHourStatisticsList
                    if (statisticsList != null) {
                        if (statisticsList.isNotEmpty()) {
                            // 初始化班课概览列表
                            list.addView(createClassOverviewView(statisticsList))
                        }
                        // Only updated when the overview list is present. Two or more entries set
                        // it to true, one entry sets it to false, and it is then passed to the
                        // pager adapter.
                        hasMultiCourse = statisticsList.size > 1
                    }
                }
                4002 -> {
                    classSectionData = it.classSectionList//班课数据更新
                }
                4003 -> {
                    addScorePracticeModule(it, list)
                }
                4004 -> {
                    addExamModule(it, list)
                }
                4005 -> {
                    addQuestionBankModule(it, list)
                }
            }
        }
        // 1待点名 2待上课 3待点评 4作业
        val tempTabTypes = ArrayList<Int>()
        tempTabTypes.clear()
        // These checks fix the tab order. For example, if only the roll-call and homework flags
        // are true, the tab types are [1, 4].
        if (classSectionData?.displayClassSectionRollCallList == true) {
            tempTabTypes.add(1)
        }
        if (classSectionData?.displayClassSectionList == true) {
            tempTabTypes.add(2)
        }
        if (classSectionData?.displayClassSectionCommentList == true) {
            tempTabTypes.add(3)
        }
        if (classSectionData?.displayHomeworkList == true) {
            tempTabTypes.add(4)
        }
        // Must run before tabTypes is replaced, because isTabListChanged compares against the
        // current list.
        tabsChanged = isTabListChanged(tempTabTypes)
        tabTypes.clear()
        tabTypes.addAll(tempTabTypes)
        //记录AAppBarLayout展开与否
        appBarOffsetListener.apply {
            // The same listener is removed before it is added, so repeated binds keep only one.
            tab_workbench_AppBarLayout.removeOnOffsetChangedListener(this)
            tab_workbench_AppBarLayout.addOnOffsetChangedListener(this)
        }
        //班课数据更新
        classSectionData?.let {
            // Tabs and the countdown are only touched once class-section data exists. setupTabs
            // relies on it being non-null.
            setupTabs()
            scheduleClassCountdown(it)
        }
    }

    private fun showOrgSelectDialog(customers: List<OrgCustomer>) {
        // Works on a copy, so inserting the combined entry leaves the cached customer list
        // unchanged.
        customers.toMutableList().also {
            if (it.size > 1) {
                iv_organization_select.setVisibility(View.VISIBLE)
            } else {
                iv_organization_select.setVisibility(View.INVISIBLE)
            }
            //在我负责的机构CustomerList中添加全部CustomerList并默认选中
            if (it.size > 1) {
                // The combined entry uses id 0, the same value saved when no institution applies.
                // Picking it reloads data with institutionId 0.
                it.add(0, OrgCustomer(0, "全部"))
            }
            // Maps the stored id to a dialog position. An id missing from the list gives -1, which
            // is raised to 0. Example: customers with ids 12 and 34 and a stored 34 become [0, 12,
            // 34], so position 2 is preselected.
            val selectedPos = it.indexOfFirst { customer -> customer.customerId == institutionId }.coerceAtLeast(0)
            val selectDialog = AgencySelectDialog(
                selectedPos,
                it.map { customer -> customer.customerName ?: "" }
            )
            // The callback receives the same augmented list, so the index it gets lines up with
            // the names shown.
            selectDialog.setOnSelectListener(AgencySwitchCallback(it, this))
            selectDialog.show(childFragmentManager, "MusicExamSystemSelectDialog")
            EventTracker.trackEvent("agency_switch_alert")
        }
    }

    private fun updateTabSelection(tab: TabLayout.Tab) {
        // Requires the custom view set by setupTabView. The tab title is read from its text1 view.
        val textView = tab.customView!!.findViewById<TextView>(android.R.id.text1)
        textView.setTextAppearance(R.style.WorkbenchItemSelectedTheme)
        // The filter row shows only for the tab whose title matches getTabTitle's type 4. That
        // title never has a count appended, so the comparison is exact.
        ll_homework_select.setVisibility(if (textView.text.toString() == "作业") View.VISIBLE else View.GONE)
    }

    private fun onHomeworkAllClick(view: View?) {
        // Tapping the filter that is already active does nothing. The two handlers below use the
        // same guard.
        if (homeworkFilter == -1) {
            return
        }
        resetHomeworkTabs()
        selectHomeworkFilter(tv_homework_all, -1)
    }

    private fun onHomeworkWaitClick(view: View?) {
        if (homeworkFilter == 0) {
            return
        }
        resetHomeworkTabs()
        selectHomeworkFilter(tv_homework_wait, 0)
    }

    private fun onHomeworkDoneClick(view: View?) {
        if (homeworkFilter == 1) {
            return
        }
        resetHomeworkTabs()
        selectHomeworkFilter(tv_homework_done, 1)
    }

    private fun addExamModule(moduleItem: TabWorkbenchModule, list: LinearLayout) {
        // Adds nothing when the module has no exam report object. Otherwise it adds a header,
        // followed by either the report view or an empty hint. With no students, the hint's button
        // opens the student list page.
        moduleItem.examDailyReports?.apply {
            // The header link and the report's "all" link both open subTitleTargetUrl, or an empty
            // path when that is null.
            list.addView(createModuleHeader(moduleItem.moduleName ?: "", moduleItem.subTitle) {
                UriRouter.openUri(requireContext(), moduleItem.subTitleTargetUrl ?: "")
            })
            if (hasStudent) {
                if (examDailyReports.isNullOrEmpty()) {
                    list.addView(createEmptyView("当前暂无学生刷题，记得督促学生哦"))
                } else {
                    list.addView(createExamReportView(examDailyReports) {
                        UriRouter.openUri(requireContext(), moduleItem.subTitleTargetUrl ?: "")
                    })
                }
            } else {
                list.addView(createEmptyView("暂无学生，请先邀请学生") {
                    UriRouter.openUri(
                        requireContext(),
                        EnvConfig.getResourceUrl() + "student-list?showShareType=2"
                    )
                })
            }
        }
    }

    private fun addScorePracticeModule(module: TabWorkbenchModule, list: LinearLayout) {
        // Same layout as addExamModule, but for practice reports and with a different share type
        // in the invite link. hasStudent is nullable here, so only true counts as having students,
        // and null takes the invite branch.
        module.dailyScorePracticeReport?.apply {
            list.addView(createModuleHeader(module.moduleName ?: "", module.subTitle) {
                UriRouter.openUri(requireContext(), module.subTitleTargetUrl ?: "")
            })
            if (hasStudent == true) {
                if (studyDailyReports.isNullOrEmpty()) {
                    list.addView(createEmptyView("今天学生都还没有练琴哦，记得敦促他们练习或者晚点再来!"))
                } else {
                    list.addView(createScoreReportView(studyDailyReports) {
                        UriRouter.openUri(requireContext(), module.subTitleTargetUrl ?: "")
                    })
                }
            } else {
                list.addView(createEmptyView("暂无学生，请先邀请学生") {
                    UriRouter.openUri(
                        requireContext(),
                        EnvConfig.getResourceUrl() + "student-list?showShareType=1"
                    )
                })
            }
        }
    }

    private fun addQuestionBankModule(module: TabWorkbenchModule, list: LinearLayout) {
        // No header is added when the question bank object is null. A null or empty bank list
        // leaves only the header.
        module.allQuestionBanks?.apply {
            list.addView(createModuleHeader(module.moduleName ?: ""))
            if (!allQuestionBanks.isNullOrEmpty()) {
                list.addView(createExamPaperView(allQuestionBanks))
            }
        }
    }

    private fun resetHomeworkTabs() {
        // Every child of the filter row is cast to TextView, so the row must hold only text views.
        for (i in 0 until ll_homework_select.childCount) {
            (ll_homework_select.getChildAt(i) as TextView).apply {
                this.isSelected = false
                setTextColor(ContextCompat.getColor(requireContext(), R.color.colorA8AEBB))
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }

    private fun selectHomeworkFilter(textView: TextView, type: Int) {
        textView.isSelected = true
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color00A58A))
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        homeworkFilter = type
        // Moves the pager adapter to the chosen filter. For example, tapping the done filter sets
        // position 1.
        tabAdapter?.setCurrentPosition(type)
    }

    // Order counts: [1, 4] against [4, 1] is a change, and so is any difference in size.
    private fun isTabListChanged(newTabList: List<Int>): Boolean {
        if (newTabList.size != tabTypes.size) {
            return true
        }
        for (index in newTabList.indices) {
            if (newTabList[index] != tabTypes[index]) {
                return true
            }
        }
        return false
    }

    private fun isOverviewScrollable(): Boolean {
        // When no overview list has been created, this returns false, so the overview never blocks
        // pull-to-refresh.
        return classOverviewView?.isHorizontalScrolling() ?: false
    }

    private fun observeCustomerList() {
        tabWorkbenchViewModel.fetchOrgCustomerList().observe(viewLifecycleOwner, object : ApiErrorObserver<OrgCustomerList>() {
            // Updates the switch view first, which may save an institution id, then caches a
            // non-null list. Saving an id here does not call reloadData, so the workbench fetch
            // started alongside uses whatever id was read from storage. Errors leave both the view
            // and the cache as they were.
            override fun onData(t: OrgCustomerList?) {
                updateAgencySwitchView(t?.customerList)
                t?.let { customer ->
                    customer.customerList?.let {
                        customers = it
                    }
                }
            }

            override fun onError(errCode: Int, errMessage: String) {

            }
        })
    }

    private fun setupTabs() {
        // Rebuilds only on the first bind or when the tab types changed. Otherwise the existing
        // tabs just receive new data and titles.
        if (tabAdapter == null || tabsChanged) {
            val tabListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                    updateTabSelection(tab)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    selectedTabPosition = tab.position
                    updateTabSelection(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val textView =
                        tab.customView!!.findViewById<TextView>(android.R.id.text1)
                    textView.setTextAppearance(R.style.WorkbenchTabItemUnselectedTheme)
                }
            }
//          运用ViewPager+TabLayout模拟多Tab页效果
            tab_workbench_content_viewPager_3.setOffscreenPageLimit(4)
            // Non-null is guaranteed because bindWorkbenchData only calls this inside
            // classSectionData?.let.
            tabAdapter = WorkbenchPagerAdapter(this, classSectionData!!, hasMultiCourse, tabTypes)
            tab_workbench_content_viewPager_3.adapter = tabAdapter
            // Only the two upload-score views react. They open the album route with the section
            // and customer ids as strings, role 0 and the "section_list" origin.
            tabAdapter!!.clearHandler { view, classSectionId, customerId ->
                when (view.id) {
                    R.id.tv_upload_score0, R.id.tv_upload_score1 -> {
                        val uriRequest = DefaultUriRequest(requireActivity(), SchemeUrls.getOpenAlbumUrl())
                        uriRequest.putExtra("classSectionId", classSectionId.toString())
                        uriRequest.putExtra("customerId", customerId.toString())
                        uriRequest.putExtra("role", 0)
                        uriRequest.putExtra("from", "section_list")
                        UriRouter.startRequest(uriRequest)
                    }
                }
            }
            // Removes earlier listeners, so a rebuild does not stack a second tab listener.
            workbench_content_tabLayout_3.clearOnTabSelectedListeners()
            // TabLayoutMediator.attach below repopulates the tabs from the adapter and calls
            // setupTabView for each page. That call also gives each tab its custom view and
            // captures newHomeworkDot.
            tabTypes.forEachIndexed { i, v ->
                workbench_content_tabLayout_3.addTab(workbench_content_tabLayout_3.newTab())
                workbench_content_tabLayout_3.getTabAt(i)?.text = getTabTitle(classSectionData, v)
            }
            workbench_content_tabLayout_3.addOnTabSelectedListener(tabListener)
//        tabLayout和tap页联动（因为均采用viewpager作为载体，所以引入TabLayoutMediator设置联动）
            TabLayoutMediator(workbench_content_tabLayout_3, tab_workbench_content_viewPager_3, false) { tab, position ->
                setupTabView(tab, position)
            }.attach()
            // Runs after attach, so newHomeworkDot refers to the homework tab that the mediator
            // just configured. It is null if no homework tab has ever been built.
            newHomeworkDot?.setVisibility(if (classSectionData?.hasNewHomework == true) View.VISIBLE else View.GONE)
            // A rebuild hides the filter row and resets the filter to all. updateTabSelection
            // shows the row again for the homework tab.
            ll_homework_select.setVisibility(View.GONE)
            tv_homework_all.setOnClickListener { onHomeworkAllClick(it) }
            tv_homework_wait.setOnClickListener { onHomeworkWaitClick(it) }
            tv_homework_done.setOnClickListener { onHomeworkDoneClick(it) }
            selectHomeworkFilter(tv_homework_all, -1)
        } else {
            // Keeps the existing tabs and reapplies the current homework filter to the updated
            // adapter.
            tabAdapter!!.updateData(classSectionData!!)
            tabAdapter!!.setCurrentPosition(homeworkFilter)
            tabTypes.forEachIndexed { index: Int, type: Int ->
                workbench_content_tabLayout_3.getTabAt(index)?.text = getTabTitle(classSectionData, type)
            }
            newHomeworkDot?.setVisibility(if (classSectionData?.hasNewHomework == true) View.VISIBLE else View.GONE)
        }
    }

    private fun scheduleClassCountdown(tabWorkbenchClassSectionData: TabWorkbenchClassSectionData) {
        // Converts the configured minutes to milliseconds. For example, 10 minutes gives 600000.
        val scheduleMillis = AppConfigManager.INSTANCE.classConfig.allowIntoClassTime * 60 * 1000
        var minDelay = 0L
        tabWorkbenchClassSectionData.classSectionList?.forEach {
            // Delay until scheduleMillis before a section's start. Every section must have a
            // startTime. Example: a start 20 minutes away with 10 minutes configured gives 600000.
            val delay = it.startTime!! - System.currentTimeMillis() - scheduleMillis
            counts = delay
            // Keeps the smallest positive delay, which is the earliest section still waiting. With
            // delays of 5 and 30 minutes, the reload waits 5 minutes.
            if (counts > 0 && (minDelay == 0L || counts < minDelay)) {
                minDelay = counts
            }
        }
        // If no delay is positive, nothing is scheduled. Otherwise any earlier countdown is
        // removed and run starts at once, counting down from minDelay.
        if (minDelay > 0) {
            counts = minDelay
            handler.removeCallbacks(this)
            handler.post(this)
        }
    }

    private fun setupTabView(tab: TabLayout.Tab, position: Int) {
        // Inflated without a parent, then installed as the tab's custom view, which
        // updateTabSelection and onTabUnselected read.
        val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.view_workbench_tab_item_layout, null)
        tab.customView = tabView
        if (tabTypes.size > position) {
            tab.text = getTabTitle(classSectionData, tabTypes[position])
        }
        // Only the homework tab's dot view is kept, so setting its visibility later affects that
        // tab alone.
        if (tabTypes[position] == 4) {
            newHomeworkDot = tabView.findViewById(R.id.v_dot)
        }
    }

    private fun updateAgencySwitchView(customers: ArrayList<OrgCustomer>?) {
        // A null list, like an empty one below, hides the switch and saves 0.
        if (customers == null) {
            saveInstitutionId(0)
            tab_workbench_agency_switch.setVisibility(View.GONE)
            return
        }
        when {
            // A single institution is selected automatically. Its arrow is hidden with INVISIBLE,
            // so the arrow's space is kept.
            customers.size == 1 -> {
                tab_workbench_agency_switch.setVisibility(View.VISIBLE)
                iv_organization_select.setVisibility(View.INVISIBLE)
                val customer: OrgCustomer = customers[0]
                saveInstitutionId(customer.customerId)
                tv_tab_workbench_organization.text = customer.customerName
            }
            customers.size == 0 -> {
                saveInstitutionId(0)
                tab_workbench_agency_switch.setVisibility(View.GONE)
            }
            // Two or more institutions: the label shows "全部" for id 0, the matching customer's
            // name, or "选择机构" when the stored id is not in the list.
            customers.size != 1 -> {
                tab_workbench_agency_switch.setVisibility(View.VISIBLE)
                iv_organization_select.setVisibility(View.VISIBLE)
                if (institutionId == 0) {
                    tv_tab_workbench_organization.text = "全部"
                } else {
                    tv_tab_workbench_organization.text = "选择机构"
                    customers.find { it.customerId == institutionId }?.let {
                        tv_tab_workbench_organization.text = it.customerName
                    }
                }
            }
        }
    }

    private fun bindWorkbenchData(data: WorkbenchDataV2) {
        data.bindWorkbenchData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created here, before the view exists, because the first loads in onViewCreated use it.
        // The lateinit property would throw if read earlier.
        tabWorkbenchViewModel = ViewModelProvider(this).get(WorkbenchViewModel::class.java)
        return inflater.inflate(R.layout.fragment_workbench, container, false)
    }

    private fun createModuleHeader(
        moduleName: String,
        subName: String? = null,
        onSubNameClick: (() -> Unit) = {}
    ): View {
        // Without a sub name, the right-hand link row is hidden. The default click handler does
        // nothing.
        return layoutInflater.inflate(R.layout.workbench_module_header, null).apply {
            workbench_module_name.text = moduleName
            subName?.run {
                workbench_module_sub_name.text = subName
                ll_workbench_module_sub_name.setOnClickListener {
                    onSubNameClick.invoke()
                }
            } ?: run {
                ll_workbench_module_sub_name.visibility = View.GONE
            }
        }
    }

    private fun createScoreReportView(
        list: List<StudyScorePracticeDailyReportItem>,
        onAllClick: () -> Unit
    ): View {
        return layoutInflater.inflate(R.layout.workbench_module_daily_score_practice_report, null).apply {
            // Indices 0 to 4, so at most five rows. Each row opens the same page as the "all"
            // link.
            list.forEachIndexed { index, item ->
                if (index <= 4) {
                    module_daily_report_daily_report_list.addView(
                        createScoreStudentItem(item).apply { setOnClickListener { onAllClick.invoke() } })
                }
            }
            module_daily_report_list_all_student.setOnClickListener { onAllClick.invoke() }
            // The "all" row appears only when there are more than five items. Seven items give
            // five rows plus the link, and exactly five give no link.
            if (list.size > 5) {
                rl_module_daily_report_list_all_student.visibility = View.VISIBLE
            } else {
                rl_module_daily_report_list_all_student.visibility = View.GONE
            }
        }
    }

    private fun createScoreStudentItem(item: StudyScorePracticeDailyReportItem): View {
        return layoutInflater.inflate(R.layout.workbench_daily_score_practice_report_student_item, null).apply {
            // Divides by 60000 and rounds up, so 90000 shows 2, 1 shows 1, and 0 shows 0.
            val duration = ceil(item.totalDuration * 1.0 / 60000).toInt()
            workbench_daily_report_student_nick_name.text = item.studentName
            workbench_daily_report_student_practice_duration.text = "${duration}"
            workbench_daily_report_student_practice_score_count.text = "${item.quantity}"
            workbench_daily_report_student_practice_top_result.text = "${item.topGrade}"
        }
    }

    private fun createExamReportView(
        list: List<ExamDailyReportItem>,
        onAllClick: () -> Unit
    ): View {
        return layoutInflater.inflate(R.layout.workbench_daily_exam_paper_report, null).apply {
            if (list.isNotEmpty()) {
                // The header date comes from the first item only. It is formatted as MM-dd in the
                // device's default locale and time zone.
                tv_daily_exam_paper_report_date.text = SimpleDateFormat("MM-dd").format(Date(list[0].date))
            }
            list.forEachIndexed { index, item ->
                if (index <= 4) {
                    // Unlike practice rows, each exam row opens its own targetUrl through
                    // onExamItemClick rather than the "all" page.
                    ll_daily_exam_paper_report_student_list.addView(
                        createExamStudentItem(item)
                    )
                }
            }
            module_daily_exam_practice_report_list_all_student.setOnClickListener { onAllClick.invoke() }
            if (list.size > 5) {
                rl_module_daily_exam_practice_report_list_all_student.visibility = View.VISIBLE
            } else {
                rl_module_daily_exam_practice_report_list_all_student.visibility = View.GONE
            }
        }
    }

    private fun createExamStudentItem(item: ExamDailyReportItem): View {
        return layoutInflater.inflate(R.layout.workbench_daily_exam_paper_report_student_item, null).apply {
            // Correct rate, rounded half up. Example: 8 answers with 3 wrong gives 5/8 = 62.5%,
            // plus 0.5 is 63.0, shown as "63%". Zero answers show "/" and skip the division.
            val rate = if (item.answerCount != 0) {
                val rate = (((item.answerCount - item.wrongCount).toDouble() * 1.0) / (item.answerCount.toDouble()) * 100 + 0.5).toInt()
                "$rate%"
            } else {
                "/"
            }
            tv_daily_exam_paper_report_student_name.text = item.studentName ?: ""
            tv_daily_exam_paper_report_institute_grade.text = item.questionGradeName ?: ""
            tv_daily_exam_paper_report_question_count.text = item.answerCount.toString()
            tv_daily_exam_paper_report_wrong_question_count.text = item.wrongCount.toString()
            tv_daily_exam_paper_report_correct_rate.text = rate
            this.setOnClickListener {
                onExamItemClick(item, it)
            }
        }
    }

    private fun onExamItemClick(item: ExamDailyReportItem, view: View?) {
        UriRouter.openUri(requireContext(), item.targetUrl)
    }

    private fun createExamPaperView(list: List<QuestionBankItem>): View {
        return layoutInflater.inflate(R.layout.workbench_module_exam_paper, null).apply {
            // Two-column grid with 16dp spacing converted to pixels.
            with(findViewById<RecyclerView>(R.id.workbench_module_exam_paper_grid_list)) {
                layoutManager = GridLayoutManager(this@WorkbenchFragment.context, 2)
                addItemDecoration(SpacingItemDecoration(requireContext().dipToPx(16f), 2))
                adapter = ExamPaperAdapter(requireContext(), list)
            }
        }
    }

    private fun createEmptyView(emptyHint: String, onInviteClick: (() -> Unit)? = null): View {
        return layoutInflater.inflate(R.layout.workbench_module_empty, null).apply {
            tv_workbench_module_empty_hint.text = emptyHint
            // If no callback is given, the invite button is hidden.
            onInviteClick?.run {
                tv_workbench_module_empty_invite_student_button.setOnClickListener {
                    onInviteClick()
                }
            } ?: run {
                tv_workbench_module_empty_invite_student_button.visibility = View.GONE
            }
        }
    }

    private fun createColumnsView(list: List<KingDistrictBean>?): View {
        return layoutInflater.inflate(R.layout.gridview_king_districty, null).apply {
            // Always returns a view, so callers can add it unconditionally. A null or empty list
            // just hides it.
            if (list == null || list.isEmpty()) {
                setVisibility(View.GONE)
            } else {
                setVisibility(View.VISIBLE)
                (findViewById<GridView>(R.id.gv_king_district)).adapter = KingDistrictAdapter(list, requireContext())
            }
        }
    }

    private fun createClassOverviewView(list: MutableList<ClassHourStatistics>): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_tab_workbench_class_overview, null).apply {
            // Keeps a reference for isOverviewScrollable. Each bind that builds an overview
            // replaces it.
            classOverviewView = (findViewById<HorizontalRecyclerView>(R.id.list_tab_workbench_course_overview)).apply {
                layoutManager = LinearLayoutManager(this@WorkbenchFragment.context, LinearLayoutManager.HORIZONTAL, false)
                val overviewAdapter = ClassHourStatisticsAdapter()
                adapter = overviewAdapter
                overviewAdapter.setNewInstance(list)
            }
        }
    }

    private fun createBannerView(workbenchBannerList: List<WorkbenchBannerBean>): View {
        return LayoutInflater.from(context).inflate(R.layout.view_fragment_home_banner_layout, null).apply {
            (findViewById<BYBannerView>(R.id.by_banner)).apply {
                setIntercept(true)
                // Registers the banner as an observer of this fragment's lifecycle before its
                // adapter is set.
                addBannerLifecycleObserver(this@WorkbenchFragment)
                        .setAdapter(HomeBannerAdapter(workbenchBannerList, requireContext()))
                setIndicator(CircleIndicator(requireContext()))
            }
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver and drops pending countdown ticks, so run cannot reload after
        // the fragment is destroyed.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(tabShowReceiver)
        }
        handler.removeCallbacks(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Broadcasts arriving after this point are ignored. A reload observes through
        // viewLifecycleOwner, which requires a view.
        viewAlive = false
    }

    lateinit var tabWorkbenchViewModel: WorkbenchViewModel

    override fun onResume() {
        // Every resume is tracked as a page view, including returns from other screens.
        EventTracker.trackEvent("workbench_pv")
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewAlive = true
        // Restores the last chosen institution, or 0 when none was stored.
        institutionId = StorageManager.getInstance().get("key_institution_id", 0) as Int

        val ptrHeader1 = BYPtrHeaderView(requireContext())
        tab_workbench_ptl_1.disableWhenHorizontalMove(true)
        tab_workbench_ptl_1.addPtrUIHandler(ptrHeader1)
        tab_workbench_ptl_1.setHeaderView(ptrHeader1)
        tab_workbench_ptl_1.setPtrHandler(object : PtrHandler {
            // Both refresh handlers also refetch the customer list, so a pull updates the agency
            // label as well as the workbench.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                observeCustomerList()
                reloadData()
            }

            // A pull starts only if the content can be pulled down, the overview list is not mid
            // horizontal scroll, the app bar is expanded within 5 px, and the scroll view is at
            // the top.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return if (PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)) {
                    !isOverviewScrollable() && appBarExpanded && scrolledToTop
                } else {
                    false
                }
            }
        })
        // The second container gets the same setup. bindWorkbenchData decides which container is
        // visible.
        val ptrHeader2 = BYPtrHeaderView(requireContext())
        tab_workbench_ptl_2.disableWhenHorizontalMove(true)
        tab_workbench_ptl_2.addPtrUIHandler(ptrHeader2)
        tab_workbench_ptl_2.setHeaderView(ptrHeader2)
        tab_workbench_ptl_2.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                observeCustomerList()
                reloadData()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return if (PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)) {
                    !isOverviewScrollable() && appBarExpanded && scrolledToTop
                } else {
                    false
                }
            }
        })
        tab_workbench_agency_switch.setOnClickListener { onAgencySwitchClick(it) }

        tab_workbench_content_loading.setOnRetryListener(object : BYLoadingView.OnRetryListener {
            override fun onRetry() {
                reloadData()
            }
        })
        context?.let {
            // Listens for the tab-show action, which triggers a reload while the view is alive.
            LocalBroadcastManager.getInstance(it).registerReceiver(tabShowReceiver, IntentFilter().apply {
                addAction("action_workbench_tab_show")
            })
        }
        // Initial loads. The customer fetch and the workbench fetch run side by side.
        observeCustomerList()
        reloadData()
    }

    // Updates the field and storage together. Callers such as AgencySwitchCallback call reloadData
    // separately.
    fun saveInstitutionId(institutionId: Int) {
        this.institutionId = institutionId
        StorageManager.getInstance().put("key_institution_id", this.institutionId)
    }

    private fun loadUserInfo() {
        val userEntity = UserManager.getUserEntity()
        val imageRequest = ImageLoader.fragmentBuilder(this)
        imageRequest.url(EnvConfig.toStaticUrl(userEntity?.avatarUrl ?: ""))
        imageRequest.placeholder(R.drawable.avatar_placeholder)
        imageRequest.cacheToDisk()
        imageRequest.height(25)
        imageRequest.into(tab_workbench_teacher_avatar)
        // 优先显示真实姓名，否则显示昵称
        val name = if (TextUtils.isEmpty(userEntity?.realName)) {
            userEntity?.nickName ?: ""
        } else {
            userEntity?.realName
        }
        tab_workbench_teacher_name.text = "你好，" + name
    }

    private fun onAgencySwitchClick(view: View?) {
        EventTracker.trackEvent("agency_switch_btn_clicked")
        // Without a cached list, the picker waits for a fetch and opens only if more than one
        // customer comes back. A single customer is simply applied by updateAgencySwitchView.
        if (customers == null) {
            tabWorkbenchViewModel.fetchOrgCustomerList().observe(viewLifecycleOwner, object : ApiErrorObserver<OrgCustomerList>() {
                override fun onData(data: OrgCustomerList?) {
                    updateAgencySwitchView(data?.customerList)
                    data?.let { it ->
                        it.customerList?.let {
                            customers = it
                            if (it.size > 1) {
                                showOrgSelectDialog(it.toList())
                            }
                        }
                    }
                }

                override fun onError(errCode: Int, errMessage: String) {

                }
            })
        } else {
            // With a cached list, the picker opens at once without refetching. A one-entry cache
            // shows nothing.
            val customers = customers!!
            if (customers.size > 1) {
                showOrgSelectDialog(customers)
            }
        }
    }

    // Shared entry point for the agency callback, the receiver, the retry button, pull-to-refresh
    // and the countdown.
    fun reloadData() {
        loadWorkbenchData()
    }

    override fun run() {
        // Schedules the next tick first, then cancels it once the count runs out. Example:
        // minDelay 300000 gives 300 ticks, and the reload fires on the 300th tick, about five
        // minutes later.
        handler.postDelayed(this, 1000)
        counts -= 1000
        if (counts <= 0) {
            handler.removeCallbacks(this)
            reloadData()
        }
    }

    private fun loadWorkbenchData() {
        // Each call observes the fetch result for the institutionId current at call time.
        tabWorkbenchViewModel.fetchWorkbenchData(institutionId).observe(viewLifecycleOwner, object : ApiErrorObserver<WorkbenchDataV2>() {
            // Refresh animations stop on any error. The frequent-operation code gets the same
            // loading status that a successful bind sets, and all other errors get a different
            // status.
            override fun onOtherError(errCode: Int, errMessage: String) {
                super.onOtherError(errCode, errMessage)
                tab_workbench_ptl_1.refreshComplete()
                tab_workbench_ptl_2.refreshComplete()
                if (errCode == ErrorCode.ERROR_OPERATION_FREQUENT.code) {
                    tab_workbench_content_loading.setLoadingStatus(11)
                } else {
                    tab_workbench_content_loading.setLoadingStatus(1)
                }
            }

            override fun onData(data: WorkbenchDataV2?) {
                // A null body gets its own loading status instead of an empty bind.
                if (data == null) {
                    tab_workbench_content_loading.setLoadingStatus(2)
                } else {
                    bindWorkbenchData(data)
                }
            }
        })
    }

    private fun getTabTitle(classSectionData: TabWorkbenchClassSectionData?, type: Int): String {
        var title = ""
        when (type) {
            1 -> {
                // A count appears in parentheses only when it is above zero. Three roll calls give
                // "待点名(3)" and none gives "待点名". Homework never shows a count, and unknown types
                // give an empty title.
                val mCount = classSectionData?.classSectionRollCallList?.size ?: 0
                title = "待点名" + if (mCount > 0) "($mCount)" else ""
            }
            2 -> {
                val mCount = classSectionData?.classSectionList?.size ?: 0
                title = "待上课" + if (mCount > 0) "($mCount)" else ""
            }
            3 -> {
                val mCount = classSectionData?.classSectionCommentList?.size ?: 0
                title = "待点评" + if (mCount > 0) "($mCount)" else ""
            }
            4 -> {
                title = "作业"
            }
        }
        return title
    }

    inner class WorkbenchTabShowReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Ignores broadcasts while there is no view, so nothing is reloaded into destroyed
            // views.
            if (!viewAlive) {
                return
            }
            val action = intent.action
            action?.let {
                when (it) {
                    "action_workbench_tab_show" -> {
                        reloadData()
                    }
                }
            }
        }
    }
}
