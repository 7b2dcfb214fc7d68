/*
 * Edits and publishes the comment for one class section, made of text, pictures or videos, and
 * recorded voices. onCreate reads classSectionId and decides whether stored screenshot pictures
 * may be imported. fetchComment then loads the server comment on a single-thread executor and
 * merges it with a saved draft or with screenshots into the shared commentText, pictures and
 * voices state. It rebuilds the views through initViews on the UI thread. Each edit calls
 * saveDraft, which writes that state to StorageManager under a per-section key; a successful
 * submitComment clears that key and the screenshot key. Once published, the layout switches to a
 * read-only state with edit and share actions, and sharing prepares a thumbnail before calling
 * ShareLauncher.
 */
package com.jalroria.app.jigou.course.comment

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalroria.app.common.ui.BYLoadingView
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.audiorecord.AudioRecordLayout
import com.jalroria.app.jigou.bean.course.comment.CourseComment
import com.jalroria.app.jigou.bean.course.comment.SectionStudentCommentRequestBean
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.biz.picture.entity.LocalMedia
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener
import com.jalroria.lib.share.ChannelCode
import com.jalroria.lib.share.ShareInfo
import com.jalroria.lib.storage.kv.StorageManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.homework.ViewIds
import app.homework.dipToPx
import app.config2.getScreenWidth
import app.config2.getStringParam
import app.data.remote.CourseCommentApi
import app.audio.recorder.RecordResultCallback
import app.config2.UrlKt.toStaticUrl
import app.storage.FileHelper
import app.course.HomeworkMediaUtils
import app.course.PictureSelectDialog
import app.course.PlayerHolder
import app.course.QuitEditDialog
import app.course.ShareCommentDialog
import app.course.SpacingItemDecoration
import course.comment.tab.CourseCommentTabAdapter
import app.homework.voice.HomeworkPictureGridAdapter
import app.homework.voice.OnItemDeleteListener
import app.homework.voice.VoiceListAdapter
import app.network.error.ApiErrorCallback
import app.media.util.EventTracker
import app.ui.dialog.LoadingDialog
import app.ui.PermissionTipView
import app.retrofit.ServiceFactory
import app.permission.PermissionUtils
import app.share2.ShareCallback
import app.share2.ShareFailReason
import app.share2.ShareLauncher
import app.common.util.ToastUtils
import app.common.util.AppContextHolder
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

class CourseCommentActivity : BaseActivity() {
    /**
     * Server copy of the comment, set by fetchComment and read for tab counts, share fields and
     * the completed and incomplete lists sent on submit.
     */
    private var comment: CourseComment? = null
    /**
     * Tab index kept across view rebuilds so setupTabs can restore it; TabLayout reports -1 when
     * no tab is selected.
     */
    private var tabPosition: Int = 0
    /**
     * True once the server reports isPublished == 1 or a submit succeeds; it skips the quit dialog
     * and selects the read-only layout.
     */
    private var published = false
    /**
     * Held so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    private var contentChangeReceiver: CommentContentChangeReceiver? = null
    /**
     * Points at either the single-student or the multi-student input view; onCreate assigns the
     * multi-student one first so onPause and onDestroy work before initViews picks the real one.
     */
    private lateinit var contentInput: CourseCommentContentInput
    private var analyticsParams: Map<String, Any>? = null

    /**
     * Refetches the server comment on a local broadcast, passing false so the draft lists are not
     * filled again and loaded pictures and voices are not appended a second time.
     */
    inner class CommentContentChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_content_changed" -> fetchComment(false)
            }
        }
    }

    /**
     * Backing lists handed to the picture and voice adapters; fetchComment fills them on the
     * executor and saveDraft and submitComment read them.
     */
    private val pictures = ArrayList<HomeworkCommentPicture>()
    private val voices = ArrayList<HomeworkCommentVoice>()
    /**
     * One thread, so uploads, fetch merges and share preparation run one at a time in the order
     * they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private lateinit var pictureAdapter: HomeworkPictureGridAdapter
    private lateinit var voiceAdapter: VoiceListAdapter
    /**
     * Mirror of the EditText text, updated by the text watcher and used for the read-only view and
     * for submit.
     */
    private var commentText = ""
    /**
     * Stays -1 when the classSectionId parameter is missing, which makes onCreate finish.
     */
    private var classSectionId: Int = -1
    private val Tag = "AssignHomeworkTag"
    /**
     * Set when storage access is available; fetchComment imports screenshot pictures only if this
     * is true, there is no draft and the comment is unpublished.
     */
    var screenShotPending = false

    @SuppressLint("ClickableViewAccessibility")
    private fun initAudioRecord() {
        val callback = object : RecordResultCallback {

            override fun onResult(duration: Long, filePath: String) {
                // Recordings shorter than 2000 ms are rejected, e.g. a 1500 ms clip shows a toast
                // and uploads nothing.
                if (duration < 2000) {
                    Toast.makeText(this@CourseCommentActivity, "语音时间太短", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                LoadingDialog.show(this@CourseCommentActivity)
                executor.submit(
                    Runnable {
                        // The blocking upload runs on the executor; a null result adds no voice,
                        // but the draft is still saved and the loading dialog still closed.
                        val audio = HomeworkMediaUtils.uploadAudio(duration, filePath)
                        runOnUiThread(Runnable {
                            Handler(Looper.getMainLooper()).post(Runnable {
                                if (audio != null) {
                                    voiceAdapter.addVoice(audio)
                                }
                                saveDraft()
                                LoadingDialog.dismiss()
                            })
                        })
                    }
                )
            }
        }
        contentInput.findViewById<AudioRecordLayout>(ViewIds.course_comment_add_voice)
            .setOnRecordFinishListener(callback)
        // A tap goes through onAddAudioClick, which either finishes a running recording or starts
        // a new one.
        contentInput.findViewById<AudioRecordLayout>(ViewIds.course_comment_add_voice)
            .setOnClickListener() {
                this.onAddAudioClick(it)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_comment)
        val filter = IntentFilter().apply {
            addAction("action_content_changed")
        }
        // The receiver is registered before the section id is checked, so onDestroy unregisters it
        // even when onCreate finishes early.
        contentChangeReceiver = CommentContentChangeReceiver().also {
            contentInput =
                findViewById<CourseCommentContentInput>(ViewIds.course_comment_content_input_muilt_student)
            LocalBroadcastManager.getInstance(this).registerReceiver(it, filter)
        }
        val sectionId = getStringParam(this, "classSectionId")
        // A missing parameter gives -1; a non-numeric one makes toInt throw NumberFormatException.
        classSectionId = sectionId?.toInt() ?: -1
        if (classSectionId == -1) {
            finish()
            return
        }
        analyticsParams = mapOf("classsection_id" to classSectionId)
        val localComment = loadEditingComment()
        // With a saved draft, or with no stored screenshot path, there is nothing to import, so
        // the comment is fetched without asking for storage access.
        if (localComment != null || getScreenShotPath() == null) {
            fetchComment()
            return
        }
        // Screenshots are read from local files, so import is enabled only with storage
        // permission; otherwise StoragePermissionCallback removes the tip and fetches after the
        // user answers.
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            screenShotPending = true
            fetchComment()
        } else {
            val tipView = PermissionTipView()
            tipView.showInActivity(
                this,
                getString(R.string.txt_common_storage_title),
                getString(R.string.txt_common_storage_desc)
            )
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                StoragePermissionCallback(tipView, this)
            )
        }
    }

    override fun onPause() {
        // Clearing focus and hiding the keyboard keeps the soft keyboard from staying over other
        // screens.
        contentInput.findViewById<EditText>(ViewIds.et_course_comment_input).clearFocus()
        hideKeyboard()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        contentInput.findViewById<AudioRecordLayout>(ViewIds.course_comment_add_voice)
            .stopRecording()
        // shutdown lets queued tasks finish but makes later submit calls throw
        // RejectedExecutionException.
        executor.shutdown()
        if (contentChangeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(contentChangeReceiver!!)
        }
    }

    override fun onResume() {
        EventTracker.trackEvent("classsection_comment_pv", analyticsParams)
        super.onResume()
    }

    override fun onStop() {
        PlayerHolder.pauseAndRelease()
        // voiceAdapter is assigned only in initViews, which waits for the first fetch, so an early
        // stop must skip it.
        if (this::voiceAdapter.isInitialized) {
            voiceAdapter.releaseAudio()
        }
        super.onStop()
    }

    override fun onBackPressed() {
        // The quit dialog appears only for non-empty, unpublished input; empty or published
        // comments leave at once.
        if (!isInputEmpty() && !published) {
            EventTracker.trackEvent("classsection_comment_edit_alert", analyticsParams)
            QuitEditDialog(this).apply {
                setTitle("退出课堂点评")
                setSubTitle("已将你编辑的内容自动保存，确定要退出编辑页面么")
                setListener(object : QuitEditDialog.QuitEditListener {
                    override fun onCancelQuit() {
                        EventTracker.trackEvent(
                            "classsection_comment_edit_alert_cancel_clicked",
                            analyticsParams
                        )
                    }

                    override fun onConfirmQuit() {
                        EventTracker.trackEvent(
                            "classsection_comment_edit_alert_confirm_clicked",
                            analyticsParams
                        )
                        // Saved once more before leaving so the latest text and media survive the
                        // exit.
                        saveDraft()
                        super@CourseCommentActivity.onBackPressed()
                    }
                })
                show()
            }
            return
        }
        super.onBackPressed()
    }

    private fun buildTabTitle(position: Int): String {
        // Position 0 counts incomplete entries and any other position counts completed ones, a
        // missing list counting as 0; with 2 incomplete entries the first title ends in (2).
        return if (position == 0) "待点评(" + (comment?.incomplete?.size
            ?: 0) + ")" else "已点评(${comment?.completed?.size ?: 0})"
    }

    fun shareComment() {
        // Any missing share field aborts silently, before the loading dialog is shown.
        val shareTitle = comment?.shareTitle ?: return
        val shareContent = comment?.shareContent ?: return
        val shareIcon = comment?.shareIconDefault ?: return
        val targetUrl = comment?.shareTargetUrl ?: return
        val defaultThumbImageUrl = toStaticUrl(this, shareIcon)
        val shareInfo = ShareInfo(
            ChannelCode.WX_SESSION, 3,
            shareTitle, shareContent,
            defaultThumbImageUrl, linkUrl = targetUrl
        )
        var cover: String? = null
        var thumb: String? = null
        if (pictures.isNotEmpty()) {
            // The first item with mediaType 3 wins as thumb; cover holds the first cover URL seen
            // before it. For [video A, picture B], cover becomes A's cover and then thumb becomes
            // B's URL, so B is used.
            for (picture in pictures) {
                // media type 3 marks a picture; the first one is shared as the thumb
                if (picture.mediaType == 3) {
                    thumb = picture.signedUrl
                    break
                }
                if (cover == null) {
                    cover = picture.signedCoverPictureUrl
                }
            }
        }
        // A picture URL beats any cover; with no media both stay null and downloadThumbImage falls
        // back to the default icon.
        cover = thumb ?: cover
        LoadingDialog.show(this)
        executor.submit(
            Runnable {
                // The download and upload are blocking, so they run on the executor.
                shareWithThumb(cover, defaultThumbImageUrl, shareInfo)
            }
        )
    }

    private fun shareWithThumb(cover: String?, defaultThumbImageUrl: String, shareInfo: ShareInfo) {
        // The callback receives either the uploaded thumbnail URL or the default one and only then
        // launches the share.
        downloadThumbImage(cover, defaultThumbImageUrl, fun(url: String) {
            shareInfo.thumbImageUrl = url
            runOnUiThread {
                // The loading dialog closes 2 seconds after the share is launched, whatever the
                // outcome.
                Handler(Looper.getMainLooper()).postDelayed({
                    LoadingDialog.dismiss()
                }, 2000)
                ShareLauncher.share(this,
                    shareInfo,
                    object : ShareCallback {
                        override fun onSuccess(info: ShareInfo) {
                        }

                        override fun onFailure(info: ShareInfo, failReason: ShareFailReason) {
                        }
                    })
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // Number of students across both lists; a null comment or list counts as 0.
        val count = (comment?.incomplete?.size ?: 0) + (comment?.completed?.size ?: 0)
        // Zero or one student uses the scrolling single-student view and hides the tabbed layout;
        // more students show the tabs.
        if (count <= 1) {
            contentInput =
                findViewById<CourseCommentContentInput>(ViewIds.course_comment_content_input_single_student)
            findViewById<NestedScrollView>(ViewIds.ll_course_comment_content_input_single_student).visibility =
                View.VISIBLE
            findViewById<CoordinatorLayout>(ViewIds.coordinator_layout_course_comment).visibility =
                View.GONE
        } else {
            contentInput =
                findViewById<CourseCommentContentInput>(ViewIds.course_comment_content_input_muilt_student)
            findViewById<NestedScrollView>(ViewIds.ll_course_comment_content_input_single_student).visibility =
                View.GONE
            findViewById<CoordinatorLayout>(ViewIds.coordinator_layout_course_comment).visibility =
                View.VISIBLE
        }
        findViewById<TextView>(ViewIds.tv_share_comment).setOnClickListener {
            this.onShareClick(
                it
            )
        }
        // The touch handler lets a long text scroll inside the EditText instead of the coordinator
        // layout.
        contentInput.findViewById<EditText>(ViewIds.et_course_comment_input)
            .setOnTouchListener { v, event ->
                this.onInputTouch(
                    v,
                    event
                )
            }
        // The read-only TextView, the EditText and the length counter all start from commentText;
        // the watcher below keeps them in step.
        contentInput.findViewById<TextView>(ViewIds.tv_course_comment_input_content).text =
            commentText
        contentInput.findViewById<EditText>(ViewIds.et_course_comment_input)
            .setText(commentText, TextView.BufferType.EDITABLE)


        contentInput.findViewById<TextView>(ViewIds.course_comment_text_input_count).text =
            commentText.length.toString()
        contentInput.findViewById<EditText>(ViewIds.et_course_comment_input).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Each text change refreshes commentText, the counter and the read-only text, then
                // rewrites the draft in storage.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    commentText =
                        contentInput.findViewById<EditText>(ViewIds.et_course_comment_input).text.toString()
                    contentInput.findViewById<TextView>(ViewIds.course_comment_text_input_count).text =
                        contentInput.findViewById<EditText>(ViewIds.et_course_comment_input).text.length.toString()
                    contentInput.findViewById<TextView>(ViewIds.tv_course_comment_input_content).text =
                        commentText
                    saveDraft()
                }
            }
        )
        // The adapter receives the same voices list that saveDraft and submitComment read.
        voiceAdapter = VoiceListAdapter(this, voices)
        voiceAdapter.setOnVoiceActionListener(object : VoiceListAdapter.OnVoiceActionListener {
            override fun onItemClick() {
                EventTracker.trackEvent(
                    "classsection_comment_audio_delete_clicked",
                    analyticsParams
                )
            }

            override fun onPlayClick() {
                EventTracker.trackEvent(
                    "classsection_comment_audio_clicked",
                    analyticsParams
                )
            }
        })
        // Deleting a voice rewrites the draft so storage matches the list.
        voiceAdapter.setOnItemDeleteListener(object : OnItemDeleteListener {
            override fun onItemDeleted(position: Int) {
                saveDraft()
            }
        })
        contentInput.findViewById<RecyclerView>(ViewIds.course_comment_voice_list).layoutManager =
            LinearLayoutManager(this)
        contentInput.findViewById<RecyclerView>(ViewIds.course_comment_voice_list).adapter =
            voiceAdapter
        pictureAdapter = HomeworkPictureGridAdapter(this, pictures)
        pictureAdapter.setOnItemDeleteListener(object : OnItemDeleteListener {
            override fun onItemDeleted(position: Int) {
                saveDraft()
            }
        })
        pictureAdapter.setOnPictureClickListener(object :
            HomeworkPictureGridAdapter.OnPictureClickListener {
            override fun onPreviewRequested() {
                EventTracker.trackEvent(
                    "classsection_comment_image_clicked",
                    analyticsParams
                )
            }

            override fun onImageDeleteRequested() {
                EventTracker.trackEvent(
                    "classsection_comment_video_delete_clicked",
                    analyticsParams
                )
            }

            override fun onVideoPlayRequested() {
                EventTracker.trackEvent(
                    "classsection_comment_video_clicked",
                    analyticsParams
                )
            }

            override fun onVideoDeleteRequested() {
                EventTracker.trackEvent(
                    "classsection_comment_image_delete_clicked",
                    analyticsParams
                )
            }
        })
        // Two columns of media; the decoration is added only once because initViews can run again
        // on the same RecyclerView.
        contentInput.findViewById<RecyclerView>(ViewIds.course_comment_picture_grid_list).layoutManager =
            GridLayoutManager(this, 2)
        // initViews runs again on each refresh, with the same views.
        if (contentInput.findViewById<RecyclerView>(ViewIds.course_comment_picture_grid_list).itemDecorationCount == 0)
            contentInput.findViewById<RecyclerView>(ViewIds.course_comment_picture_grid_list)
                .addItemDecoration(SpacingItemDecoration(dipToPx(this, 15.0f)))
        contentInput.findViewById<RecyclerView>(ViewIds.course_comment_picture_grid_list).adapter =
            pictureAdapter
        findViewById<TextView>(ViewIds.bth_publish_course_comment).setOnClickListener {
            this.onPublishClick(
                it
            )
        }
        contentInput.findViewById<View>(ViewIds.edit_personal_comment).setOnClickListener {
            this.onEditClick(
                it
            )
        }
        contentInput.findViewById<View>(ViewIds.edit_personal_comment_confirm)
            .setOnClickListener {
                this.onUpdateClick(
                    it
                )
            }
        findViewById<ImageView>(ViewIds.course_comment_btn_back).setOnClickListener {
            this.onBackClick(
                it
            )
        }
        initAudioRecord()
        val layoutParams =
            contentInput.findViewById<View>(ViewIds.course_comment_media_add_space).layoutParams
                .apply {
                    // The add-space width is one third of what the screen leaves after 338 dp; on
                    // a 1080 px screen at density 3, (1080 - 1014) / 3 = 22 px.
                    width = (getScreenWidth(this@CourseCommentActivity) - dipToPx(
                        this@CourseCommentActivity,
                        155.0f + 15.0f + 10.0f + 155.0f + 3.0f
                    )) / 3
                }
        contentInput.findViewById<View>(ViewIds.course_comment_media_add_space).layoutParams =
            layoutParams
        contentInput.findViewById<View>(ViewIds.rl_add_picture).setOnClickListener {
            this.onPickMediaClick(
                it
            )
        }
        // Tabs are rebuilt after the inputs, then a published comment switches straight to the
        // read-only layout.
        setupTabs()
        if (published) {
            showPublishedLayout()
        }
    }

    private fun showPublishedLayout() {
        showPublishedState()
        findViewById<LinearLayout>(ViewIds._ll_publish_course_comment).visibility = View.GONE
    }

    private fun onPublishClick(view: View) {
        EventTracker.trackEvent("classsection_comment_commit_clicked")
        // Publishing during a recording is refused, so the user must stop recording first.
        if (contentInput.findViewById<AudioRecordLayout>(ViewIds.course_comment_add_voice)
                .isRecording()
        ) {
            ToastUtils.show(this, "录音中，请先停止录音，再点击发布")
            return
        }
        // A comment with nothing new is rejected unless completed entries already exist.
        if (isNothingToPublish()) {
            Toast.makeText(this, "请至少填写一项点评才能发布", Toast.LENGTH_SHORT).show()
            return
        }
        // Runs only after the server accepts the comment: it hides the publish button, switches to
        // read-only and offers the share dialog.
        submitComment(fun() {
            findViewById<TextView>(ViewIds.bth_publish_course_comment).visibility = View.GONE
            showPublishedState()
            ShareCommentDialog(this).apply {
                setShareListener(ShareDialogListener(this@CourseCommentActivity))
                show()
            }
        })
    }

    private fun onUpdateClick(view: View) {
        EventTracker.trackEvent(
            "classsection_comment_update_clicked",
            analyticsParams
        )
        hideKeyboard()
        // Updating an already published comment only returns to the read-only state on success.
        submitComment(fun() {
            showPublishedState()
        })
    }

    private fun onEditClick(view: View) {
        EventTracker.trackEvent(
            "classsection_comment_edit_clicked",
            analyticsParams
        )
        showEditState()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    // Keeps the coordinator layout from taking the touch while the input text overflows
    private fun onInputTouch(v: View?, event: MotionEvent?): Boolean {
        // Only touches on the comment EditText are handled, and only while its text is taller than
        // the box.
        if (v != null && v.id == R.id.et_course_comment_input) {
            val input = contentInput.findViewById<EditText>(ViewIds.et_course_comment_input)
            if (isInputScrollable(input)) {
                findViewById<CoordinatorLayout>(ViewIds.coordinator_layout_course_comment)
                    .requestDisallowInterceptTouchEvent(true)
                // On finger up the parent may intercept touches again.
                if (event?.action == MotionEvent.ACTION_UP) {
                    findViewById<CoordinatorLayout>(ViewIds.coordinator_layout_course_comment)
                        .requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself.
        return false
    }

    private fun onPickMediaClick(view: View) {
        EventTracker.trackEvent("classsection_comment_pick_media", analyticsParams)
        PictureSelectDialog().apply {
            // Caps are 20 images and 5 videos in total, so with 3 images already added the picker
            // allows 17 more.
            setMaxImageNum(20 - pictureAdapter.countImages())
            setMaxVideoNum(5 - pictureAdapter.countVideos())
            setResultCallback(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: MutableList<LocalMedia>?) {
                    // A null or empty selection does nothing.
                    if ((result?.size ?: 0) != 0) {
                        val pics = HomeworkMediaUtils.fromLocalMedia(result!!)
                        LoadingDialog.show(this@CourseCommentActivity)
                        executor.submit(
                            Runnable {
                                val uploadedPics = HomeworkMediaUtils.compressAndUploadPictures(pics)
                                runOnUiThread(Runnable {
                                    if (!pics.isEmpty()) {
                                        // Selected items that did not come back from the upload
                                        // are counted; e.g. 5 picked and 3 uploaded shows a toast
                                        // for 2, typed by the first item's media type.
                                        val failSize = pics.size - uploadedPics.size
                                        if (failSize > 0) {
                                            val type =
                                                if (pics[0].mediaType == 3) "图片" else "视频"
                                            Toast.makeText(
                                                AppContextHolder.getAppContext(),
                                                failSize.toString() + "个" + type + "上传失败，请重新上传",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                    // New uploads are appended after the current pictures, then
                                    // the draft is saved.
                                    pictureAdapter.addPictures(pictures.size, uploadedPics)
                                    saveDraft()
                                    LoadingDialog.dismiss()
                                })
                            }
                        )
                    }
                }
            })
            show(supportFragmentManager, "123")
        }
    }

    private fun isNothingToPublish(): Boolean {
        // Returns true only when the text is blank, there are no pictures or voices, and the
        // completed list is null or empty.
        if (commentText.trim().isEmpty() && pictures.isEmpty() && voices.isEmpty()) {
            var completed = comment?.completed?.size
            if (completed == null) {
                completed = 0
            }
            if (completed == 0) {
                return true
            }
            return false
        }
        return false
    }

    private fun onAddAudioClick(view: View) {
        EventTracker.trackEvent(
            "classsection_comment_pick_audio",
            mapOf("classsection_id" to classSectionId, "long_tap" to 0)
        )
        // The same button stops a running recording, so a second tap finishes rather than starting
        // again.
        if (contentInput.findViewById<AudioRecordLayout>(ViewIds.course_comment_add_voice)
                .isRecording()
        ) {
            contentInput.findViewById<AudioRecordLayout>(ViewIds.course_comment_add_voice)
                .finishRecording()
            return
        }
        // At most 5 voices; the sixth attempt only shows a toast.
        if (voices.size < 5) {
            contentInput.findViewById<AudioRecordLayout>(ViewIds.course_comment_add_voice)
                .startRecordWithPermission()
        } else {
            ToastUtils.show(this, "最多可以选择上传5个音频")
        }
    }

    private fun isInputEmpty(): Boolean {
        // Whitespace-only text counts as empty.
        return commentText.isBlank() && pictures.isEmpty() && voices.isEmpty()
    }

    private fun applySelectedTabStyle(tab: TabLayout.Tab) {
        val tv = tab.customView!!.findViewById<TextView>(android.R.id.text1)
        // The setTextAppearance(int) overload needs API 23; older versions use the Context
        // overload.
        if (Build.VERSION.SDK_INT >= 23) {
            tv.setTextAppearance(R.style.WorkbenchItemSelectedTheme)
        } else {
            tv.setTextAppearance(this, R.style.WorkbenchItemSelectedTheme)
        }
    }

    private fun setupTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.layout_workbench_tab_item)
        tab.text = buildTabTitle(position)
    }

    private fun setupTabs() {
        // Remember the current tab before rebuilding so a refresh keeps the user's place.
        tabPosition =
            findViewById<TabLayout>(ViewIds.workbench_content_tabLayout).selectedTabPosition
        val adapter = CourseCommentTabAdapter(this, comment!!)
        findViewById<ViewPager2>(ViewIds.course_comment_content_viewPager).adapter = adapter
        // Two tabs: index 0 for incomplete and 1 for completed entries, titled by buildTabTitle.
        for (i in 0..1) {
            findViewById<TabLayout>(ViewIds.workbench_content_tabLayout).addTab(
                findViewById<TabLayout>(
                    ViewIds.workbench_content_tabLayout
                ).newTab()
            )
            val tab = findViewById<TabLayout>(ViewIds.workbench_content_tabLayout).getTabAt(i)
            tab?.text = buildTabTitle(i)
        }
        findViewById<TabLayout>(ViewIds.workbench_content_tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Reselection restyles too, so the selected style is reapplied after a rebuild.
            override fun onTabReselected(tab: TabLayout.Tab) {
                this@CourseCommentActivity.onTabChanged(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                this@CourseCommentActivity.onTabChanged(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tv = tab.customView!!.findViewById<TextView>(android.R.id.text1)
                if (Build.VERSION.SDK_INT >= 23) {
                    tv.setTextAppearance(R.style.WorkbenchTabItemUnselectedTheme)
                } else {
                    tv.setTextAppearance(
                        this@CourseCommentActivity,
                        R.style.WorkbenchTabItemUnselectedTheme
                    )
                }
            }
        })
        // With autoRefresh false the mediator configures tabs only on attach, giving each the
        // custom layout and title.
        TabLayoutMediator(
            findViewById<TabLayout>(ViewIds.workbench_content_tabLayout),
            findViewById<ViewPager2>(ViewIds.course_comment_content_viewPager),
            false
        ) { tab, position ->
            this@CourseCommentActivity.onConfigureTab(tab, position)
        }.attach()
        // Posted so the pager has its adapter attached before the saved position is restored
        // without animation.
        findViewById<ViewPager2>(ViewIds.course_comment_content_viewPager).post {
            if (tabPosition >= 0) {
                findViewById<ViewPager2>(ViewIds.course_comment_content_viewPager).setCurrentItem(
                    tabPosition,
                    false
                )
            }
        }
    }

    private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        setupTab(tab, position)
    }

    private fun onTabChanged(tab: TabLayout.Tab) {
        applySelectedTabStyle(tab)
    }

    private fun showEditState() {
        pictureAdapter.showDeleteButtons()
        voiceAdapter.showDeleteButtons()
        contentInput.findViewById<LinearLayout>(ViewIds.course_comment_add).visibility = View.VISIBLE
        contentInput.findViewById<View>(ViewIds.edit_personal_comment).visibility = View.GONE
        contentInput.findViewById<TextView>(ViewIds.tv_course_comment_input_content).visibility =
            View.GONE
        contentInput.findViewById<RelativeLayout>(ViewIds.ll_et_course_comment_input).visibility =
            View.VISIBLE
        contentInput.findViewById<View>(ViewIds.edit_personal_comment_confirm).visibility =
            View.VISIBLE
    }

    private fun showPublishedState() {
        findViewById<TextView>(ViewIds.tv_share_comment).visibility = View.VISIBLE
        pictureAdapter.hideDeleteButtons()
        voiceAdapter.hideDeleteButtons()
        contentInput.findViewById<View>(ViewIds.edit_personal_comment).visibility = View.VISIBLE
        contentInput.findViewById<LinearLayout>(ViewIds.course_comment_add).visibility = View.GONE
        val contentLength =
            contentInput.findViewById<TextView>(ViewIds.tv_course_comment_input_content).text?.length
                ?: 0
        if (contentLength != 0) {
            contentInput.findViewById<TextView>(ViewIds.tv_course_comment_input_content).visibility =
                View.VISIBLE
        }
        contentInput.findViewById<RelativeLayout>(ViewIds.ll_et_course_comment_input).visibility =
            View.GONE
        contentInput.findViewById<View>(ViewIds.edit_personal_comment_confirm).visibility =
            View.GONE
    }

    private fun isInputScrollable(editText: EditText): Boolean {
        // The text is scrollable when lines × textSize × 1.2 exceed the height minus 24 dp; with a
        // 300 px box at density 2, 252 px remain, so 5 lines of 40 px (240) fit and 6 (288) do
        // not.
        val paddings = dipToPx(this, 24.0f).toDouble()
        val viewHeight = (editText.height - paddings)
        val inputHeight = (editText.lineCount * editText.textSize * 1.2)
        return inputHeight > viewHeight
    }

    private fun getEditingKey(): String {
        // Draft key per section, so drafts of different sections do not overwrite each other.
        return "key_comment_editing____$classSectionId"
    }

    private fun getScreenShotPath(): String? {
        val key = "online_class_screen_shoot_$classSectionId"
        // The stored value holds comma-separated local file paths.
        return StorageManager.getInstance().get(key) as String?
    }

    private fun saveDraft() {
        // Builds the draft from the EditText text and the shared media lists and overwrites any
        // earlier draft for the section.
        val comment = CourseComment(classSectionId,
            audios = voices,
            content = contentInput.findViewById<EditText>(ViewIds.et_course_comment_input).text.toString(),
            medias = pictures )
        StorageManager.getInstance().put(getEditingKey(), comment)
    }

    private fun loadEditingComment(): CourseComment? {
        return StorageManager.getInstance()
            .get(getEditingKey(), null as CourseComment?)
    }

    /**
     * After a successful submit both the draft and the screenshot paths are cleared, so reopening
     * neither restores nor reimports them.
     */
    private fun clearEditingCacheAll() {
        StorageManager.getInstance().put(getEditingKey(), null as CourseComment?)
        StorageManager.getInstance()
            .put("online_class_screen_shoot_$classSectionId", null as String?)
    }

    private fun hideKeyboard() {
        val inputMethodMgr =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodMgr.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    private fun loadScreenShotPictures(): ArrayList<HomeworkCommentPicture> {
        var picturePath = getScreenShotPath()
        Log.d(Tag, "getClassScreenShotPicture: $picturePath")
        val screenShotPics = ArrayList<HomeworkCommentPicture>()
        if (picturePath != null) {
            // Paths whose files no longer exist are skipped; only the pictures returned by
            // compressAndUploadPictures are kept. This blocks and runs on the executor.
            val paths = picturePath.split(",")
            val pics = ArrayList<HomeworkCommentPicture>()
            paths.forEach {
                if (File(it).exists()) {
                    pics.add(
                        HomeworkCommentPicture(
                            "",
                            localPath = it,
                            mediaType = 3
                        )
                    )
                }
            }
            if (!pics.isEmpty()) {
                val uploadPics = HomeworkMediaUtils.compressAndUploadPictures(pics)
                screenShotPics.addAll(uploadPics)
            }
        }
        return screenShotPics
    }

    fun downloadThumbImage(
        src: String?,
        defaultThumbImageUrl: String,
        callback: (url: String) -> Unit
    ) {
        // Mutable holder shared with ThumbDownloadListener, starting at the default URL.
        val result = Ref.ObjectRef<String>()
        result.element = defaultThumbImageUrl
        if (src == null) {
            callback(defaultThumbImageUrl)
            return
        }
        // The cache key drops the query string, so a URL such as a.png?sig=1 and a later
        // a.png?sig=2 share one entry.
        val key = src.substringBefore("?")
        val storageManager = StorageManager.getInstance()
        var cachedPath = storageManager.get(key, "") as String
        // A non-empty cached URL skips the download and upload.
        if (cachedPath.length > 0) {
            result.element = cachedPath
            callback(cachedPath)
            return
        }
        // The timestamp keeps each download in its own file under picture/.
        val fileName = "course_comment_" + System.currentTimeMillis() + ".png"
        val dir = FileHelper.createFile("picture/", fileName)!!
        val file = File(dir)
        if (file.exists()) {
            file.delete()
        }
        // The download runs asynchronously; ThumbDownloadListener uploads the file and calls
        // callback.
        FileDownloader.getImpl().create(src)
            .apply {
                setPath(file.absolutePath)
                setListener(ThumbDownloadListener(fileName, file, result, this@CourseCommentActivity, src, callback, defaultThumbImageUrl))
            }
            .start()
    }

    fun submitComment(block: () -> Unit) {
        val courseCommentApi = ServiceFactory.getService(CourseCommentApi::class.java)
        // The request carries the current text and media plus the server's completed and
        // incomplete lists unchanged.
        val course =
            CourseComment(
                classSectionId,
                audios = voices,
                completed = comment?.completed,
                content = commentText,
                incomplete = comment?.incomplete,
                medias = pictures
            )
        // Signed media data is stripped before sending.
        val saveComment = HomeworkMediaUtils.copyCommentWithoutSignData(course)
        courseCommentApi.saveCourseComment(saveComment)
            .enqueue(object : ApiErrorCallback<Any?>() {
                // Only success marks the comment published, clears the caches and runs block;
                // errors are left to ApiErrorCallback.
                override fun onData(data: Any?) {
                    published = true
                    clearEditingCacheAll()
                    block.invoke()
                }
            })
    }

    /**
     * showLoading true also merges content into the lists; false only refreshes comment, published
     * and the views.
     */
    fun fetchComment(showLoading: Boolean = true) {
        ServiceFactory.getService(CourseCommentApi::class.java)
            .getCourseComment(SectionStudentCommentRequestBean(classSectionId))
            .enqueue(object : ApiErrorCallback<CourseComment>() {
                override fun onData(data: CourseComment?) {
                    // A null body leaves the screen as it is.
                    if (data == null) {
                        Log.d(Tag, "onData: ")
                        return
                    }
                    // The merge runs on the executor because the screenshot import uploads files.
                    executor.submit(Runnable {
                        comment = data
                        comment?.apply {
                            // Published only when the server sends exactly 1.
                            published = isPublished != null && isPublished == 1
                            classSectionId = this@CourseCommentActivity.classSectionId
                            HomeworkMediaUtils.signFullCommentUrls(this)
                            if (showLoading) {
                                // A published comment shows the server's content; otherwise the
                                // saved draft wins, and only without a draft are screenshots
                                // imported and saved as the first draft.
                                if (published) {
                                    content?.let { commentText = it }
                                    medias?.let { pictures.addAll(it) }
                                    audios?.let { voices.addAll(it) }
                                } else {
                                    val localComment = loadEditingComment()
                                    if (localComment != null) {
                                        HomeworkMediaUtils.signCourseCommentUrls(localComment)
                                        localComment.content?.let { commentText = it }
                                        localComment.medias?.let { pictures.addAll(it) }
                                        localComment.audios?.let { voices.addAll(it) }
                                    } else {
                                        if (screenShotPending) {
                                            val screenShotPictures = loadScreenShotPictures()
                                            pictures.addAll(screenShotPictures)
                                            saveDraft()
                                        }
                                    }
                                }
                            }
                        }
                        // Views are rebuilt on the UI thread after the shared lists are filled.
                        runOnUiThread {
                            findViewById<BYLoadingView>(ViewIds.course_comment_loading).setLoadingStatus(
                                11
                            )
                            initViews()
                        }
                    })
                }
            })
    }

    private fun onShareClick(view: View) {
        shareComment()
    }

}
