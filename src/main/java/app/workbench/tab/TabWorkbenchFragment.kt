/*
 * Shows one workbench tab as a list: tab types 1 and 2 list class sections to call roll on or to
 * teach, type 3 lists sections to review, and type 4 pages homework from the view model. The
 * companion factories put the tab type, the short-name flag and either a section list or a
 * homework filter into the arguments. onCreate reads those arguments back, and onViewCreated then
 * picks which list to build. Section tabs show only the list they were given and are refreshed
 * through updateTabData. The homework tab fetches pages of 20, keeping loadedCount as the next
 * offset and homeworkRequestId to ignore replies to a filter that has since changed.
 */
package app.workbench.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.homework.ViewIds
import app.media.util.SchemeUrls
import com.sankuai.waimai.router.common.DefaultUriRequest
import app.network.error.ApiErrorObserver
import app.router2.UriRouter
import app.workbench.adapter.CourseSectionAdapter
import app.workbench.adapter.CourseTodoAdapter
import app.workbench.adapter.HomeworkItemAdapter
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.bean.home.workbench.ClassSection
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchHomeworkData
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchHomeworkItemBean

class TabWorkbenchFragment : Fragment() {
    /**
     * Stays null only when no arguments were set, and then onViewCreated builds no list at all.
     */
    private var tabType: Int? = null
    /**
     * updateTabData edits this list in place, so when the arguments held no list, later updates
     * have nowhere to copy into and the tab stays empty.
     */
    private var tabData: ArrayList<ClassSection>? = null
    private var showShortName = false
    private lateinit var tabWorkbenchViewModel: WorkbenchViewModel
    private var homeworkAdapter: HomeworkItemAdapter? = null
    /**
     * Built on the first non-empty list for tabs 1 and 2 and reused afterwards, so later updates
     * swap its data rather than create a new adapter.
     */
    private var classSectionAdapter: CourseTodoAdapter? = null
    /** The workbench's handler of a row's upload buttons, which the pager hands to its class-section tabs. */
    var uploadHandler: ((View, Int, Int) -> Unit)? = null
    /**
     * Offset for the next homework request: zero means the reply replaces the list, above zero
     * means it is appended. For example, a first page of 20 sets it to 20, so load-more then asks
     * from offset 20.
     */
    private var loadedCount = 0 // 已加载数量
    /**
     * Raised by each reload; a reply is applied only while the id captured when it was requested
     * still matches.
     */
    private var homeworkRequestId = 0 // 当前筛选的请求代号
    /**
     * When arguments exist, Bundle.getInt gives 0 for a missing key, so section instances end up
     * with 0 rather than -1.
     */
    private var homeworkSelectType = -1 // 作业的筛选类型
    private var homeworkItems: ArrayList<TabWorkbenchHomeworkItemBean> = ArrayList()
    override fun onCreate(mSavedInstanceState: Bundle?) {
        super.onCreate(mSavedInstanceState)
        if (arguments != null) {
            tabType = requireArguments().getInt("tabType")
            tabData = requireArguments().getParcelableArrayList("tabData")
            showShortName = requireArguments().getBoolean("showShortName")
            // 作业
            homeworkSelectType = requireArguments().getInt("homeworkSelectType")
        }
        // Scoped to this fragment, so each tab gets its own view model.
        tabWorkbenchViewModel = ViewModelProvider(this).get(WorkbenchViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tab_workbench_tab_item_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All tab types share this recycler, so its layout manager is set before any branch
        // assigns an adapter.
        requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).layoutManager = LinearLayoutManager(context)
        when (tabType) {
            1, 2 -> showCourseList() // 上课或点名
            3 -> showReviewList() // 点评
            4 -> {
                // 作业
                homeworkAdapter = HomeworkItemAdapter(homeworkItems, homeworkSelectType)
                homeworkAdapter!!.loadMoreModule.isEnableLoadMore = true
                homeworkAdapter!!.removeAllHeaderView()
                // Reaching the end of the list calls loadData with the current loadedCount and
                // filter, which fetches the next page.
                homeworkAdapter!!.loadMoreModule.setOnLoadMoreListener { this@TabWorkbenchFragment.loadData() }
                requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).adapter = homeworkAdapter
                // The first page goes through the same reset path used when the filter changes.
                reloadWithSelectType(homeworkSelectType)
            }
        }
    }

    private fun loadData() {
        // Captured so that the callbacks can tell whether a newer reload began while this request
        // was in flight.
        val requestId = homeworkRequestId
        // Asks for 20 items starting at loadedCount under the current filter, observed against the
        // view's lifecycle.
        tabWorkbenchViewModel.getHomeworkData(loadedCount, 20, homeworkSelectType)
                .observe(viewLifecycleOwner, object : ApiErrorObserver<TabWorkbenchHomeworkData>() {
                    override fun onData(data: TabWorkbenchHomeworkData?) {
                        // A null body or an outdated request id leaves the list and the offset
                        // untouched.
                        if (data != null && requestId == homeworkRequestId) {
                            // First page of a reload: the old rows are cleared first, so rows from
                            // a previous filter are not shown.
                            if (loadedCount == 0) {
                                if (homeworkAdapter != null) {
                                    val data = homeworkAdapter?.data
                                    data?.clear()
                                }
                                // An empty first page shows the filter's empty text: 0 is homework
                                // still to assign, 1 is homework already assigned, and any other
                                // value gets a generic message.
                                if (data.dataList == null || data.dataList.isEmpty()) {
                                    // 没有作业
                                    requireView().findViewById<TextView>(ViewIds.tv_tab_workbench_class_section_empty_text).text = when (homeworkSelectType) {
                                        0 -> "近两天暂无待布置作业课程"
                                        1 -> "近两天暂无已布置作业课程"
                                        else -> "没有数据"
                                    }
                                    requireView().findViewById<LinearLayout>(ViewIds.ll_tab_workbench_class_section_empty).visibility = View.VISIBLE
                                    homeworkAdapter?.notifyDataSetChanged()
                                } else {
                                    requireView().findViewById<LinearLayout>(ViewIds.ll_tab_workbench_class_section_empty).visibility = View.GONE
                                    requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).visibility = View.VISIBLE
                                    // The page replaces homeworkItems and loadedCount grows by its
                                    // size, for example 0 + 20 = 20.
                                    homeworkItems.clear()
                                    homeworkItems.addAll(data.dataList)
                                    loadedCount += homeworkItems.size
                                    homeworkAdapter?.setList(homeworkItems)
                                }
                                // No more data ends load-more so the footer stops requesting;
                                // otherwise it is re-armed for the next scroll.
                                if (!data.hasMore) {
                                    homeworkAdapter?.loadMoreModule?.let { it.loadMoreEnd() }
                                } else {
                                    homeworkAdapter?.loadMoreModule?.loadMoreComplete()
                                }
                            } else {
                                // Later pages are appended and advance the offset; an empty page
                                // leaves the offset unchanged, and only hasMore decides whether
                                // paging goes on.
                                if (data.dataList != null && !data.dataList.isEmpty()) {
                                    loadedCount += data.dataList.size
                                    homeworkAdapter?.addData(data.dataList)
                                }
                                if (!data.hasMore) {
                                    homeworkAdapter?.loadMoreModule?.let { it.loadMoreEnd() }
                                } else {
                                    homeworkAdapter?.loadMoreModule?.loadMoreComplete()
                                }
                            }
                        }
                    }

                    override fun onOtherError(code: Int, message: String?) {
                        // Applies the same staleness check as onData.
                        if (requestId != homeworkRequestId) return
                        // A failed first page shows the empty panel with the filter's text, while
                        // a failed later page puts the load-more footer into its failed state.
                        if (loadedCount == 0) {
                            requireView().findViewById<TextView>(ViewIds.tv_tab_workbench_class_section_empty_text).text = when (homeworkSelectType) {
                                0 -> "近两天暂无待布置作业课程"
                                1 -> "近两天暂无已布置作业课程"
                                else -> "没有数据"
                            }
                            requireView().findViewById<LinearLayout>(ViewIds.ll_tab_workbench_class_section_empty).visibility = View.VISIBLE
                        } else {
                            homeworkAdapter?.loadMoreModule?.loadMoreFail()
                        }
                    }
                })
    }

    /**
     * 按类别重新加载
     *
     * @param type 作业类别
     */
    fun reloadWithSelectType(type: Int) {
        // The order matters: the filter is set before loadData reads it, the id is raised so
        // replies to the old filter are dropped, and the offset is reset so the reply replaces the
        // list. For example, switching from 0 to 1 while request 3 is pending makes the id 4, and
        // the late reply to 3 is ignored. It reaches the view's lifecycle, so call it only while
        // the view exists.
        homeworkSelectType = type
        homeworkRequestId++
        loadedCount = 0
        loadData()
    }

    private fun showReviewList() {
        // The empty panel is hidden first, so a refresh that brings data clears an earlier empty
        // state.
        requireView().findViewById<LinearLayout>(ViewIds.ll_tab_workbench_class_section_empty).visibility = View.GONE
        if (tabData == null || tabData!!.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.tv_tab_workbench_class_section_empty_text).text = "近两天暂无待点评课程"
            requireView().findViewById<LinearLayout>(ViewIds.ll_tab_workbench_class_section_empty).visibility = View.VISIBLE
            // An empty adapter replaces any previous one, so rows from an earlier list are not
            // left on screen.
            requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).adapter = CourseSectionAdapter(ArrayList(), 3, requireContext(), showShortName)
        } else {
            requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).adapter = CourseSectionAdapter(tabData!!, 3, requireContext(), showShortName)
        }
    }

    private fun showCourseList() {
        requireView().findViewById<LinearLayout>(ViewIds.ll_tab_workbench_class_section_empty).visibility = View.GONE
        if (tabData == null || tabData!!.isEmpty()) {
            // Tab 1 gets the text for no sections awaiting roll call in the last two days; tab 2
            // gets the text for none awaiting class.
            requireView().findViewById<TextView>(ViewIds.tv_tab_workbench_class_section_empty_text).text = if (tabType != null && tabType == 1) {
                "近两天暂无待点名课程"
            } else {
                "近两天暂无待上课课程"
            }
            requireView().findViewById<LinearLayout>(ViewIds.ll_tab_workbench_class_section_empty).visibility = View.VISIBLE
            // tabType is 1 or 2 on this path, so the non-null assertion holds; this empty adapter
            // is not stored in classSectionAdapter.
            requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).adapter = CourseTodoAdapter(ArrayList(), requireContext(), showShortName, tabType!!)
        } else {
            requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).visibility = View.VISIBLE
            // The first non-empty list creates the adapter, and each later call only replaces its
            // section list.
            if (classSectionAdapter == null) {
                classSectionAdapter = CourseTodoAdapter(tabData!!, requireContext(), showShortName, tabType!!)
            } else {
                classSectionAdapter!!.setClassSectionList(tabData!!)
            }
            // Tab type 2 handles the score-upload buttons itself: it opens the album route with the
            // section, customer and class type, role 0, and from "section_list". The roll-call tab
            // takes the workbench's handler.
            if (tabType == 2) {
                classSectionAdapter!!.setActionListener { view, classSectionId, customerId, onlineClassType ->
                    when (view.id) {
                        R.id.tv_upload_score0, R.id.tv_upload_score1 -> {
                            val request = DefaultUriRequest(requireActivity(), SchemeUrls.getOpenAlbumUrl())
                            request.putExtra("classSectionId", classSectionId.toString())
                            request.putExtra("customerId", customerId.toString())
                            request.putExtra("role", 0)
                            request.putExtra("from", "section_list")
                            request.putExtra("onlineClassType", onlineClassType)
                            UriRouter.startUri(request)
                        }
                    }
                }
            } else {
                // The listener is attached only if uploadHandler is already set when the list is
                // shown; the handler receives the view, section id and customer id, and the online
                // class type is dropped.
                uploadHandler?.let { handler -> classSectionAdapter!!.setActionListener { view, classSectionId, customerId, _ -> handler(view, classSectionId, customerId) } }
            }
            // Assigned on every call, so a list that was empty before gets the reused adapter
            // back.
            requireView().findViewById<RecyclerView>(ViewIds.tab_workbench_tab_item_course_list).adapter = classSectionAdapter
        }
    }

    /**
     * Replaces the contents of tabData in place and then rebuilds the section list; a null
     * argument empties it, which shows the empty panel. The homework tab ignores this, and the
     * view must exist because the rebuild uses requireView.
     */
    fun updateTabData(classSectionList: ArrayList<ClassSection>?) {
        tabData?.clear()
        tabData?.addAll(classSectionList ?: ArrayList())
        when (tabType) {
            1, 2 -> showCourseList()
            3 -> showReviewList()
        }
    }

    companion object {
        /**
         * This puts the same arguments as newCommentInstance.
         */
        fun newClassSectionInstance(tabType: Int, showShortName: Boolean, tabData: ArrayList<ClassSection>?): TabWorkbenchFragment {
            val fragment = TabWorkbenchFragment()
            val args = Bundle()
            args.putInt("tabType", tabType)
            args.putParcelableArrayList("tabData", tabData)
            args.putBoolean("showShortName", showShortName)
            fragment.arguments = args
            return fragment
        }

        /**
         * 布置作业的实例化方法
         * @param tabType 菜单类型
         * @param homeworkSelectType 作业类别
         * @param showShortName 是否展示简称
         * @return fragment的新实例
         */
        fun newHomeworkInstance(tabType: Int, homeworkSelectType: Int, showShortName: Boolean): TabWorkbenchFragment {
            // No section list is put here, so tabData stays null for homework tabs.
            val fragment = TabWorkbenchFragment()
            val args = Bundle()
            args.putInt("tabType", tabType)
            args.putInt("homeworkSelectType", homeworkSelectType)
            args.putBoolean("showShortName", showShortName)
            fragment.arguments = args
            return fragment
        }

        /**
         * 非布置作业的实例化方法
         * @param tabType 菜单类型
         * @param tabData 数据
         * @param showShortName 是否展示简称
         * @return fragment的新实例
         */
        fun newCommentInstance(tabType: Int, showShortName: Boolean, tabData: ArrayList<ClassSection>?): TabWorkbenchFragment {
            val fragment = TabWorkbenchFragment()
            val args = Bundle()
            args.putInt("tabType", tabType)
            args.putParcelableArrayList("tabData", tabData)
            args.putBoolean("showShortName", showShortName)
            fragment.arguments = args
            return fragment
        }
    }
}
