/*
 * Lets a user pick earlier class-section wares and attach them to the current class section, which
 * the classSectionId page parameter identifies. onCreate reads the page parameters and the
 * orientation, wires the views in initViews, then calls loadClassWares; showWares turns the
 * response into adapter data and, for teachers, an optional last-section header. Ticking items
 * through toggleWare fills scoreGroups, a keyword search narrows filteredScoreGroups for display,
 * and returning from an item's detail page can tick that item. Confirming sends the ticked ids
 * through the teacher or student add call, and onDestroy broadcasts whether that call succeeded.
 */
package com.evlevia.app.onlineClass.ui.online2

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.jalroria.lib.biz.network.BizLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DisplayUtils
import app.config2.getIntParam
import app.config2.getStringParam
import app.network.error.ApiErrorObserver
import app.media.util.ClassTimeUtils
import app.media.util.SchemeUrls
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import app.router2.UriRouter
import app.ui.dialog.LoadingDialog
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.biz.network.ErrorCode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evlevia.app.onlineClass.api.AddClassSectionWareBean
import com.evlevia.app.onlineClass.api.AddClassSectionWareBeanStudent
import com.evlevia.app.onlineClass.api.HistoryClassSectionGroupWare
import com.evlevia.app.onlineClass.api.HistoryClassSectionGroupWareListResponse
import com.jalroria.app.common.ui.BYLoadingView
import com.sankuai.waimai.router.common.DefaultUriRequest
import kotlin.properties.Delegates
import online.drariza.api.OnlineClassViewModel

/**
 * 历史课件选择页面
 */
class HistoryClassWarePageActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initViews and loadClassWares run, so every later use finds it
     * set.
     */
    private lateinit var onlineClassViewModel: OnlineClassViewModel

    // 是否添加成功，决定关闭页面时发送的广播
    private var scorePictureUploaded: Boolean = false

    // 跳转成绩组详情页的请求码
    private val REQUEST_CODE_TO_SCORE_IMAGE = 123
    /**
     * Item whose detail page was opened last; onActivityResult reads it to tick that item, then
     * clears it.
     */
    private var pendingScoreGroup: HistoryClassSectionGroupWare? = null
    private var adapter: HistoryClassWareAdapter? = null
    private var historyResponse: HistoryClassSectionGroupWareListResponse? = null
    /**
     * Cached header view built by createLastSectionView; it stays null unless showWares adds the
     * header.
     */
    private var lastSectionView: View? = null
    /**
     * Child of the header whose selected state the confirm button reads as the "last section"
     * choice; when there is no header it stays null and that choice counts as not selected.
     */
    private var lastSectionLayout: View? = null

    /**
     * Set from onlineClassType in onCreate; 1 switches titles and empty texts to the material
     * wording, and any other value keeps the score wording.
     */
    var classType: Int = 0

    /**
     * Delegates.notNull throws if this is read before onCreate assigns it.
     */
    var classSectionId: Int by Delegates.notNull()

    var customerId: Int by Delegates.notNull()

    private var targetUrl = ""

    /**
     * Ticked items in the order they were ticked; getSelectedIds sends their ids in this order.
     */
    private val scoreGroups = ArrayList<HistoryClassSectionGroupWare>()
    /**
     * Full list from the last successful response; the search filter always starts from this list.
     */
    private var allScoreGroups: List<HistoryClassSectionGroupWare> = ArrayList()
    /**
     * The list the adapter displays; the search filter clears it and refills it in place rather
     * than handing the adapter a new list.
     */
    private var filteredScoreGroups: MutableList<HistoryClassSectionGroupWare> = ArrayList()

    /**
     * Starts true and only onCreate sets it to false, when the landscape parameter is not "1".
     */
    private var isLandscape: Boolean = true;

    /**
     * Returns true only in portrait; in landscape, initViews adds the status-bar padding itself.
     */
    override fun isContentInsetEnabled(): Boolean {
        return !isLandscape
    }

    private fun toggleWare(ware: HistoryClassSectionGroupWare) {
        if (scoreGroups.size >= Int.MAX_VALUE && !ware.checked) {
            Toast.makeText(this, "最多选择5组", Toast.LENGTH_SHORT).show()
            return
        }
        // Flips the item's own flag and keeps scoreGroups in step, so an item is in the list
        // exactly while it is checked; the full refresh redraws its select icon.
        ware.checked = !ware.checked
        if (ware.checked) {
            scoreGroups.add(ware)
        } else {
            scoreGroups.remove(ware)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun getSelectedIds(): List<Int> {
        return scoreGroups.map { it.id }.toList()
    }

    private fun loadClassWares() {
        // Observes a fresh request on each call, so the retry listener can call this again after a
        // failure.
        onlineClassViewModel.getHistoryClassSectionGroupWares(classSectionId).observe(
            this,
            object : ApiErrorObserver<HistoryClassSectionGroupWareListResponse>() {

                override fun onData(response: HistoryClassSectionGroupWareListResponse?) {
                    historyResponse = response
                    showWares()
                }

                override fun handleGeneralError(errorCode: Int, errorMessage: String?) {
                    super.handleGeneralError(errorCode, errorMessage)
                    // An operation-frequent error sets the same status value, 11, that showWares
                    // sets when data arrives; every other error sets 1.
                    findViewById<BYLoadingView>(ViewIds.history_class_ware_loading).setLoadingStatus(
                        if (errorCode == ErrorCode.ERROR_OPERATION_FREQUENT.code) {
                            11
                        } else {
                            1
                        }
                    )
                }
            })

    }

    /**
     * Builds the header once and returns the cached view on later calls.
     */
    private fun createLastSectionView(): View {
        if (lastSectionView != null) {
            return lastSectionView!!
        }
        lastSectionView = layoutInflater.inflate(LayoutRes.last_class_classwarre, null)
        lastSectionLayout = lastSectionView!!.findViewById(ViewIds.ll_last_section)
        val view: ImageView = lastSectionView!!.findViewById(ViewIds.img_last_select)
        val textView: TextView = lastSectionView!!.findViewById(ViewIds.tv_last_class_data)
        textView.text = if (classType == 1) "上节课资料" else "上节课曲谱"
        view.isSelected = false
        // Each tap flips both the icon and the surrounding layout; only the layout's state is sent
        // with the request.
        view.setOnClickListener {
            view.isSelected = !view.isSelected
            lastSectionLayout!!.isSelected = view.isSelected
        }
        return lastSectionView!!
    }

    private fun initViews() {
        // Only classType 1 changes the title and the initial empty text; other types keep the
        // texts the layout provides.
        if (classType == 1) {
            findViewById<TextView>(ViewIds.tv_title).text = "选择历史资料"
            findViewById<TextView>(ViewIds.tv_tab_workbench_class_section_empty_text).text =
                "暂无历史资料"
        }

        findViewById<ImageView>(ViewIds.activity_history_class_ware_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<BYLoadingView>(ViewIds.history_class_ware_loading).setOnRetryListener(object :
            BYLoadingView.OnRetryListener {
            override fun onRetry() {
                loadClassWares()
            }
        })


        // Ids and the header choice are read when the button is tapped, so ticking and unticking
        // before that is free.
        findViewById<TextView>(ViewIds.bt_history_score_group_add_confirm).setOnClickListener {

            val ids = getSelectedIds();
            // An empty id list is accepted only if the last-section header is selected, which can
            // only happen for a teacher; a student with nothing ticked always gets the toast.
            if (ids.isNullOrEmpty()) {
                if (lastSectionLayout?.isSelected != true) {
                    Toast.makeText(this, "未选择", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            LoadingDialog.show(this)

            // Teachers send the ids plus a 1 or 0 flag for the last-section choice; students send
            // the ids in a different slot and no such flag.
            val bean: BizLiveData<Any> = if (ClassTimeUtils.isTeacher()) {
                onlineClassViewModel.addClassSectionWare(
                    AddClassSectionWareBean(
                        classSectionId,
                        null,
                        ids,
                        null,
                        if (lastSectionLayout?.isSelected == true) 1 else 0
                    )
                )
            } else {
                onlineClassViewModel.addClassSectionWareStudent(
                    AddClassSectionWareBeanStudent(
                        classSectionId,
                        null,
                        null,
                        null,
                        ids,
                        null
                    )
                )
            }
            bean.observe(this, object : ApiErrorObserver<Any>() {
                // Sets the flag before finish so the broadcast sent from onDestroy reports
                // success; targetUrl is opened only after a successful add.
                override fun onData(isSuccess: Any?) {
                    LoadingDialog.dismiss()
                    scorePictureUploaded = true
                    finish()

                    // 打开目标链接
                    if (targetUrl.isNotEmpty()) {
                        UriRouter.openUri(this@HistoryClassWarePageActivity, targetUrl)
                    }
                }

                // On failure the dialog is dismissed and the page stays open, so the user can
                // confirm again.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    LoadingDialog.dismiss()
                }

            })

        }

        findViewById<EditText>(ViewIds.et_history_class_ware_search).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Typing does nothing until a non-empty list has loaded, because allScoreGroups only
            // changes then.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (allScoreGroups.isEmpty()) {
                    return
                }
                val keyword =
                    findViewById<EditText>(ViewIds.et_history_class_ware_search).text.trim()
                filteredScoreGroups.clear()
                if (keyword.isEmpty()) {
                    findViewById<ImageView>(ViewIds.iv_history_class_ware_search_key_clear).visibility =
                        View.GONE
                    filteredScoreGroups.addAll(allScoreGroups)
                } else {
                    findViewById<ImageView>(ViewIds.iv_history_class_ware_search_key_clear).visibility =
                        View.VISIBLE
                    allScoreGroups.forEach {
                        // Plain case-sensitive substring match on groupName; items with a null
                        // name never match. For example, the keyword "Op" matches "Opus 1" but not
                        // "opus 2".
                        if (it.groupName?.contains(keyword) == true) {
                            filteredScoreGroups.add(it)
                        }
                    }
                }
                updateEmptyState()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        findViewById<ImageView>(ViewIds.iv_history_class_ware_search_key_clear).setOnClickListener {
            findViewById<EditText>(ViewIds.et_history_class_ware_search).setText("")
        }

        // 初始强制横屏时，为内容顶部留出状态栏高度
        if (isLandscape) {
            val root = findViewById<View>(android.R.id.content) as ViewGroup
            // Posted so the content view already exists; its top padding is replaced by the
            // status-bar height, and the other sides keep their values.
            root.post {
                val contentView = root.getChildAt(0) ?: return@post
                val statusBarHeight = DisplayUtils.DeviceIdHelper.getStatusBarHeight(this)
                contentView.setPadding(
                    contentView.paddingLeft,
                    statusBarHeight,
                    contentView.paddingRight,
                    contentView.paddingBottom
                )
            }
        }
    }

    /**
     * Refreshes the adapter from the list the filter just rebuilt, then swaps between the list and
     * the empty panel.
     */
    private fun updateEmptyState() {
        adapter?.notifyDataSetChanged()
        if (filteredScoreGroups.isNullOrEmpty()) {
            findViewById<LinearLayout>(ViewIds.ll_history_score_group_content).visibility =
                View.GONE
            findViewById<LinearLayout>(ViewIds.ll_history_score_group_empty).visibility =
                View.VISIBLE

            // Empty after a search shows the search wording: classType 1 gets the material text,
            // and every other value gets the score text.
            findViewById<TextView>(ViewIds.tv_tab_workbench_class_section_empty_text).text =
                when (classType) {
                    0 -> "暂无搜索曲谱"
                    1 -> "暂无搜索资料"
                    else -> "暂无搜索曲谱"
                }
        } else {
            findViewById<LinearLayout>(ViewIds.ll_history_score_group_content).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_history_score_group_empty).visibility =
                View.GONE
        }
    }

    inner class HistoryClassWareAdapter :
        BaseQuickAdapter<HistoryClassSectionGroupWare, BaseViewHolder>(
            LayoutRes.layout_online_class_history_class_ware_item, null
        ) {
        override fun convert(holder: BaseViewHolder, item: HistoryClassSectionGroupWare) {
            val content: View =
                holder.getView(ViewIds.tv_online_class_history_class_ware_item_content)
            val nameView: TextView =
                holder.getView(ViewIds.tv_online_class_history_class_ware_item_name)
            val bookName: TextView = holder.getView(ViewIds.tv_online_class_book_name)
            val selectedFlag: ImageView =
                holder.getView(ViewIds.online_class_history_class_ware_item_select_flag)

            nameView.text = item.groupName
            selectedFlag.isSelected = item.checked
            // A missing or empty book name falls back to the formatted createTime followed by the
            // upload label.
            bookName.text = if (item.bookName.isNullOrEmpty()) {
                "${ClassTimeUtils.formatCreateTime(item.createTime!!)}  上传"
            } else item.bookName


            // Tapping the row opens the detail page and remembers the item, so a matching result
            // can tick it later.
            content.setOnClickListener {
                pendingScoreGroup = item
                val request = DefaultUriRequest(
                    this@HistoryClassWarePageActivity,
                    SchemeUrls.getImageDetailUrl()
                )
                request.putExtra("groupId", item.id.toString())
                request.putExtra("groupName", item.groupName)
                // The request code lets onActivityResult tell this result apart from others.
                request.activityRequestCode(REQUEST_CODE_TO_SCORE_IMAGE)
                UriRouter.openRequest(request)
            }

            // Only the select icon ticks or unticks; the rest of the row opens the detail page
            // instead.
            selectedFlag.setOnClickListener {
                toggleWare(item)
            }
        }
    }


    private fun showWares() {
        // Sets the status to 11 whether or not the list is empty; the empty panel is shown
        // separately below.
        findViewById<BYLoadingView>(ViewIds.history_class_ware_loading).setLoadingStatus(11)

        val lastWareExist = historyResponse?.isLastClassSectionWareExist ?: false
        val wareList = historyResponse?.dataList
        if (wareList.isNullOrEmpty()) {
            findViewById<LinearLayout>(ViewIds.ll_history_score_group_content).visibility =
                View.GONE
            findViewById<LinearLayout>(ViewIds.ll_history_score_group_empty).visibility =
                View.VISIBLE
        } else {
            // On a non-empty response both lists are filled; with an empty or null list,
            // allScoreGroups stays empty and search stays inactive.
            allScoreGroups = wareList
            filteredScoreGroups.addAll(wareList)
            findViewById<LinearLayout>(ViewIds.ll_history_score_group_content).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_history_score_group_empty).visibility =
                View.GONE
            findViewById<RecyclerView>(ViewIds.rv_history_score_group).layoutManager =
                LinearLayoutManager(this)
            adapter = HistoryClassWareAdapter()

            // The last-section header appears only for a teacher and only when the response marks
            // a last-section ware as existing.
            if (lastWareExist && ClassTimeUtils.isTeacher()
            ) {
                adapter!!.addHeaderView(createLastSectionView())
            }

            findViewById<RecyclerView>(ViewIds.rv_history_score_group).adapter = adapter

            // The adapter gets filteredScoreGroups itself, and the search filter later rewrites
            // that same list.
            adapter?.setNewData(filteredScoreGroups)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the detail request with actionFlag 2 ticks the item; any other OK
        // result for that request just clears the pending item.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_SCORE_IMAGE) {
            if (data?.getIntExtra(
                    "actionFlag",
                    0
                ) == 2
            ) {
                val group = pendingScoreGroup
                // The checked test matters because toggleWare flips the flag; without it, an item
                // that was already ticked would be unticked.
                if (group != null && !group.checked) {
                    toggleWare(group)
                }
            }
            // A result that is not OK leaves pendingScoreGroup as it is; the next row tap
            // overwrites it.
            pendingScoreGroup = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 判断带过来的是否是横屏
        requestedOrientation = if ((getStringParam(this@HistoryClassWarePageActivity, "landscape")
                ?: "") == "1"
        ) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            //竖屏
            isLandscape = false// 不是横屏
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        onlineClassViewModel = ViewModelProvider(this).get(OnlineClassViewModel::class.java)

        // A missing parameter gives -1, while a value that is not numeric makes toInt throw a
        // NumberFormatException.
        classSectionId = getStringParam(this, "classSectionId")?.toInt() ?: -1
        customerId = getStringParam(this, "customerId")?.toInt() ?: -1

        targetUrl = getStringParam(this, "targetUrl") ?: ""
        classType = getIntParam(this, "onlineClassType", 0)

        // The content view must be set before initViews, because initViews looks up every view by
        // id.
        setContentView(LayoutRes.activity_online_class_history_class_ware_page)

        initViews()
        loadClassWares()
    }

    override fun onDestroy() {
        // Sends the broadcast before calling super, so every destroy of the page reports the
        // result once.
        sendUploadBroadcast()
        super.onDestroy()

    }

    // 发送上传结果广播
    private fun sendUploadBroadcast() {
        var intent: Intent
        // The action is chosen only by whether the add call succeeded: success sends
        // UploadScorePicture, and back, the back button or a failed call sends UploadScoreCancel.
        if (scorePictureUploaded) {
            intent = Intent("UploadScorePicture")

        } else intent = Intent("UploadScoreCancel")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

}
