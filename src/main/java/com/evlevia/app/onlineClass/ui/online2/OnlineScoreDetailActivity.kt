/*
 * Shows a music score as a vertical stack of images, in one of two modes chosen by whether the
 * launching intent carries "groupId". In group mode it fetches the section's wares, parses each
 * ware's JSON wareUrl and shows the cover pictures. Otherwise it fetches score detail by book and
 * score id, passes the pictures to the view model, renders whatever its score-image stream emits
 * and retitles the bar. onCreate must read the intent before setting up the action bar, because
 * the bar uses needDelete and groupName, and before loadData, which creates the viewModel that
 * deleteSection uses.
 */
package com.evlevia.app.onlineClass.ui.online2

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalroria.lib.biz.app.framework.BaseActivity
import com.bumptech.glide.Glide
import com.evlevia.app.onlineClass.api.AddClassSectionWareUrlBean
import com.evlevia.app.onlineClass.api.ClassSectionWareListBean
import com.evlevia.app.onlineClass.api.OnlineScoreDetailBean
import com.evlevia.app.onlineClass.ui.view.OnlineCommonActionBar

import app.common.util.JsonUtil
import app.common.util.ToastUtils
import app.config2.getStringParam
import app.network.error.ApiErrorObserver
import app.dialog.ActionDialog
import com.online.course.module.R
import app.onlineclass.res.AppSession
import app.media.util.ClassTimeUtils
import online.drariza.api.OnlineClassViewModel

class OnlineScoreDetailActivity : BaseActivity() {
    private var groupId = 0
    private var sectionId = 0
    private var bookId = 0
    private var scoreId = 0
    private lateinit var viewModel: OnlineClassViewModel
    private var groupMode = true // 是否以分组模式进入页面（由 groupId 参数决定）
    /**
     * Chooses the action text: 0 gives empty text, 1 gives the delete label, and any other value,
     * including the default -1, gives "选择". It is only read from the intent in group mode, so the
     * other mode always shows "选择".
     */
    private var needDelete = -1
    /**
     * Used as the initial title. In the non-group mode it is replaced by the score's title once
     * the detail loads with pictures.
     */
    private var groupName = "曲谱"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_score_detail)
        readIntentArgs()
        setupActionBar()
        loadData()
    }

    private fun readIntentArgs() {
        val hasGroupId = intent.hasExtra("groupId")
        if (hasGroupId) {
            // A missing extra becomes 0, but a non-numeric string makes toInt throw. The same
            // applies to the other numeric extras.
            groupId = getStringParam(this, "groupId")?.toInt() ?: 0
            sectionId = getStringParam(this, "sectionId")?.toInt() ?: 0
            groupName = getStringParam(this, "groupName") ?: "曲谱"
            needDelete = getStringParam(this, "needDelete")?.toInt() ?: -1
        } else {
            bookId = getStringParam(this, "bookId")?.toInt() ?: 0
            scoreId = getStringParam(this, "scoreId")?.toInt() ?: 0
            groupMode = false
        }

    }

    private fun setupActionBar() {
        val actionText = when (needDelete) {
            0 -> ""
            1 -> "删除曲谱"
            else -> {
                "选择"
            }
        }
        val actionBar = findViewById<OnlineCommonActionBar>(R.id.action_bar)
        actionBar.setTitle(groupName)
        actionBar.setActionText(actionText)
        // Only action ids 0, 1 and 2 are handled, and any other id is ignored. 0 closes the page,
        // 1 asks for delete confirmation, and 2 returns RESULT_OK with actionFlag 2 to the caller.
        actionBar.setActionListener {
            when (it) {
                0 -> {
                    finish()
                }
                1 -> {
                    val dialog = ActionDialog.Builder(this)
                    dialog.setTitle("删除曲谱")
                    dialog.setContent("确认本节课不使用该曲谱，需要删除么？")
                    dialog.setLeftBtn("取消")
                    dialog.setRightBtn("删除")
                    // The confirm button colour depends on ClassTimeUtils.isOnline(), choosing
                    // between two app colour resources.
                    dialog.setRightColor(
                        ContextCompat.getColor(
                            this,
                            if (ClassTimeUtils.isOnline()) {
                                R.color.onlineClassColor00A58A
                            } else {
                                R.color.onlineClassColorFF5F4D
                            }
                        )
                    )
                    dialog.setCallback {
                        // Only a callback value of 1 triggers deletion. Any other value just
                        // dismisses the dialog with no request.
                        if (it == 1) {
                            deleteSection()
                        }
                    }
                    dialog.build().show()
                }
                2 -> {
                    val intent = Intent()
                    intent.putExtra("actionFlag", it)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private fun deleteSection() {
        // sectionId stays 0 when the extra is missing or in the non-group mode, so no request is
        // sent in those cases.
        if (sectionId == 0) {
            ToastUtils.show(this, "参数异常")
            return
        }
        // This relies on viewModel having been created in loadData during onCreate, which happens
        // before any action click can arrive.
        viewModel.getCourseStatus(groupId, sectionId)
            .observe(this, object : ApiErrorObserver<Any>() {
                // Any delivered data, whatever its content, counts as success. The page shows a
                // toast and closes.
                override fun onData(data: Any?) {
                    ToastUtils.show(this@OnlineScoreDetailActivity, "删除成功")
                    finish()
                }
            })
    }

    private fun loadData() {
        // viewModel is created here, so loadData must run before deleteSection can be called.
        viewModel = ViewModelProvider(this).get(OnlineClassViewModel::class.java)
        if (groupMode) {
            viewModel.getClassSectionWares(groupId)
                .observe(this, object : ApiErrorObserver<ClassSectionWareListBean>() {
                    override fun onData(data: ClassSectionWareListBean?) {
                        val list = data?.dataList
                        // A null or empty list returns early and leaves the image layout
                        // untouched.
                        if (list == null || list.isEmpty()) return
                        val scoreList = arrayListOf<String>()
                        for (item in list) {
                            val wareUrl = item.wareUrl
                            if (wareUrl.isNullOrEmpty()) continue
                            // Wares whose wareUrl is not valid JSON, or that parse to null, are
                            // skipped instead of failing the whole list.
                            val bean = try {
                                JsonUtil.gson.fromJson(wareUrl, AddClassSectionWareUrlBean::class.java)
                            } catch (e: Exception) {
                                null
                            } ?: continue
                            scoreList.add(bean.coverPictureUrl)
                        }
                        loadImages(scoreList)
                    }

                })
        } else {
            // In this mode the images come only from this stream, and each emitted list re-renders
            // the layout.
            viewModel.getScoreImgUrls().observe(this, Observer {
                loadImages(it)
            })
            viewModel.getOnlineScoreDetail(bookId, scoreId).observe(this, object : ApiErrorObserver<OnlineScoreDetailBean>() {
                override fun onData(data: OnlineScoreDetailBean?) {
                    val imageArr = data?.musicScorePictures
                    // If there are no pictures the title is not updated, so the bar keeps
                    // groupName.
                    if (imageArr == null || imageArr.isEmpty()) return
                    viewModel.getScoreImgs(imageArr)
                    val actionBar = findViewById<OnlineCommonActionBar>(R.id.action_bar)
                    actionBar.setTitle(data?.musicScoreTitle ?: "曲谱")
                }
            })
        }
    }

    /**
     * Clears the layout and adds one full-width, wrap-height ImageView per URL, in list order.
     * adjustViewBounds lets the height follow the image's aspect ratio.
     */
    private fun loadImages(scoreList: ArrayList<String>) {
        findViewById<LinearLayout>(R.id.ll_img).removeAllViews()
        for (scoreUrl in scoreList) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val imageView = ImageView(this)
            findViewById<LinearLayout>(R.id.ll_img).addView(imageView)
            imageView.adjustViewBounds = true
            imageView.layoutParams = layoutParams
            var url: String? = scoreUrl
            // 非 http 开头的地址交给 provider 转换为完整地址
            if (!scoreUrl.startsWith("http")) {
                // If no provider is set, url becomes null and Glide is given null for this view.
                url = AppSession.getProvider()?.transform(url)
            }
            Glide.with(this)
                .load(url)
                .into(imageView)
        }
    }

}
