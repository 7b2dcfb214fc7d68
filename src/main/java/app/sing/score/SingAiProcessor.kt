/*
 * Feeds recorded audio to a ScoreAiManager and turns its follow callbacks into timed ReceiveNote
 * entries for the base SingProcessor. launchScoreView must run first: it creates the manager,
 * registers the callback and starts a looper thread at urgent-audio priority. startRecording then
 * posts the PCM path to that thread, which starts analysis only while the launching activity is
 * alive and not finishing. stopRecording and reset stop the manager and drop pending messages.
 */
package app.sing.score

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import app.tab.SoundIds
import app.util.AliyunLogger
import com.jalroria.app.lib.ai.ScoreAiManager
import com.jalroria.app.music.sing.SingManager
import com.jalroria.app.music.sing.SingProcessor
import java.lang.ref.WeakReference

class SingAiProcessor(singImpl: SingManager.SingImpl) : SingProcessor(singImpl) {
    private var handler: Handler? = null
    private var aiManager: ScoreAiManager? = null
    /**
     * Set on the looper thread and read on the caller's thread, hence volatile.
     */
    @Volatile
    var recording: Boolean = false
    private lateinit var currentActivityRef: WeakReference<Activity>

    override fun reset() {
        super.reset()
        handler?.removeCallbacksAndMessages(null)
        aiManager?.release()
    }

    override fun startPlayback() {
        aiManager?.startLive()
    }

    override fun startRecording() {
        startTime = System.currentTimeMillis()
        receiveNotes.clear()
        val message = Message.obtain()
        message.obj = pcmPath
        // Nothing is sent while handler is still null, that is, before MessageLoopThread has
        // created it.
        handler?.sendMessage(message)
    }

    override fun stopRecording() {
        // gmPianoStop runs only if the handler thread actually started analysis.
        if (recording) {
            aiManager?.gmPianoStop()
        }
        recording = false
        countInActive = false
        aiManager?.stopLive()
    }

    fun startHandlerThread() {
        MessageLoopThread().start()
    }

    override fun launchScoreView(activity: Activity, timeSignature: Int) {
        this.timeSignature = timeSignature
        mediaPlayer = MediaPlayer.create(activity, SoundIds.tick)
        currentActivityRef = WeakReference(activity)
        initFilePaths()
        // 初始化
        if (aiManager == null) {
            aiManager = ScoreAiManager()
            reset()
            val code = aiManager!!.init(currentActivityRef.get())
            // Codes -1 and -2 are only logged. Launch continues and the callback is registered
            // either way.
            when (code) {
                -1 -> {
                    AliyunLogger.logEvent(event = "sing_ai_create_error")
                }
                -2 -> {
                    AliyunLogger.logEvent(event = "sing_ai_model_file_error")
                }
            }
            aiManager!!.setFollowDataCallback { status, follows, score_frames ->

                if (follows.isEmpty()) {
                    return@setFollowDataCallback
                }

                // Milliseconds since startRecording set startTime, so a note arriving 1500 ms
                // after start gets a delay of 1500.
                val delay: Int = (System.currentTimeMillis() - startTime).toInt()

                var note = follows[0].split("-")
                if (note.isNullOrEmpty()) {
                    return@setFollowDataCallback
                }
                var noteValue = note[0]
                // Drops the first character when more than one is present. For example, follows[0]
                // = "a12-7" splits to "a12", which becomes "12".
                if (noteValue.length > 1) {
                    noteValue = noteValue.substring(1)
                }
                val receiveNote = ReceiveNote(noteValue, delay)
                receiveNotes.add(receiveNote)
                // isAutoStop flips once, so the success event is logged only for the first
                // accepted note until something clears it.
                if (!isAutoStop) {
                    AliyunLogger.logEvent(event = "sing_ai_callback_suc")
                    isAutoStop = true
                }
            }
            startHandlerThread()
        } else {
            // Later launches reuse the existing manager and thread, and only switch the
            // performance mode.
            aiManager!!.setPerformanceMode(activity)
        }
    }

    inner class MessageLoopThread : Thread() {
        override fun run() {
            super.run()
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            Looper.prepare()
            // Handler() binds to the looper prepared just above, so handleMessage runs on this
            // thread.
            handler = ResultHandler(this@SingAiProcessor)
            Looper.loop()
        }

        inner class ResultHandler(private val owner: SingAiProcessor) : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val pcmPath = msg.obj as String
                val activity = owner.currentActivityRef.get()
                if (activity == null || activity.isFinishing) {
                    return
                }
                owner.recording = true
                val localAiManager = owner.aiManager
                localAiManager?.gmPianoStart(3, 30, pcmPath);
            }
        }
    }
}
