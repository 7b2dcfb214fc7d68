/*
 * Shows one homework picked by the customerId and classSectionId launch parameters. onCreate
 * parses both ids and calls fetchHomework, whose observer passes each result to a single-thread
 * executor. The executor signs media URLs and stores the text, then the UI thread refills the
 * picture and voice lists and runs setupViews. setupViews binds the text, media lists and buttons,
 * plus submission counts and a per-student list when submissions are needed. The load repeats on
 * onRestart; audio is released in onStop and the executor shut down in onDestroy.
 */
package com.jalroria.app.jigou.course.homework

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.util.EventTracker
import app.network.error.ApiErrorObserver
import app.homework.ViewIds
import app.homework.dipToPx
import app.config2.getStringParam
import app.course.HomeworkMediaUtils
import app.course.SpacingItemDecoration
import app.homework.voice.HomeworkPictureGridAdapter
import app.homework.voice.HomeworkStudentStatusAdapter
import app.homework.voice.VoiceListAdapter
import app.data.remote.HomeworkViewModel
import app.config2.EnvConfig
import app.router2.UriRouter
import com.jalroria.app.common.ui.BYLoadingView
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.bean.course.homework.Homework
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice
import com.jalroria.lib.biz.app.framework.BaseActivity
import java.util.concurrent.Executors
import kotlin.properties.Delegates

class HomeworkDetailActivity : BaseActivity() {

    /**
     * Last loaded homework; written on the executor thread, read later by setupViews and the edit
     * button.
     */
    private var homework: Homework? = null
    /**
     * Reset to empty on each load, so a homework with null content clears text left from an
     * earlier load.
     */
    private var content: String = ""
    /**
     * Filled only on the UI thread; passed to the adapters and into the copy sent to the edit
     * screen.
     */
    private val pictures = mutableListOf<HomeworkCommentPicture>()
    private val voices = mutableListOf<HomeworkCommentVoice>()
    private lateinit var mHomeworkPictureAdapter: HomeworkPictureGridAdapter
    private lateinit var mHomeworkVoiceAdapter: VoiceListAdapter
    /**
     * One thread, so loaded results are processed one at a time in the order they arrive.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Set only once both parameters exist; reading them earlier throws IllegalStateException, so
     * fetchHomework must not run when parsing was skipped.
     */
    private var customerId: Int by Delegates.notNull()
    private var classSectionId: Int by Delegates.notNull()
    /**
     * Non-null only after both ids were parsed, which is why onRestart uses it to decide whether
     * to reload; also sent with every tracking event.
     */
    private var trackParams: Map<String, String>? = null

    private val homeworkViewModel by lazy {
        ViewModelProvider(this).get(HomeworkViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homework_detail)
        val customerIdStr = getStringParam("customerId")
        val classSectionIdStr = getStringParam("classSectionId")
        // Either id missing: the loading view gets status 2, as on every failure path here, and no
        // request is made.
        if (customerIdStr == null || classSectionIdStr == null) {
            findViewById<BYLoadingView>(ViewIds.homework_detail_loading)
                .setLoadingStatus(2)
            return
        }
        // A non-numeric parameter makes toInt throw NumberFormatException; "42" gives 42.
        customerId = customerIdStr.toInt()
        classSectionId = classSectionIdStr.toInt()
        trackParams = mapOf(
            "customer_id" to customerIdStr,
            "classsection_id" to classSectionIdStr
        )
        fetchHomework()
    }

    /**
     * Reloads when the activity returns from stopped and both ids were given, so the shown data
     * is refetched after coming back from another screen.
     */
    override fun onRestart() {
        super.onRestart()
        if (trackParams != null) {
            fetchHomework()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, with null params when the ids were missing.
        EventTracker.trackEvent("homework_detail_pv", trackParams)
    }

    override fun onDestroy() {
        // Already submitted tasks may still finish, but no new ones are accepted after this.
        executor.shutdown()
        super.onDestroy()
    }

    override fun onStop() {
        // The adapter exists only after a load reached setupViews, so the check avoids reading an
        // uninitialized lateinit property.
        if (::mHomeworkVoiceAdapter.isInitialized) {
            mHomeworkVoiceAdapter.releaseAudio()
        }
        super.onStop()
    }

    private fun fetchHomework() {
        // Results arrive in onData and are handed to the executor, so URL signing runs off the UI
        // thread.
        homeworkViewModel.loadHomework(customerId, classSectionId).observe(
            this,
            object : ApiErrorObserver<Homework>() {
                override fun onData(homework: Homework?) {
                    executor.submit(handleHomeworkLoaded(homework))
                }

                // On this error path the loading view shows status 2 before the base observer's
                // own handling runs.
                override fun onOtherError(code: Int, message: String) {
                    findViewById<BYLoadingView>(ViewIds.homework_detail_loading)
                        .setLoadingStatus(2)
                    super.onOtherError(code, message)
                }
            }
        )
    }

    // Copies the loaded homework into local state on the executor, then updates the views on the UI thread.
    private fun handleHomeworkLoaded(homework: Homework?) = Runnable {
        // Null data is handled like an error: status 2 is set on the UI thread and no state
        // changes.
        if (homework == null) {
            runOnUiThread {
                findViewById<BYLoadingView>(ViewIds.homework_detail_loading)
                    .setLoadingStatus(2)
            }
            return@Runnable
        }
        this.homework = homework
        // Signing happens before any view gets the media, so the adapters receive the signed URLs.
        HomeworkMediaUtils.signHomeworkUrls(homework)

        content = ""
        homework.content?.let {
            content = it
        }

        runOnUiThread {
            // Cleared and refilled on the UI thread, where the adapters read them; null media or
            // audio leaves a list empty.
            pictures.clear()
            homework.medias?.let {
                pictures.addAll(it)
            }

            voices.clear()
            homework.audios?.let {
                voices.addAll(it)
            }

            findViewById<BYLoadingView>(ViewIds.homework_detail_loading)
                .setLoadingStatus(11)
            // Runs after every successful load, so the adapters and click listeners are rebuilt
            // each time.
            setupViews()
        }
    }

    private fun setupViews() {
        findViewById<TextView>(ViewIds.homework_detail_text).text = content

        // A new adapter replaces any from an earlier load; onStop releases audio through whichever
        // one is current.
        mHomeworkVoiceAdapter = VoiceListAdapter(this, voices, 2)
        mHomeworkVoiceAdapter.setOnVoiceActionListener(HomeworkAudioClickListener())
        findViewById<RecyclerView>(ViewIds.homework_detail_voice_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.homework_detail_voice_list).adapter = mHomeworkVoiceAdapter

        mHomeworkPictureAdapter = HomeworkPictureGridAdapter(
            this,
            pictures,
            2
        )
        mHomeworkPictureAdapter.setOnPictureClickListener(HomeworkImageClickListener())
        findViewById<RecyclerView>(ViewIds.homework_detail_picture_grid_list).layoutManager =
            GridLayoutManager(this, 2)
        // setupViews can run again on reload, and each added decoration would add its spacing
        // again, so it is added only once.
        if (findViewById<RecyclerView>(ViewIds.homework_detail_picture_grid_list).itemDecorationCount == 0) {
            findViewById<RecyclerView>(ViewIds.homework_detail_picture_grid_list).addItemDecoration(
                SpacingItemDecoration(dipToPx(this, 15f))
            )
        }
        findViewById<RecyclerView>(ViewIds.homework_detail_picture_grid_list).adapter =
            mHomeworkPictureAdapter

        findViewById<ImageView>(ViewIds.homework_detail_btn_back).setOnClickListener {
            EventTracker.trackEvent("homework_detail_back_clicked", trackParams)
            onBackPressed()
        }
        findViewById<ImageView>(ViewIds.homework_btn_edit).setOnClickListener {
            EventTracker.trackEvent("homework_detail_edit_clicked", trackParams)
            // Builds a new Homework from the shown state, with ids defaulting to 0 if nothing
            // loaded, passes it through copyHomeworkWithoutSignData, then closes this screen.
            AssignHomeworkActivity.start(
                this,
                HomeworkMediaUtils.copyHomeworkWithoutSignData(
                    Homework(
                        homework?.customerId ?: 0,
                        homework?.classSectionId ?: 0,
                        content,
                        pictures,
                        voices,
                        needSubmission = homework?.needSubmission
                    )
                )
            )
            finish()
        }

        // Only needSubmission == 1 shows the submission section; null or any other value shows the
        // no-submission flag instead.
        if (homework?.needSubmission == 1) {
            findViewById<LinearLayout>(ViewIds.student_submit_homework_status).visibility =
                View.VISIBLE
            findViewById<RelativeLayout>(ViewIds.need_not_submit_homework_status_flag).visibility =
                View.GONE

            // With 20 students, 5 submissions and 3 corrected this reads "提交 5/20" and "批改 3/5"; a
            // null count prints as "null".
            findViewById<TextView>(ViewIds.homework_submit_info).text =
                "提交 ${homework?.submissionCount}/${homework?.studentCount}"
            findViewById<TextView>(ViewIds.homework_correct_info).text =
                "批改 ${homework?.correctCount}/${homework?.submissionCount}"

            homework?.let {
                homework?.homeworkSubmissionList?.also { submissionList ->
                    findViewById<RecyclerView>(ViewIds.rv_homework_correct_status).layoutManager =
                        LinearLayoutManager(this)
                    findViewById<RecyclerView>(ViewIds.rv_homework_correct_status).isNestedScrollingEnabled =
                        false

                    val statusAdapter = HomeworkStudentStatusAdapter(submissionList)
                    // The click position indexes the same submissionList given to the adapter.
                    statusAdapter.setOnItemClickListener { _, _, position ->
                        val submission = submissionList[position]
                        // Status 0: nothing submitted yet, so there is no correction page to open
                        if (submission.status != 0) {
                            // For classSectionId 7, student 3 and customer 9 this appends
                            // "homework-detail?classSectionId=7&studentId=3&customerId=9" to the
                            // hybrid base URL.
                            val h5HomeworkCorrectPage =
                                EnvConfig.getHybridBaseUrl() + "homework-detail?classSectionId=" + classSectionId +
                                        "&studentId=" + submission.studentId +
                                        "&customerId=" + customerId

                            UriRouter.openWebUrl(this, h5HomeworkCorrectPage)
                        }
                    }
                    findViewById<RecyclerView>(ViewIds.rv_homework_correct_status).adapter =
                        statusAdapter
                }
            }
        } else {
            findViewById<LinearLayout>(ViewIds.student_submit_homework_status).visibility =
                View.GONE
            findViewById<RelativeLayout>(ViewIds.need_not_submit_homework_status_flag).visibility =
                View.VISIBLE
        }
    }

    /**
     * Only the play action is tracked; item clicks do nothing.
     */
    private class HomeworkAudioClickListener : VoiceListAdapter.OnVoiceActionListener {
        override fun onItemClick() {
        }

        override fun onPlayClick() {
            EventTracker.trackEvent("homework_detail_audio_clicked")
        }
    }

    /**
     * Previews and video playback are tracked; both delete callbacks do nothing here.
     */
    private class HomeworkImageClickListener : HomeworkPictureGridAdapter.OnPictureClickListener {
        override fun onImageDeleteRequested() {
        }

        override fun onPreviewRequested() {
            EventTracker.trackEvent("homework_detail_image_clicked")
        }

        override fun onVideoDeleteRequested() {
        }

        override fun onVideoPlayRequested() {
            EventTracker.trackEvent("homework_detail_video_clicked")
        }
    }
}
