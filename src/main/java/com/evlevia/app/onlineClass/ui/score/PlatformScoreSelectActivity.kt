/*
 * Shows the scores of one book, lets the user tick some, and submits them in one batch to a class
 * section. onCreate reads the launch parameters and orientation, then loadBookDetail fetches the
 * book, and showBookDetail renders it into a list driven by ScoreAdapter. Ticks flow through
 * toggleItem into selectedItems, either from a row's flag or from the image detail screen via
 * pendingItem and onActivityResult. A successful submit broadcasts the result, routes onward and
 * closes this screen.
 */
package com.evlevia.app.onlineClass.ui.score

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.client.app.onlineclass.R
import app.media.util.SchemeUrls
import app.ui.dialog.LoadingDialog
import app.onlineclass.book.PlatformScoreLibraryViewModel
import app.config2.getStringParam
import app.network.error.ApiErrorObserver
import app.router2.UriRouter
import app.common.util.DisplayUtils
import com.sankuai.waimai.router.common.DefaultUriRequest
import kotlin.properties.Delegates

class PlatformScoreSelectActivity : BaseActivity() {

    /**
     * Delegates.notNull throws IllegalStateException if read before it is set; onCreate always
     * assigns these, falling back to -1 (or 0 for studentId) when a parameter is absent.
     */
    private var bookId: Int by Delegates.notNull()
    private var customerId: Int by Delegates.notNull()
    private var classSectionId: Int by Delegates.notNull()
    private var studentId: Int by Delegates.notNull()
    /**
     * The value onlineClassDetail selects the landscape layout and the teacher-detail route after
     * submitting.
     */
    private var from: String = ""

    private var scoreAdapter: ScoreAdapter? = null
    /**
     * Holds the same instances the adapter shows, so an item's checked flag and its membership
     * here must change together, which toggleItem does.
     */
    private val selectedItems = mutableListOf<ScoreItem>()
    /**
     * Row whose image detail screen was opened last; onActivityResult consumes and clears it.
     */
    private var pendingItem: ScoreItem? = null
    /**
     * Set to true only after a successful batch add; sendUploadBroadcast reads it to pick the
     * action.
     */
    private var pictureUploaded = false
    /**
     * Defaults to landscape; onCreate clears it for any launch source other than
     * onlineClassDetail.
     */
    private var isLandscape = true

    private lateinit var libraryViewModel: PlatformScoreLibraryViewModel

    /**
     * Insets are off in landscape, where onCreate instead pads the root view by the status bar
     * height.
     */
    override fun isContentInsetEnabled(): Boolean = !isLandscape

    /**
     * Recomputed on every read, so it reflects the ticks at the moment the confirm button is
     * tapped.
     */
    private val selectedIds: List<Int> get() = selectedItems.map { it.id }

    private fun toggleItem(item: ScoreItem) {
        if (selectedItems.size >= Int.MAX_VALUE && !item.checked) {
            Toast.makeText(this, "最多选择5组", Toast.LENGTH_SHORT).show()
            return
        }
        // Flipping the flag on the shared instance makes the next bind show the new state, and
        // adding or removing that same instance keeps selectedItems in step with the rows.
        val newChecked = !item.checked
        item.checked = newChecked
        if (newChecked) selectedItems.add(item) else selectedItems.remove(item)
        // Rebinds every row, including a row that is off screen when this runs from
        // onActivityResult.
        scoreAdapter?.notifyDataSetChanged()
    }

    private fun loadBookDetail() {
        libraryViewModel.getBookDetail(bookId).observe(this,
            object : ApiErrorObserver<BookDetailBean>() {
                // Receives a null bean as well as a loaded one; showBookDetail handles both.
                override fun onData(data: BookDetailBean?) { showBookDetail(data) }
            })
    }

    private fun sendUploadBroadcast() {
        // Its only caller sets pictureUploaded first, so the picture action is the one sent.
        val intent = if (pictureUploaded) Intent("UploadScorePicture") else Intent("UploadScoreCancel")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun showBookDetail(bean: BookDetailBean?) {
        // A null bean, or null or empty scores, shows the empty view instead of the list; the
        // title falls back to empty text.
        val scoreList = bean?.scores
        findViewById<TextView>(R.id.tv_title).text = bean?.bookName ?: ""

        if (scoreList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_history_score_group_content).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_history_score_group_empty).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_history_score_group_content).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_history_score_group_empty).visibility = View.GONE

            val rv = findViewById<RecyclerView>(R.id.rv_history_score_group)
            rv.layoutManager = LinearLayoutManager(this@PlatformScoreSelectActivity)
            // A fresh adapter is made on each load, while selectedItems is left as it was.
            scoreAdapter = ScoreAdapter()
            rv.adapter = scoreAdapter
            scoreAdapter?.setList(scoreList)

            // The confirm handler is attached only when there are scores, so the empty state has
            // no submit path.
            findViewById<TextView>(R.id.bt_history_score_group_add_confirm).setOnClickListener {
                val ids = selectedIds
                if (ids.isNotEmpty()) {
                    // Both onData and onError dismiss this dialog.
                    LoadingDialog.show(this@PlatformScoreSelectActivity)
                    libraryViewModel.addBatchScores(
                        BatchScoreAddClassSectionWare(bookId, classSectionId, ids, studentId)
                    ).observe(this@PlatformScoreSelectActivity, object : ApiErrorObserver<Any>() {
                        override fun onData(data: Any?) {
                            LoadingDialog.dismiss()
                            pictureUploaded = true
                            sendUploadBroadcast()
                            // Launches from onlineClassDetail return to the teacher detail route;
                            // every other source goes to the album URL.
                            val target = if (from == "onlineClassDetail")
                                "example-app://onlineclass/teacherDetail"
                            else SchemeUrls.getOpenAlbumUrl()
                            val req = DefaultUriRequest(this@PlatformScoreSelectActivity, target)
                            // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in
                            // the task is kept, activities above it are closed, and it gets the
                            // intent through onNewIntent rather than being recreated.
                            req.setIntentFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                            UriRouter.openRequest(req)
                            finish()
                        }

                        override fun onError(code: Int, message: String?) {
                            LoadingDialog.dismiss()
                        }
                    })
                } else {
                    Toast.makeText(this@PlatformScoreSelectActivity, "未选择", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The back button is wired in both the empty and the list states.
        findViewById<ImageView>(R.id.activity_history_class_ware_back)
            .setOnClickListener { onBackPressed() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 123 is the request code the adapter uses when it opens the image detail screen.
        if (resultCode == RESULT_OK && requestCode == 123) {
            val actionFlag = data?.getIntExtra("actionFlag", 0) ?: 0
            // An actionFlag of 2 ticks the pending item only if it is not ticked yet, so it never
            // unticks; e.g. unticked item 7 with actionFlag 2 ends up in selectedItems.
            if (actionFlag == 2 && pendingItem != null && !pendingItem!!.checked) {
                toggleItem(pendingItem!!)
            }
            // Cleared after every OK result with this code, so a later result cannot act on a
            // stale row.
            pendingItem = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        from = getStringParam(this, "from") ?: ""
        // Orientation and isLandscape are settled before super.onCreate, so isContentInsetEnabled
        // gives its final answer from its first call.
        if (from == "onlineClassDetail") {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else {
            isLandscape = false
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        super.onCreate(savedInstanceState)

        libraryViewModel = ViewModelProvider(this).get(PlatformScoreLibraryViewModel::class.java)

        // A non-numeric parameter makes toInt throw NumberFormatException; an absent one yields
        // the fallback.
        classSectionId = getStringParam(this, "classSectionId")?.toInt() ?: -1
        customerId = getStringParam(this, "customerId")?.toInt() ?: -1
        getStringParam(this, "targetUrl")
        bookId = getStringParam(this, "bookId")?.toInt() ?: -1
        studentId = getStringParam(this, "studentId")?.toInt() ?: 0

        // The layout must exist before loadBookDetail, since showBookDetail finds its views with
        // findViewById.
        setContentView(R.layout.activity_online_class_platform_score_select_page)
        loadBookDetail()

        // Landscape mode: push the content below the status bar
        if (isLandscape) {
            val rootView = findViewById<ViewGroup>(android.R.id.content)
            // post defers the padding until the content view is attached, so getChildAt(0) finds
            // the inflated root; its left, right and bottom padding are kept.
            rootView.post {
                rootView.getChildAt(0)?.setPadding(
                    rootView.getChildAt(0).paddingLeft,
                    DisplayUtils.getStatusBarHeight(this),
                    rootView.getChildAt(0).paddingRight,
                    rootView.getChildAt(0).paddingBottom
                )
            }
        }
    }

    /**
     * Inner, so rows can reach bookId, pendingItem and toggleItem; the list starts null and
     * setList fills it.
     */
    private inner class ScoreAdapter :
        BaseQuickAdapter<ScoreItem, BaseViewHolder>(
            R.layout.layout_online_class_platform_score_select_item, null) {

        override fun convert(helper: BaseViewHolder, item: ScoreItem) {
            val content = helper.getView<View>(
                R.id.tv_online_class_platform_score_item_content)
            val name = helper.getView<TextView>(
                R.id.tv_online_class_platform_score_item_name)
            val flag = helper.getView<ImageView>(
                R.id.online_class_platform_score_item_select_flag)

            name.text = item.musicScoreTitle
            // The flag image's selected state is what shows the tick.
            flag.isSelected = item.checked

            // Opens this score's image detail and remembers the row, so a return with actionFlag 2
            // can tick it.
            content.setOnClickListener {
                pendingItem = item
                val req = DefaultUriRequest(this@PlatformScoreSelectActivity,
                    SchemeUrls.getImageDetailUrl())
                req.putExtra("scoreId", item.id.toString())
                req.putExtra("bookId", bookId.toString())
                req.activityRequestCode(123)
                UriRouter.openRequest(req)
            }

            // Tapping the flag toggles the tick directly.
            flag.setOnClickListener { toggleItem(item) }
        }
    }
}
