/*
 * Serves the bridge's score calls: execute sends each method name to a private handler, which
 * answers through ResultCallback2. The download path checks the arguments and reuses a cached file
 * whose MD5 matches, or else fetches it through the OSS client. On the main thread it then checks
 * the MD5, unzips the file and returns the XML text, the Base64 MIDI and the bpm, and it also
 * hands the MIDI to SingManager. The countdown path gets microphone permission, prepares
 * SingManager and shows a CountdownView2, and playFinished later stops singing and returns the
 * result through AiResultCallback. examId and questionId, set by recordSingErrEvent, tag every
 * logged event, and isInterrupt turns a result that arrives after interruptAction into an error.
 */
package app.sing.score

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import app.activity.top.ActivityTracker
import app.permission.PermissionCallback
import app.permission.PermissionUtils
import app.common.util.AppContextHolder
import app.common.util.DialogHelper
import app.config2.EnvConfig
import app.oss.client.OssDownloader
import app.oss.client.OssManager
import app.oss.view.bridge.CallHandler
import app.oss.view.bridge.CallRequest
import app.oss.view.bridge.ResultCallback2
import app.sing.countdown.CountdownView2
import app.sound.SoundManager
import app.storage.FileHelper
import app.storage.LogUtil
import app.tab.R
import app.ui.PermissionTipView
import app.util.AliyunLogger
import app.util.ZipExtractor
import com.jalroria.app.music.sing.AiResultBean
import com.jalroria.app.music.sing.SingManager
import com.jalroria.app.music.sing.SingProcessor
import com.sankuai.waimai.router.annotation.RouterService
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * 五线谱交互类
 */
@RouterService
class ScoreService : CallHandler {
    /**
     * Bound to the main looper; DownloadCallback.onSuccess posts through it, so the MD5 check, the
     * unzip and the callback run on the main thread whichever thread the downloader reports from.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both stay empty until recordSingErrEvent fills them, so any event logged before that call
     * carries empty ids.
     */
    private var examId: String = ""
    private var questionId: String = ""

    companion object {
        const val TAG = "g"

        //事件名
        const val EVENT_MESSAGE_AI_CREATE_ERR = "sing_ai_create_error"

        //事件名
        const val EVENT_MESSAGE_AI_MODEL_FILE_ERR = "sing_ai_model_file_error"

        //事件名
        const val EVENT_MESSAGE_AI_CALLBACK_SUC = "sing_ai_callback_suc"

        //事件名
        const val EVENT_MESSAGE_SING_ENTER = "shichangQuestionEnter"

        //事件名 下载失败
        const val EVENT_MESSAGE_DOWNLOAD_ERROR = "download_error"

        //事件名 下载参数异常
        const val EVENT_MESSAGE_DOWNLOAD_PARAM_ERROR = "download_param_exception"

        //事件名 解压失败
        const val EVENT_MESSAGE_UNZIP_ERROR = "unzip_error"

        //事件名 解压后缺少文件
        const val EVENT_MESSAGE_UNZIP_FILE_LACK = "unzip_file_lack"

        //事件名 midi解析失败
        const val EVENT_MESSAGE_MIDI_PARSE_ERROR = "midi_parse_error"

        //事件名 xml解析失败
        const val EVENT_MESSAGE_XML_PARSE_ERROR = "xml_parse_error"

        //事件名 记录事件参数为空
        const val EVENT_MESSAGE_RECORD_PARAM_ERROR = "record_param_error"

        // 服务名称
        const val SERVICE_NAME = "score"

        /**
         * Method names matched by execute; each value must equal the methodName the web side
         * sends.
         */
        const val METHOD_SCORE_RECORD_AUDIO_START = "startRecord"

        // 播放完毕
        const val METHOD_SCORE_PLAY_FINISH = "playFinished"

        const val METHOD_SCORE_REMOVE_RES = "removeScore"

        // 记录业务信息和错误事件类型
        const val METHOD_SCORE_RECORD_EVENT = "recordSingErrEvent"

        // 打断录音
        const val METHOD_SCORE_INTERRUPT_ACTION = "interruptAction"

        // 下载五线谱资源
        const val METHOD_SCORE_DOWNLOAD_RES = "downloadScore"

        // 设置每小节的起始时长
        const val METHOD_MEASURE_DATA = "setMeasureData"

        // 开始倒计时
        const val METHOD_SCORE_COUNTDOWN_START = "startCountDown"
    }

    /**
     * Written by interruptAction and startCountdown and read in AiResultCallback.onResult, whose
     * thread SingManager chooses; Volatile makes the latest write visible there.
     */
    @Volatile
    private var isInterrupt = false

    /**
     * Holds the latest CountdownView2 so interruptAction can dismiss it; each startCountdown
     * replaces it.
     */
    private var countdownView: CountdownView2? = null

    /**
     * Answers through the callback only once: an error for bad input, or the unzip result from
     * extractZipFile, either at once for a valid cached file or later from DownloadCallback.
     */
    private fun downloadOssFile(map: Map<String, Any?>?, callback: ResultCallback2? = null) {
        if (map == null) {
            AliyunLogger.logEvent(examId, questionId, EVENT_MESSAGE_DOWNLOAD_PARAM_ERROR)
            callback?.onError("params must not be empty!")
            return
        }

        // Keeps the current activity's content view awake for the singing session; with no tracked
        // activity the safe calls skip this.
        SoundManager.instance.init()
        val actTop = ActivityTracker.getCurrentActivity()
        actTop?.findViewById<View>(android.R.id.content)?.keepScreenOn=true


        // Missing keys default to "", so the check below rejects absent or empty values; it does
        // not reject non-null values of other types.
        val scoreId = map["scoreId"] ?: ""
        val resourceUrl = map["resourceUrl"] ?: ""
        val resourceMD5 = map["resourceMD5"] ?: ""
        val watermark = map["wit"] ?: ""
        if ((scoreId is String && scoreId.isEmpty()) || (resourceUrl is String && resourceUrl.isEmpty()) || (resourceMD5 is String && resourceMD5.isEmpty()) || (watermark is String && watermark.isEmpty())) {
            AliyunLogger.logEvent(examId, questionId, EVENT_MESSAGE_DOWNLOAD_PARAM_ERROR)
            callback?.onError("params exception!")
            return
        }
        // Points SingManager at TARSOS pitch detection and turns scoring off before any new score
        // starts.
        val singImpl = getSingImpl()
        SingManager.setSingImpl(singImpl)
        SingManager.setScoring(false)
        // The leading slash is dropped so the key is relative to the bucket, e.g. "/a/b/x.zip"
        // becomes "a/b/x.zip" and fileName becomes "x.zip"; a key with no slash gives index -1, so
        // the whole key is the file name.
        var objectKey: String = resourceUrl as String
        if (objectKey.startsWith("/")) {
            objectKey = objectKey.substring(1)
        }

        val index = objectKey.lastIndexOf("/")
        val fileName: String = objectKey.substring(index + 1)

        val wm = watermark.toString()
        // Cache lookup by file name in the external files dir: a matching MD5 skips the download,
        // and a copy that does not match is deleted so the download can recreate it.
        val filePath = AppContextHolder.AppContext.getContext().getExternalFilesDir(null)
        val localFile = File("$filePath/", fileName)
        if (localFile.exists()) {
            if (FileHelper.checkMd5(resourceMD5.toString(), localFile)) {
                extractZipFile(localFile, fileName, wm, callback)
                return
            } else {
                localFile.delete()
            }
        }

        // A null path, a null client or a null task from download all end in the same "create
        // local file failed!" error.
        val localPath = FileHelper.createFile("", fileName)
        val client = if (localPath != null) OssManager.getClient(EnvConfig.getResourceBaseUrl(true)) else null
        val downloadTask = if (localPath != null && client != null) {
            // expectedMd5 is set through apply before the listener is passed on, so onSuccess can
            // check the downloaded bytes.
            client.download(localPath, EnvConfig.getBucketName(true), objectKey, DownloadCallback(callback, this, localPath, fileName, watermark).apply { expectedMd5 = resourceMD5.toString() })
        } else {
            null
        }
        downloadTask ?: let {
            callback?.onError("create local file failed!")
        }
    }

    /**
     * Download listener that keeps the bridge callback and the owning service, so it can reach
     * mainHandler, the event ids and extractZipFile.
     */
    private class DownloadCallback(
        private val callback: ResultCallback2?,
        private val scoreService: ScoreService,
        private val localPath: String,
        private val fileName: String,
        private val watermark: Any
    ) : OssDownloader.DownloadListener {
        var expectedMd5: String = ""

        /**
         * A file whose MD5 does not match is deleted, so the next download call does not take it
         * as a valid cache.
         */
        override fun onSuccess() {
            val file = File(localPath)
            scoreService.mainHandler.post {
                if (!FileHelper.checkMd5(expectedMd5, file)) {
                    file.delete()
                    AliyunLogger.logEvent(scoreService.examId, scoreService.questionId, EVENT_MESSAGE_DOWNLOAD_ERROR)
                    callback?.onError("download file failed!")
                    return@post
                }
                scoreService.extractZipFile(file, fileName, watermark.toString(), callback)
            }
        }

        /**
         * Runs on whatever thread the downloader uses, without posting, and leaves any partial
         * file in place.
         */
        override fun onFailure(code: String, errorMessage: String) {
            callback?.onError("download file failed!")
            AliyunLogger.logEvent(scoreService.examId, scoreService.questionId, EVENT_MESSAGE_DOWNLOAD_ERROR)
        }
    }

    /**
     * Unzips into <parent>/zips/<name without extension>, e.g. /files/x.zip goes to /files/zips/x;
     * the parent must exist because that path is built from it.
     */
    private fun extractZipFile(file: File, fileName: String, wm: String, callback: ResultCallback2?) {
        val parentFile = file.getParentFile()
        if (parentFile == null || !parentFile.exists()) {
            callback?.onError("get local file failed!")
            return
        }
        val parentDirPath = parentFile.absolutePath
        val index = fileName.lastIndexOf(".")
        val zipDir = File("$parentDirPath/zips/${fileName.substring(0, index)}")
        if (!zipDir.exists()) {
            zipDir.mkdirs()
        }
        // wm is passed to the extractor; null means extraction failed, and the result must hold
        // the XML path at index 0 and the MIDI path at index 1, so fewer than two entries is
        // reported as a missing file.
        val resArray = ZipExtractor.unzipConfigFiles(file, zipDir.absolutePath, wm)
        if (resArray == null) {
            AliyunLogger.logEvent(examId, questionId, EVENT_MESSAGE_UNZIP_ERROR)
            callback?.onError("extract Zip file fails!")
            return
        } else if (resArray.size < 2) {
            AliyunLogger.logEvent(examId, questionId, EVENT_MESSAGE_UNZIP_FILE_LACK)
            callback?.onError("Zip file lack xml or mid!")
            return
        }
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        try {
            val xmlFile = File(resArray[0])
            val xmlInputStream = FileInputStream(xmlFile)
            // The buffer size comes from available(), and one read fills it.
            val buffer = ByteArray(xmlInputStream.available())
            xmlInputStream.read(buffer)
            xmlInputStream.close()
            // Quotes, newlines and carriage returns are escaped so the text stays on one line,
            // e.g. <a b="c"> plus a newline becomes <a b=\"c\"> followed by the two characters
            // backslash and n.
            val xmlStr = String(buffer, Charsets.UTF_8)
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
            map.put("xml", xmlStr)
            val midFile: File = File(resArray[1])
            val midInputStream = FileInputStream(midFile)
            val midBuffer = ByteArray(midInputStream.available())
            midInputStream.read(midBuffer)
            midInputStream.close()
            // midi内容转为Base64字符串
            val bytes = cn.hutool.core.codec.Base64.encode(midBuffer)
            map.put("mid", bytes)
            // The bpm comes from SingSettings, not from the zip.
            val bpm = SingSettings.instance.singBpm
            LogUtil.i(TAG, "exam sing bpm" + bpm)
            map.put("bpm", bpm)
            // A MIDI parse failure is only logged, so the caller still gets success with the XML
            // and the MIDI.
            try {
                SingManager.parseMidi(midBuffer, resArray[1])
            } catch (e: Exception) {
                e.printStackTrace()
                AliyunLogger.logEvent(examId, questionId, EVENT_MESSAGE_MIDI_PARSE_ERROR)
            }
            LogUtil.i(TAG, "callback bpm :$map")
            callback?.onSuccess(map)
        } catch (e: IOException) {
            e.printStackTrace()
            AliyunLogger.logEvent(examId, questionId, EVENT_MESSAGE_XML_PARSE_ERROR)
            callback?.onError("callback failed!")
            LogUtil.i(TAG, "callback failed")
        }
    }

    /**
     * Also consulted by startCountdown to decide whether to call startAi.
     */
    private fun getSingImpl(): SingManager.SingImpl {
        // 不接收动态配置，固定走音高检测 TARSOS
        return SingManager.SingImpl.TARSOS
    }

    /**
     * Arguments are ignored. The flag is set before stopping so that any result delivered after
     * this reports "current is interrupted", and the call always answers success.
     */
    private fun interruptAction(map: Map<String, Any?>? = null, callback: ResultCallback2? = null) {
        isInterrupt = true

        // 释放倒计时View
        countdownView?.dismiss()
        SingManager.setScoring(false)
        SingManager.stop(SingProcessor.StopAction.STOP_INTERRUPT)
        callback?.onSuccess(null)
    }

    /**
     * The answer does not come from this method: the listener is installed before stop, so the
     * result that STOP_FINISHED produces reaches this callback through AiResultCallback.
     */
    private fun playFinished(map: Map<String, Any?>?, callback: ResultCallback2) {
        if (map == null) {
            callback.onError("params must not be empty!")
            return
        }
        val scoreId = map["scoreId"]
        val measureStartTimes = map["measureStartTimes"] as ArrayList<Float>
        LogUtil.i(TAG, "measureStartTimes:$measureStartTimes")
        // Needs a non-empty String scoreId and at least one measure start time; otherwise nothing
        // is stopped.
        if (scoreId is String && scoreId.isNotEmpty() && measureStartTimes.isNotEmpty()) {
            SingManager.setResultListener(AiResultCallback(callback, this))
            SingManager.setMeasureStartTimes(measureStartTimes)
            SingManager.stop(SingProcessor.StopAction.STOP_FINISHED)
        } else {
            callback.onError("params error!")
        }
    }

    /**
     * Maps a finished result for the web side: a null bean becomes an error, otherwise five fields
     * are copied, and isInterrupt is read at result time, so an interrupt between the stop and the
     * result still gives an error.
     */
    private class AiResultCallback(private val callback: ResultCallback2, private val scoreService: ScoreService) : SingProcessor.ResultListener {
        override fun onResult(bean: AiResultBean?) {
            if (bean == null) {
                callback.onError("calculate result error")
                return
            }
            val map = HashMap<String, Any?>()
            map["errorData"] = bean.errorData
            map["recordTime"] = bean.recordTime
            map["recordFile"] = bean.recordFile
            map["calculateItem"] = bean.calculateItem
            map["scoreType"] = bean.scoreType
            if (scoreService.isInterrupt) {
                callback.onError("current is interrupted")
            } else {
                callback.onSuccess(map)
            }
        }
    }

    /**
     * Does nothing except acknowledge when a callback is given.
     */
    private fun removeScore( map: Map<String, Any?>? = null , callback: ResultCallback2? = null ) {
    callback?.onSuccess(null)}

    private fun startRecordAudio(map: Map<String, Any?>?, callback: ResultCallback2) {
    }

    /**
     * Stores the ids for later events, then logs the message; a null map logs a parameter error
     * with no ids.
     */
    private fun recordSingErrEvent(map: Map<String, Any?>?, callback: ResultCallback2) {
        if (map == null) {
            AliyunLogger.logEvent(event = EVENT_MESSAGE_RECORD_PARAM_ERROR)
            callback.onError("params must not be empty!")
            return
        }

        // 存入成员变量，供后续上报事件时使用
        examId = map["examId"] as? String ?: ""
        questionId = map["questionId"] as? String ?: ""
        val errMsg = map["message"] as? String ?: ""

        // An SDK error gets the SDK version appended, e.g. "sdk_error_init" is logged as
        // "sdk_error_init_" plus the version.
        if (errMsg.contains("sdk_error")) {
            AliyunLogger.logEvent(examId, questionId, errMsg + "_" + SingSettings.instance.sdkVersion)
        } else {
            AliyunLogger.logEvent(examId, questionId, errMsg)
        }
        callback.onSuccess(null)
    }

    /**
     * Runs the same checks as playFinished but only stores the times and answers at once, without
     * stopping.
     */
    private fun setMeasureData(map: Map<String, Any?>?, callback: ResultCallback2) {
        if (map == null) {
            callback.onError("params must not be empty!")
            return
        }
        val scoreId = map["scoreId"]
        val measureStartTimes = map["measureStartTimes"] as ArrayList<Float>
        LogUtil.i(TAG, "measureStartTimes:$measureStartTimes")
        if (scoreId is String && scoreId.isNotEmpty() && measureStartTimes.isNotEmpty()) {
            SingManager.setMeasureStartTimes(measureStartTimes)
            callback.onSuccess(null)
        } else {
            callback.onError("params error!")
        }
    }

    /**
     * Refuses while SingManager is already counting down. Both values must be boxed Ints, so e.g.
     * a Double 4.0 is rejected; beatType goes to prepare and scoreType to the countdown view.
     */
    private fun startCountdown(activity: Activity, map: Map<String, Any?>?, callback: ResultCallback2? = null) {
        if (SingManager.isCountingDown()) {
            callback?.onError("countdown now")
            return
        }
        if (map == null) {
            callback?.onError("params must not be empty!")
            return
        }
        val scoreType = map["scoreType"]
        if (scoreType !is Int) {
            callback?.onError("params type error!")
            return
        } else {
            LogUtil.i(TAG, "start countdown scoreType:$scoreType")
        }
        val scoreBeatType = map["beatType"]
        if (scoreBeatType !is Int) {
            callback?.onError("params type error!")
            return
        } else {
            LogUtil.i(TAG, "start countdown scoreBeatType:$scoreBeatType")
        }
        // Cleared before a new session so that an earlier interrupt does not void this session's
        // result.
        isInterrupt = false
        SingManager.prepare(activity, scoreBeatType)
        if (getSingImpl() == SingManager.SingImpl.AI) {
            SingManager.startAi()
        }
        countdownView = CountdownView2(activity)
        countdownView!!.show()
        countdownView!!.startCountdown(scoreType)
        callback?.onSuccess(null)
    }

    /**
     * Needs a tracked activity. When RECORD_AUDIO is missing it shows a tip view and requests the
     * permission: a grant starts the countdown, and a denial removes the tip, opens app settings
     * behind a dialog if the denial is permanent, and answers with an error in both denial cases.
     */
    private fun toCountdown(map: Map<String, Any?>?, callback: ResultCallback2? = null) {
        val activity = ActivityTracker.getCurrentActivity()
        activity?.let {
            if (!PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {

                val permissionTipView = PermissionTipView()

                val permissionTitle = activity.getString(R.string.txt_common_microphone_title)
                val permissionDesc = activity.getString(R.string.txt_common_microphone_desc)

                permissionTipView.showInActivity(activity,permissionTitle,permissionDesc)

                PermissionUtils.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), object : PermissionCallback {
                    override fun onGranted(permissions: List<String>) {
                        permissionTipView.remove()
                        LogUtil.i(TAG, "grant permission")
                        startCountdown(activity, map, callback)
                    }

                    override fun onDenied(onceDeniedPermissions: List<String>, alwaysDeniedPermissions: List<String>) {
                        permissionTipView.remove()

                        if (alwaysDeniedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
                            DialogHelper.showDialog(activity, "该功能需要使用录音权限")
                            PermissionUtils.openAppSettings(activity)
                        }
                        callback?.onError("record permission denied")
                    }
                })
            } else {
                startCountdown(activity, map, callback)
            }
        } ?: let {
            callback?.onError("get current activity null")
        }
    }

    /**
     * Unknown method names get "method not supported!"; every other name is handed to its handler,
     * and that handler decides whether and when the callback is answered.
     */
    override fun execute(bridgeRequest: CallRequest, callback: ResultCallback2) {
        LogUtil.d(TAG, "execute: ${bridgeRequest.methodName}")
        when (bridgeRequest.methodName) {
            METHOD_SCORE_RECORD_AUDIO_START -> startRecordAudio(bridgeRequest.arguments, callback)
            METHOD_SCORE_PLAY_FINISH -> playFinished(bridgeRequest.arguments, callback)
            METHOD_SCORE_INTERRUPT_ACTION -> interruptAction(bridgeRequest.arguments, callback)
            METHOD_SCORE_RECORD_EVENT -> recordSingErrEvent(bridgeRequest.arguments, callback)
            // 忽略参数，也不传回调
            METHOD_SCORE_REMOVE_RES -> removeScore( )
            METHOD_SCORE_DOWNLOAD_RES -> downloadOssFile(bridgeRequest.arguments, callback)
            METHOD_MEASURE_DATA -> setMeasureData(bridgeRequest.arguments, callback)
            METHOD_SCORE_COUNTDOWN_START -> toCountdown(bridgeRequest.arguments, callback)
            else -> callback.onError("method not supported!")
        }
    }
}
