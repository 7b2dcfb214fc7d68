/*
 * Hosts a practice-detail web page under a native voice-comment panel where the user records up to
 * five clips, uploads each one and submits them together. A record tap goes through the permission
 * check into startRecording, and a CountDownTimer caps each take. Stopping hands the elapsed time
 * and file to recordCallback, which uploads on a single background thread and adds the result to
 * the adapter. Most click handlers consult the shared isRecording flag and voiceList. The web page
 * learns of recording changes and submit results through JS handlers, and calls native code
 * through UiJsInterface.
 */
package com.jalroria.app.jigou.practice.comment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.dialog.LoadingDialog
import app.ui.PermissionTipView
import app.homework.ViewIds
import app.data.remote.PracticeCommentApi
import app.audio.recorder.AudioRecorder
import app.audio.recorder.RecordResultCallback
import app.audio.recorder.storage.StorageDirs
import app.config2.EnvConfig
import app.course.HomeworkMediaUtils
import app.course.QuitEditDialog
import app.homework.voice.OnItemDeleteListener
import app.homework.voice.VoiceListAdapter
import app.config2.getStringParam
import app.homework.web.AuthJSInterface
import app.homework.web.UserJSInterface
import app.retrofit.ServiceFactory
import app.permission.PermissionUtils
import app.common.util.AppContextHolder
import app.common.util.DisplayUtils
import app.common.util.JsonUtil
import app.common.util.ToastUtils
import app.webview.bridge.JsCallbackRegistry
import app.webview.payment.PaymentJsInterface

import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.bean.aip.comment.AIPracticeComment
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice
import com.jalroria.app.jigou.webview.bridge.bean.BottomSafeHeight
import com.jalroria.app.jigou.webview.bridge.bean.StatusBarHeight
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.biz.webview.impl.CommonJSInterface
import com.jalroria.lib.wvsupport.BaseJSInterface
import com.jalroria.lib.wvsupport.BridgeConfig
import com.jalroria.lib.wvsupport.BridgeWebView
import com.jalroria.lib.wvsupport.JSResponse

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PracticeCommentActivity : BaseActivity() {
    lateinit var webView: BridgeWebView
    private var userJSInterface: UserJSInterface? = null
    lateinit var audioManager: AudioRecorder
    private var recordCallback: RecordResultCallback? = null
    private lateinit var voiceAdapter: VoiceListAdapter
    private var countDownTimer: CountDownTimer? = null
    /**
     * elapsedRealtime timestamp taken right after the recorder starts; both the on-screen timer
     * and the uploaded duration are measured from it.
     */
    private var recordStartTime: Long = 0
    private var isRecording = false
    private val tag: String = this::class.java.simpleName
    /**
     * Cap for one take in milliseconds: 5 * 60 * 1000 = 300000, so the countdown ends after five
     * minutes.
     */
    private val maxRecordDuration: Long = 5 * 60 * 1000

    private val voiceList = mutableListOf<HomeworkCommentVoice>()

    /**
     * Single thread, so uploads run one at a time in the order they were recorded.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * -1 marks a missing id; onCreate checks all three against it.
     */
    private var practiceId = -1
    private var studentId = -1
    private var teacherId = -1

    private val organizationPath: String
        get() = " organization/" + AppContextHolder.AppContext.getOrganization(this)

    /**
     * Must run after initView, because the upload result is pushed into voiceAdapter.
     */
    private fun initRecorder() {
        val recordDir = StorageDirs.getRecordDir(this)
        audioManager = AudioRecorder.getInstance(recordDir.toString())
        recordCallback = object : RecordResultCallback {
            // Runs on the UI thread from the timer click. It shows the loading dialog and then
            // uploads on the executor, so the UI thread never blocks on the network. A null upload
            // result is dropped without a message, but the dialog is still dismissed and the
            // buttons restyled.
            override fun onResult(duration: Long, filePath: String) {
                LoadingDialog.show(this@PracticeCommentActivity)
                executor.submit {
                    val voice = HomeworkMediaUtils.uploadAudio(duration, filePath)
                    runOnUiThread {
                        if (voice != null) {
                            voiceAdapter.addVoice(voice)
                        }
                        LoadingDialog.dismiss()

                        updateSubmitButtons()
                    }
                }
            }
        }
    }

    private fun bindListeners() {
        // Collapses the input dialog. If a take is in progress or clips exist, it shows the
        // "doing" status; otherwise it shows the initial entry. Other handlers call this click
        // programmatically to reset the panel.
        findViewById<ImageView>(
            ViewIds.aip_comment_dialog_pickup
        ).setOnClickListener {
            if (isRecording || voiceList.isNotEmpty()) {
                findViewById<LinearLayout>(ViewIds.aip_comment_input_dialog).visibility =
                    View.GONE
                findViewById<View>(ViewIds.aip_comment_comment_status_init).visibility = View.GONE
                findViewById<View>(ViewIds.aip_comment_comment_status_doing).visibility =
                    View.VISIBLE
            } else {
                findViewById<LinearLayout>(ViewIds.aip_comment_input_dialog).visibility =
                    View.GONE
                findViewById<View>(ViewIds.aip_comment_comment_status_init).visibility =
                    View.VISIBLE
                findViewById<View>(ViewIds.aip_comment_comment_status_doing).visibility =
                    View.GONE
            }
        }
        // A touch-down on the mask outside the dialog collapses it the same way the pickup button
        // does. Returning false leaves the event unconsumed.
        findViewById<LinearLayout>(ViewIds.aip_record_input_mask)
            .setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    findViewById<ImageView>(
                        ViewIds.aip_comment_dialog_pickup
                    ).callOnClick()
                } else if (event.action == MotionEvent.ACTION_UP) {
                    v.performClick()
                }
                false
            }
        findViewById<RelativeLayout>(ViewIds.aip_comment_record_dialog_record_status_init)
            .setOnClickListener {
                // Limits the list to five clips. The check happens before asking for permissions,
                // so a full list never triggers a permission prompt.
                if (voiceList.size >= 5) {
                    ToastUtils.showToast(this@PracticeCommentActivity, "最多只能录制5条语音")
                } else {
                    requestRecordPermission()
                }
            }
        findViewById<AIPCommentTimerView>(
            ViewIds.aip_comment_dialog_recording_timer
        ).setOnClickListener {
            // Stops first, so the file is complete before its path and elapsed duration are handed
            // to the upload callback. For example, a stop 42 s after start reports 42000 ms. The
            // countdown's onFinish also reaches this handler.
            stopRecording()
            recordCallback?.onResult(
                SystemClock.elapsedRealtime() - recordStartTime,
                audioManager.filePath
            )
            findViewById<RelativeLayout>(
                ViewIds.aip_comment_record_dialog_record_status_init
            ).visibility = View.VISIBLE
            findViewById<AIPCommentTimerView>(
                ViewIds.aip_comment_dialog_recording_timer
            ).visibility = View.GONE
            findViewById<View>(
                ViewIds.aip_comment_comment_status_doing
            ).visibility = View.GONE
        }
        findViewById<View>(
            ViewIds.aip_comment_comment_status_doing
        ).setOnClickListener {
            // Reopens the input dialog from the collapsed "doing" status.
            findViewById<LinearLayout>(ViewIds.aip_comment_input_dialog).visibility = View.VISIBLE
        }
        findViewById<View>(
            ViewIds.aip_comment_comment_status_init
        ).setOnClickListener {
            // Restyles the buttons before showing the dialog, so their enabled look matches the
            // current list. The record entry is reset to its idle state.
            updateSubmitButtons()
            findViewById<View>(ViewIds.aip_comment_comment_status_init).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.aip_comment_input_dialog).visibility = View.VISIBLE
            findViewById<RelativeLayout>(
                ViewIds.aip_comment_record_dialog_record_status_init
            ).visibility = View.VISIBLE
            findViewById<AIPCommentTimerView>(
                ViewIds.aip_comment_dialog_recording_timer
            ).visibility = View.GONE
        }
        findViewById<LinearLayout>(
            ViewIds.ll_aip_submit_voice_
        ).setOnClickListener {
            // Does nothing when there are no clips; the disabled look from updateSubmitButtons is
            // only visual.
            if (voiceList.isNotEmpty()) {
                if (isRecording) {
                    ToastUtils.showToast(
                        this@PracticeCommentActivity,
                        "录音中，请先暂停录音再进行当前操作"
                    )
                } else {
                    LoadingDialog.show(this@PracticeCommentActivity)
                    submitComment({
                        // it is the submitted AIPracticeComment, because SubmitCommentCallback
                        // passes its comment rather than the server data.
                        webView.callJSHandler(
                            "onCommentResult",
                            it
                        )
                        LoadingDialog.dismiss()
                        stopRecording()
                        voiceList.clear()
                        voiceAdapter.notifyDataSetChanged()
                        // With the list now empty, this collapse shows the init status, and the
                        // next step hides it again. After a submit, neither status is visible
                        // until the page calls showRecordButton.
                        findViewById<ImageView>(
                            ViewIds.aip_comment_dialog_pickup
                        ).callOnClick()
                        findViewById<View>(
                            ViewIds.aip_comment_comment_status_init
                        ).visibility = View.GONE
                    }, {
                        LoadingDialog.dismiss()
                        ToastUtils.showToast(
                            this@PracticeCommentActivity,
                            "提交失败，请重试"
                        )
                    })
                }
            }
        }
        findViewById<TextView>(ViewIds.tv_aip_cancel_submit).setOnClickListener {
            // With clips present, clearing needs confirmation in a dialog. With none, cancel just
            // collapses the panel. Both paths are refused while recording.
            if (voiceList.isNotEmpty()) {
                if (isRecording) {
                    ToastUtils.showToast(
                        this@PracticeCommentActivity,
                        "录音中，请先暂停录音再进行当前操作"
                    )
                } else {
                    showClearCommentDialog {
                        stopRecording()
                        voiceList.clear()
                        voiceAdapter.notifyDataSetChanged()
                        findViewById<ImageView>(
                            ViewIds.aip_comment_dialog_pickup
                        ).callOnClick()
                    }
                }
            } else {
                if (isRecording) {
                    ToastUtils.showToast(
                        this@PracticeCommentActivity,
                        "录音中，请先暂停录音再进行当前操作"
                    )
                } else {
                    findViewById<ImageView>(
                        ViewIds.aip_comment_dialog_pickup
                    ).callOnClick()
                }
            }
        }
    }

    private fun initWebView() {
        webView = findViewById(R.id.practice_comment_webView)
        // BridgeConfig is used statically, so its registry is cleared before this page's five
        // interfaces are added.
        BridgeConfig.clearJsInterface()
        BridgeConfig.addJsInterface(
            CommonJSInterface(webView),
            UserJSInterface(webView).also { userJSInterface = it },
            UiJsInterface(),
            PaymentJsInterface(webView),
            AuthJSInterface(
                webView
            )
        )
        webView.settings.userAgentString = webView.settings.userAgentString + organizationPath

        // practiceId is already parsed here, since onCreate reads it before calling initWebView.
        loadUrl(EnvConfig.getHybridBaseUrl() + "student-practice-detail?practiceId=" + practiceId)
    }

    private fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Notifies the page, cancels the countdown, releases adapter playback and stops the recorder,
     * in that order. The isInitialized guard keeps this usable from onDestroy even if initRecorder
     * never assigned audioManager.
     */
    private fun stopRecording() {
        notifyRecordState(false)
        countDownTimer?.cancel()

        clearAdapterPlayback()
        if (::audioManager.isInitialized) {
            audioManager.stop()
        }
    }

    /**
     * Gives UiJsInterface a generic entry point for replies to the page's callbackId.
     */
    private fun <T : Any> sendResponseToJS2(jsResponse: JSResponse<T>) {
        webView.sendResponseToJS(jsResponse)
    }


    private fun initView() {
        // The adapter is built on the same voiceList object the activity checks for counts and
        // clears before calling notifyDataSetChanged.
        voiceAdapter = VoiceListAdapter(this, voiceList)
        findViewById<RecyclerView>(
            ViewIds.aip_comment_voice_list
        ).layoutManager = LinearLayoutManager(
            this
        )
        findViewById<RecyclerView>(
            ViewIds.aip_comment_voice_list
        ).adapter = voiceAdapter
        voiceAdapter.setOnItemDeleteListener(object : OnItemDeleteListener {
            override fun onItemDeleted(position: Int) {
                updateSubmitButtons()
            }
        })
        // Blocks playback while recording: a toast explains the refusal and isAvailable returns
        // false.
        voiceAdapter.playableChecker = (object : VoiceListAdapter.PlayableChecker {
            override fun isAvailable(): Boolean {
                if (isRecording) {
                    ToastUtils.showToast(
                        this@PracticeCommentActivity,
                        "录音中，请先暂停录音再进行当前操作"
                    )
                }
                return !isRecording
            }
        })
        // Applies the starting disabled or enabled look before any clip exists.
        updateSubmitButtons()
    }

    /**
     * Sets isRecording and tells the page about it, so the native and web sides switch together.
     */
    private fun notifyRecordState(isRecord: Boolean) {
        isRecording = isRecord
        // The page receives the flag as 1 or 0, not as a boolean.
        webView.callJSHandler("onRecordStateChanged", mapOf("isRecord" to if (isRecord) 1 else 0))
    }

    /**
     * Only the confirm action runs the passed block; cancel leaves everything as it was.
     */
    private fun showClearCommentDialog(function: () -> Unit) {
        val quitEditDialog = QuitEditDialog(this)
        quitEditDialog.setTitle("点评提醒")
        quitEditDialog.setSubTitle("确认要清除已经录制的点评内容，不继续点评么？")
        quitEditDialog.setCancelText("继续点评")
        quitEditDialog.setLeaveText("取消点评")
        quitEditDialog.setListener(object : QuitEditDialog.QuitEditListener {
            override fun onConfirmQuit() {
                function()
            }

            override fun onCancelQuit() {

            }
        })
        quitEditDialog.show()
    }

    /**
     * Same pattern as showClearCommentDialog; it guards leaving the page while there is unsaved
     * work.
     */
    private fun showExitDialog(function: () -> Unit) {
        val quitEditDialog = QuitEditDialog(this)
        quitEditDialog.setTitle("退出点评")
        quitEditDialog.setSubTitle("点评还未提交，继续离开点评将不会保存")
        quitEditDialog.setCancelText("继续点评")
        quitEditDialog.setLeaveText("离开")
        quitEditDialog.setListener(object : QuitEditDialog.QuitEditListener {
            override fun onConfirmQuit() {
                function()
            }

            override fun onCancelQuit() {

            }
        })
        quitEditDialog.show()
    }

    /**
     * Public because MicrophonePermissionListener calls it after a grant. Any clip playback is
     * released before the recorder starts, so the two never overlap.
     */
    fun startRecording() {
        notifyRecordState(true)
        findViewById<RelativeLayout>(
            ViewIds.aip_comment_record_dialog_record_status_init
        ).visibility = View.GONE
        findViewById<AIPCommentTimerView>(
            ViewIds.aip_comment_dialog_recording_timer
        ).visibility = View.VISIBLE
        findViewById<View>(
            ViewIds.aip_comment_comment_status_doing
        ).visibility = View.VISIBLE
        clearAdapterPlayback()
        audioManager.start()
        recordStartTime = SystemClock.elapsedRealtime()
        // Ticks every 100 ms for at most maxRecordDuration. Each tick passes elapsed milliseconds,
        // not remaining time, to the timer view; 2.5 s in, setTimer receives 2500.
        countDownTimer = object : CountDownTimer(maxRecordDuration, 100) {
            override fun onTick(millisUntilFinished: Long) {
                val second = SystemClock.elapsedRealtime() - recordStartTime
                findViewById<AIPCommentTimerView>(
                    ViewIds.aip_comment_dialog_recording_timer
                ).setTimer(second)
            }

            // At the five-minute cap, this clicks the timer, which stops and uploads the take and
            // hides the "doing" status. It then clicks that status view, which reopens the input
            // dialog.
            override fun onFinish() {
                findViewById<AIPCommentTimerView>(
                    ViewIds.aip_comment_dialog_recording_timer
                ).callOnClick()
                findViewById<View>(
                    ViewIds.aip_comment_comment_status_doing
                ).callOnClick()
            }
        }
        countDownTimer?.start()
    }

    private fun requestRecordPermission() {
        // With both permissions already held, recording starts at once. Otherwise a tip view is
        // shown and the request goes out, and MicrophonePermissionListener removes the tip and
        // decides whether to start.
        if (PermissionUtils.hasPermissions(
                this,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            startRecording()
        } else {
            val permissionTip = PermissionTipView()
            val title = getString(R.string.txt_common_microphone_storage_title)
            val desc = getString(R.string.txt_common_microphone_storage_desc)
            permissionTip.showInActivity(
                this, title, desc
            )
            PermissionUtils.requestPermissions(
                this, arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                MicrophonePermissionListener(
                    permissionTip, this
                )
            )
        }
    }

    override fun isContentInsetEnabled(): Boolean {
        return false
    }

    override fun isNavigationBarTranslucent(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // Leaves directly only when there is nothing to lose: no clips and no take in progress.
        // Otherwise the exit dialog must be confirmed.
        if (voiceList.isEmpty() && !isRecording) {
            super.onBackPressed()
        } else {
            // 退出编辑弹窗
            showExitDialog {
                super.onBackPressed()
            }
        }
    }

    inner class UiJsInterface : BaseJSInterface(webView) {

        override fun getModuleName(): String {
            return "ui"
        }

        override fun setModuleName(moduleName: String) {}

        @JavascriptInterface
        fun closeWindow(callbackId: String) {
            // Answers the page first, then finishes without the exit confirmation that
            // onBackPressed applies.
            sendResponseToJS2(JSResponse.success<Any>(callbackId, null))
            finish()
        }

        @JavascriptInterface
        fun pageBack(callbackId: String) {
            sendResponseToJS2(JSResponse.success<Any>(callbackId, null))

            Log.d(this@PracticeCommentActivity.tag, "pageBack: pageBack")
            // Goes through onBackPressed, so the exit dialog still appears when clips exist or a
            // take is in progress.
            webView?.post { onBackPressed() }

        }

        @JavascriptInterface
        fun goBack(callbackId: String) {
            sendResponseToJS2(JSResponse.success<Any>(callbackId, null))
            webView.post {
                onBackPressed()
            }
        }

        @JavascriptInterface
        fun closeWindow(callbackId: String, paramStr: String) {
            sendResponseToJS2(JSResponse.success<Any>(callbackId, null))
            // Expects a JSON object whose keys and values are strings or null. Each pair becomes
            // an intent extra and an entry in the map under "_flutter_result_". For example,
            // {"id":"7"} gives extra id = "7" and map {id=7}. Without parsable params, RESULT_OK
            // is set without data.
            val param = JsonUtil.parseMap(paramStr)
            if (param != null) {
                val intent = Intent()
                val resultParam = HashMap<String?, String?>()
                for ((key, value) in param) {
                    val name = key as String?
                    val text = value as String?
                    intent.putExtra(name, text)
                    resultParam[name] = text
                }
                intent.putExtra("_flutter_result_", resultParam)
                setResult(RESULT_OK, intent)
            }
            if (param == null) {
                setResult(RESULT_OK)
            }
            finish()
        }

        @JavascriptInterface
        fun getStatusBarHeight(callbackId: String) {
            val statusBarHeight: Int = DisplayUtils.getStatusBarHeight()
            val statusBarHeightBean: StatusBarHeight = StatusBarHeight(statusBarHeight)
            sendResponseToJS2(JSResponse.success(callbackId, statusBarHeightBean))
        }

        @JavascriptInterface
        fun getBottomSafeHeight(callbackId: String) {
            // Always reports a bottom safe height of 0.
            val bottomSafeHeightBean = BottomSafeHeight(0)
            sendResponseToJS2(JSResponse.success(callbackId, bottomSafeHeightBean))
        }

        @JavascriptInterface
        fun showRecordButton(callbackId: String) {
            Log.d(this@PracticeCommentActivity.tag, "showRecordButton: ")
            sendResponseToJS2(JSResponse.success<Any>(callbackId, null))
            // Posted to the UI thread because the bridge call arrives on another thread. This is
            // the only way the init status reappears after a submit.
            webView?.post {
                findViewById<View>(
                    ViewIds.aip_comment_comment_status_init
                ).visibility = View.VISIBLE
            }

        }

        @JavascriptInterface
        fun toast(callbackId: String, paramStr: String) {
            // A missing or non-object payload, or no "msg" key, shows nothing, but the page still
            // gets a success reply.
            val param = JsonUtil.parseMap(paramStr)
            if (param != null) {
                val msg = param["msg"] as String?
                if (msg != null) {
                    ToastUtils.showToast(this@PracticeCommentActivity, msg)
                }
            }
            sendResponseToJS2(JSResponse.success<Any>(callbackId, null))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(this@PracticeCommentActivity.tag, "onCreate: intent.extras  " + intent.extras);
        // A missing parameter becomes -1. A present but non-numeric value would throw from toInt.
        practiceId = getStringParam(this, "practiceId")?.toInt() ?: -1
        studentId = getStringParam(this, "studentId")?.toInt() ?: -1
        teacherId = getStringParam(this, "teacherId")?.toInt() ?: -1
        if (teacherId == -1 || practiceId == -1 || studentId == -1) {
            ToastUtils.showToast(this, "参数错误")
            finish()
        }

        // The layout must be set first, and the init order matters: initWebView assigns webView
        // before the JS interfaces and JS handlers use it, and initView and initRecorder assign
        // the adapter and recorder before bindListeners wires clicks that use them.
        setContentView(R.layout.activity_practice_comment)
        initWebView()
        initView()
        initRecorder()
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Bridge registrations are released first. stopRecording still calls a JS handler, so it
        // runs before the WebView is detached and destroyed.
        JsCallbackRegistry.unregisterWebView(webView)
        userJSInterface?.unbind()
        stopRecording()
        // shutdown accepts no new uploads but does not interrupt one already running.
        executor.shutdown()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Tells the page each time the activity comes back to the foreground.
        webView.callJSHandler("onPageActive")
    }

    private fun clearAdapterPlayback() {
        if (::voiceAdapter.isInitialized) {
            voiceAdapter.releaseAudio()
        }
    }

    private fun submitComment(success: (Any) -> Unit, fail: () -> Unit) {
        // Sends every clip in list order, converted with toOSSVoice, with the three ids in one
        // request. The call is asynchronous, and SubmitCommentCallback routes its outcome to the
        // success or fail lambda.
        val voices = voiceList.map { it.toOSSVoice() }
        val comment = AIPracticeComment(
            practiceId, studentId, teacherId, voices
        )
        ServiceFactory.getService(PracticeCommentApi::class.java)
            .addPracticeComment(comment).enqueue(
                SubmitCommentCallback(success, comment, fail)
            )
    }

    /**
     * Only changes how the submit and cancel controls look: a disabled style for an empty list, an
     * enabled style otherwise. The click handlers do their own emptiness checks.
     */
    private fun updateSubmitButtons() {
        if (voiceList.isEmpty()) {
            findViewById<ImageView>(
                ViewIds.iv_aip_submit_voice_
            ).setImageResource(R.drawable.icon_aip_comment_submit_disable)
            findViewById<TextView>(
                ViewIds.tv_aip_cancel_submit
            ).background =
                AppCompatResources.getDrawable(this, R.drawable.bg_aip_comment_cancel_disable)
            findViewById<TextView>(
                ViewIds.tv_aip_cancel_submit
            ).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorC7C7C7
                )
            )
        } else {
            findViewById<ImageView>(
                ViewIds.iv_aip_submit_voice_
            ).setImageResource(R.drawable.icon_aip_comment_submit_enable)
            findViewById<TextView>(ViewIds.tv_aip_cancel_submit).background =
                AppCompatResources.getDrawable(this, R.drawable.bg_aip_comment_cancel_enable)
            findViewById<TextView>(
                ViewIds.tv_aip_cancel_submit
            ).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color00A58A
                )
            )
        }
    }
}
