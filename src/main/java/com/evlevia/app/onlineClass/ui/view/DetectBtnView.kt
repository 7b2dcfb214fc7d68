/*
 * Implements the small device-check button: an enabled click moves it from IDLE to DETECTING, and
 * for network checks a one-second Handler countdown then moves it to DETECT_FINISH, after which a
 * click starts a new run. Status changes and countdown ticks are reported through a single (code,
 * value) listener. setDetectType and setRoleType must both be called before the first enabled
 * click, and setRoleType also applies the role's background and spinner drawables.
 */
package com.evlevia.app.onlineClass.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config2.dpToPx
import app.onlineclass.res.R

class DetectBtnView : LinearLayout {
    enum class WhichDetect {
        NETWORK, MICROPHONE, SPEAKER
    }

    enum class DetectBtnViewStatus {
        IDLE,
        DETECTING,
        DETECT_FINISH
    }

    enum class WhichRole {
        TEACHER,
        STUDENT,
    }

    private lateinit var view: View
    private var status = DetectBtnViewStatus.IDLE
    private var detectType: WhichDetect? = null
    private var role: WhichRole? = null
    /**
     * Receives (code, value): 0 when detection starts, 1 when it finishes, 2 for a tap while
     * disabled, and 3 for a countdown tick whose value is the seconds left.
     */
    private var listener: ((Int, Int) -> Unit)? = null

    /**
     * Seconds left in the current run, set per type by setDetectType and reloaded after a run; 0
     * (SPEAKER) means no countdown, which makes startCountdown return at once.
     */
    private var countdown = 5 //网络5s倒计时检测；麦克风6s倒计时检测
    /**
     * When false, a click only reports code 2 and never changes status.
     */
    private var enabled = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With attachToRoot true, inflate returns the root, so view is this LinearLayout itself
        // and its click listener covers the whole button.
        view = LayoutInflater.from(context)
            .inflate(
                R.layout.view_online_class_detect_btn_layout,
                this,
                true
            )
        bindClickListener()
    }

    private fun bindClickListener() {
        view.isSelected = false
        // The guards run in order: disabled clicks are reported and dropped, clicks during
        // DETECTING are ignored, and a finished run reloads the countdown so the next run starts
        // from full time.
        view.setOnClickListener {
            if (!enabled) {
                listener?.invoke(2, 0) //未启用时只通知，不检测
                return@setOnClickListener
            }
            if (status == DetectBtnViewStatus.DETECTING) {
                return@setOnClickListener
            }
            if (status == DetectBtnViewStatus.DETECT_FINISH) {
                //检测结束则进入下一轮检测，
                when (detectType) {
                    WhichDetect.NETWORK -> countdown = 5 //网络连接质量检测倒计时5秒
                    WhichDetect.MICROPHONE -> countdown = 6 //麦克风检测倒计时6秒
                    else -> countdown = 0
                }
            }
            // These checks run after the reload step, so a click before setDetectType or
            // setRoleType throws instead of starting a run.
            if (detectType == null) {
                throw IllegalArgumentException("setDetectType  first")
            }
            if (role == null) {
                throw IllegalArgumentException("setRoleType  first")
            }
            updateStatus(DetectBtnViewStatus.DETECTING)
            // Only NETWORK starts ticking here; MICROPHONE enters DETECTING and waits for a caller
            // to invoke startCountdown, and SPEAKER never counts down.
            if (detectType == WhichDetect.NETWORK) {
                startCountdown()
            }
        }
    }

    /**
     * Sets 12sp text, a 65x24 dp container and a 12 dp spinner; the LayoutParams casts need both
     * children to sit in LinearLayout parents, otherwise they throw ClassCastException.
     */
    fun applySizes() {
        //字号：12
        findViewById<TextView>(R.id.tv_detect).setTextSize(12f)
        //尺寸：65x24
        val lp =
            findViewById<LinearLayout>(R.id.ll_container).layoutParams as LayoutParams
        lp.width = dpToPx(context, 65f)
        lp.height = dpToPx(context, 24f)
        findViewById<LinearLayout>(R.id.ll_container).layoutParams = lp
        //12
        val lp_pb = findViewById<ProgressBar>(R.id.pb_detecting).layoutParams as LayoutParams
        lp_pb.width = dpToPx(context, 12f)
        lp_pb.height = dpToPx(context, 12f)
        findViewById<ProgressBar>(R.id.pb_detecting).layoutParams = lp_pb
    }

    /**
     * Each message decrements countdown, reports it with code 3 and reschedules itself one second
     * later until zero. For NETWORK starting at 5, ticks report 4, 3, 2, 1, 0 over five seconds,
     * then the status becomes DETECT_FINISH (code 1) and countdown is back at 5.
     */
    private inner class CountdownHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            countdown -= 1
            listener?.invoke(3, countdown) //回调倒计时时间

            if (countdown == 0) {
                //检测结束
                if (detectType == WhichDetect.NETWORK) {
                    updateStatus(DetectBtnViewStatus.DETECT_FINISH)
                    countdown = 5
                } else if (detectType == WhichDetect.MICROPHONE) {
                    countdown = 6
                }
                stopCountdown()
            } else {
                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    /**
     * Bound to the looper of the thread that builds the view; the !! throws if that thread has no
     * looper.
     */
    private val handler = CountdownHandler(Looper.myLooper()!!)
    fun startCountdown() {
        // MICROPHONE restarts from 6 and reports that value immediately, before the first tick
        // arrives.
        if (countdown == 0) return
        if (detectType == WhichDetect.MICROPHONE) {
            countdown = 6
            listener?.invoke(3, countdown) //回调倒计时时间
        }
        // Clearing pending ticks first keeps a single one-second chain even if startCountdown is
        // called twice.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 1000)
    }

    fun stopCountdown() {
        handler.removeMessages(0)
    }

    /**
     * Sets the selected flag, text, text colour and spinner visibility for the state, with the
     * colour of the two active states chosen by STUDENT versus any other role. IDLE reports
     * nothing; DETECTING and DETECT_FINISH report code 0 or 1 every time they are applied.
     */
    fun updateStatus(status: DetectBtnViewStatus) {
        this.status = status
        when (status) {
            DetectBtnViewStatus.IDLE -> {
                //未检测，不转圈
                view.isSelected = false
                view.findViewById<TextView>(R.id.tv_detect).text =
                    context.getString(R.string.txt_online_class_detect_go)
                view.findViewById<TextView>(R.id.tv_detect).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.onlineClassColorWhite
                    )
                )
                view.findViewById<ProgressBar>(R.id.pb_detecting).visibility = GONE
            }
            DetectBtnViewStatus.DETECTING -> {
                //检测中，转圈
                view.isSelected = true

                view.findViewById<TextView>(R.id.tv_detect).text =
                    context.getString(R.string.txt_online_class_detecting)
                view.findViewById<TextView>(R.id.tv_detect).setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (role == WhichRole.STUDENT) R.color.onlineClassColorFF5F4D else R.color.onlineClassColor00A58A
                    )
                )
                view.findViewById<ProgressBar>(R.id.pb_detecting).visibility = VISIBLE

                listener?.invoke(0, 0) //回调开始检测
            }
            DetectBtnViewStatus.DETECT_FINISH -> {
                //完成，不转圈
                view.isSelected = true

                view.findViewById<TextView>(R.id.tv_detect).text =
                    context.getString(R.string.txt_online_class_detect_again)
                view.findViewById<TextView>(R.id.tv_detect).setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (role == WhichRole.STUDENT) R.color.onlineClassColorFF5F4D else R.color.onlineClassColor00A58A
                    )
                )

                view.findViewById<ProgressBar>(R.id.pb_detecting).visibility = GONE

                listener?.invoke(1, 0) //回调检测完成
            }
        }
    }

    fun getDetectStatus(): DetectBtnViewStatus {
        return status
    }

    fun setDetectBtnViewListener(listener: ((Int, Int) -> Unit)?) {
        this.listener = listener
    }

    fun setDetectType(detectType: WhichDetect) {
        this.detectType = detectType

        // Also resets countdown, so changing the type mid-run changes the seconds left before the
        // next tick.
        countdown = when (detectType) {
            WhichDetect.NETWORK -> 5 //网络连接质量检测倒计时5秒
            WhichDetect.MICROPHONE -> 6 //麦克风检测倒计时6秒
            WhichDetect.SPEAKER -> 0
        }
    }

    fun setEnable(enable: Boolean) {
        enabled = enable
    }

    fun setRoleType(role: WhichRole) {
        this.role = role
        // Only STUDENT swaps the background selector and spinner animation; any other role keeps
        // the layout's defaults.
        if (role == WhichRole.STUDENT) {
            view.findViewById<LinearLayout>(R.id.ll_container)
                .setBackgroundResource(R.drawable.selector_online_class_student_device_detect_go_bg)
            view.findViewById<ProgressBar>(R.id.pb_detecting).indeterminateDrawable =
                (context.getDrawable(R.drawable.anim_rotate_online_class_detecting_student))
        }
        // Re-applies the current status so the colours match the role; if the status is DETECTING
        // or DETECT_FINISH, this fires the listener again with code 0 or 1.
        updateStatus(status)
    }
}
