/*
 * Shows a class timer that has three phases: counting down to the start, counting down the class,
 * then counting up overtime. start reads the clock to pick the phase. updateCountdown sets the
 * status, the label and the first value, then schedules message 0 on the main looper.
 * CountdownHandler runs once a second, changes remainingSeconds, redraws the text and colors, and
 * moves between phases. It tells the listener 0 when class begins, 1 when overtime begins and 2
 * when it ends. stop drops the listener and cancels the pending tick. All phase state lives in the
 * view's fields, shared by start, updateCountdown and the handler.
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
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.onlineclass.res.ColorRes
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.StyleableRes
import app.onlineclass.res.ViewIds

/**
 * 计时器view
 * **/
class CountdownView : LinearLayout {

    /**
     * Only the XML-style constructors exist. This one passes a default style attribute of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        contentView =
            LayoutInflater.from(context).inflate(LayoutRes.view_online_class_countdown_layout, this, true)
        // Must run before applyRoleColor, which reads the roleType that this call sets.
        readStyleAttributes(context, attrs)
        applyRoleColor()
    }

    private lateinit var contentView: View

    /**
     * Value 1 switches the remaining-time text to the onlineClassColorFF5F4D color. Other values
     * keep the default.
     */
    private var roleType: Int = 0          //角色身份

    private var countdownListener: ((Int) -> Unit)? = null

    enum class CountdownViewStatus {
        //上课之前
        CLASS_BEFORE,

        //上课中
        CLASSING,

        //已超时
        CLASS_TIMEOUT
    }

    //上课时间差毫秒
    private var classDurationMillis = 0

    //上课时间差
    private var classDurationSeconds = 0

    //最大超时毫秒数
    private var timeoutMillis: Int = 0

    //最大超时秒数
    private var timeoutSeconds: Int = 0

    private var startTimeMillis: Long = 0

    private var endTimeMillis: Long = 0

    //默认为上课中
    private var status: CountdownViewStatus = CountdownViewStatus.CLASSING

    //剩余时间 单位s
    private var remainingSeconds = 0

    /**
     * Bound to the main looper, so ticks run on the UI thread. Only message what=0 is ever sent or
     * removed.
     */
    private val timerHandler: CountdownHandler = CountdownHandler(Looper.getMainLooper())

    private fun applyRoleColor() {
        when (roleType) {
            1 -> {
                contentView.findViewById<TextView>(ViewIds.tv_remain_time)
                    .setTextColor(
                        ContextCompat.getColor(context, ColorRes.onlineClassColorFF5F4D)
                    )
            }
            else -> {
            }
        }
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet?) {
        // If attrs is null, roleType stays 0.
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CommonViewStyle)
        roleType = typedArray.getInt(
            StyleableRes.CommonViewStyle_roleType,
            0
        )
        typedArray.recycle()
    }


    /**
     * @param startTimeMillis 开始上课时间戳
     * @param endTimeMillis 结束上课时间戳
     * @param timeoutMillis 超时最大的时间毫秒数
     */
    fun start(
        startTimeMillis: Long,
        endTimeMillis: Long,
        timeoutMillis: Int
    ) {
        this.startTimeMillis = startTimeMillis
        this.endTimeMillis = endTimeMillis

        // Narrowed to Int, so spans longer than Int.MAX_VALUE ms (about 24.8 days) wrap around. A
        // 45-minute class is 2,700,000 ms, giving 2700 s.
        classDurationMillis = (endTimeMillis - startTimeMillis).toInt()
        classDurationSeconds = classDurationMillis / 1000

        this.timeoutMillis = timeoutMillis
        // Integer division truncates. For example, 1500 ms gives 1 s.
        timeoutSeconds = if (timeoutMillis == 0) 0 else timeoutMillis / 1000

        // Cancels any tick left from an earlier start, so a restart does not run two tick chains.
        timerHandler.removeMessages(0)

        val diffMillis = (System.currentTimeMillis() - this.startTimeMillis).toInt()
        contentView.background = null
        findViewById<TextView>(ViewIds.tv_remain_time).setTextColor(
            ContextCompat.getColor(
                context,
                if (roleType == 1) ColorRes.onlineClassColorFF5F4D else ColorRes.onlineClassColor00A58A
            )
        )
        // A negative difference means the start time has not been reached yet.
        if (diffMillis < 0) {
            // Division truncates toward zero, so -125,400 ms gives 125 s, which is shown as 3分钟
            // because minutes are rounded up.
            val leftSeconds = Math.abs((diffMillis / 1000))
            updateCountdown(CountdownViewStatus.CLASS_BEFORE, leftSeconds)
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis < this.endTimeMillis) {
                // For example, 90,500 ms before the end gives 90 s.
                val remainingSeconds = ((this.endTimeMillis - currentTimeMillis) / 1000).toInt()
                updateCountdown(CountdownViewStatus.CLASSING, remainingSeconds)
            } else {
                // Once timeoutMillis has passed since the end, no tick is scheduled and the
                // listener is told the class has ended.
                if ((currentTimeMillis - this.endTimeMillis) < this.timeoutMillis) {
                    // Overtime counts up from the time already elapsed. For example, 30,999 ms
                    // past the end gives 30 s.
                    val remainingSeconds = ((currentTimeMillis - this.endTimeMillis) / 1000).toInt()
                    updateCountdown(CountdownViewStatus.CLASS_TIMEOUT, remainingSeconds)
                } else {
                    // updateCountdown is not called here, so no tick is scheduled and the
                    // remaining-time text is left unchanged.
                    status = CountdownViewStatus.CLASS_TIMEOUT
                    findViewById<TextView>(ViewIds.tv_remain_desc).text = "已超时"
                    countdownListener?.invoke(2)
                }
            }
        }
    }

    fun setCountdownListener(func: ((Int) -> Unit)?) {
        this.countdownListener = func
    }

    fun adjustLayout() {
        contentView.findViewById<LinearLayout>(ViewIds.countdown_content)
            .setOrientation(LinearLayout.VERTICAL)
        // Changes the existing params object in place, so the zero margin is applied at the next
        // layout pass.
        val lp =
            findViewById<TextView>(ViewIds.tv_remain_time).layoutParams as LayoutParams
        lp.leftMargin = 0
    }

    /**
     * 停止刷新剩余时间,给callback置空
     */
    fun stop() {
        // After stop, a later start schedules ticks again, but no codes are reported until a new
        // listener is set.
        this.countdownListener = null
        timerHandler.removeMessages(0)
    }

    private inner class CountdownHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // Overtime counts up by one second per tick, unlike the other phases, which count
            // down.
            if (status == CountdownViewStatus.CLASS_TIMEOUT) {
                //超时的情况下
                remainingSeconds += 1
                // For example, timeoutMillis 600,000 gives timeoutSeconds 600, so the listener
                // gets 2 on the 600th overtime tick and no further tick is scheduled.
                if (remainingSeconds == timeoutSeconds) {
                    timerHandler.removeMessages(0)
                    // 上课时间到了
                    countdownListener?.invoke(2)
                    return
                }
                contentView.setBackgroundResource(DrawableRes.shape_online_class_countdown_timeout_bg)
                findViewById<TextView>(ViewIds.tv_remain_time).setTextColor(
                    ContextCompat.getColor(context, ColorRes.onlineClassColorFF3D09))
                if (remainingSeconds < 60) {
                    findViewById<TextView>(ViewIds.tv_remain_time).text = "${remainingSeconds}秒"
                } else {
                    // Minutes are rounded up. 125 s is 2 minutes with 5 s left over, so it shows
                    // 3分钟. Exactly 120 s shows 2分钟.
                    var minutes = remainingSeconds / 60
                    if (remainingSeconds % 60 != 0) {
                        minutes += 1
                    }
                    findViewById<TextView>(ViewIds.tv_remain_time).text = "${minutes}分钟"
                }
            } else {
                //正常倒计时的情况下
                remainingSeconds -= 1
                // Reaching zero ends the current countdown phase, and the next phase is chosen by
                // status.
                if (remainingSeconds <= 0) {
                    when (status) {
                        CountdownViewStatus.CLASS_BEFORE -> {
                            // The class phase starts from the full class duration, not from the
                            // time left until the end.
                            updateCountdown(CountdownViewStatus.CLASSING, classDurationSeconds)
                            countdownListener?.invoke(0)
                            return
                        }
                        CountdownViewStatus.CLASSING -> {
                            // A timeout of 0 means there is no overtime phase, so the class ends
                            // as soon as its time runs out.
                            if (timeoutSeconds == 0) {
                                // 上课时间到了
                                timerHandler.removeMessages(0)
                                countdownListener?.invoke(2)
                            } else {
                                countdownListener?.invoke(1)
                                // updateCountdown already schedules the next tick, so the return
                                // skips the send at the end of the method and avoids a second
                                // pending message.
                                updateCountdown(CountdownViewStatus.CLASS_TIMEOUT, 0)
                            }
                            return
                        }
                        else -> {
                        }
                    }
                }
                // The warning style applies only while class is running. A pre-class countdown
                // under a minute just shows seconds.
                if (remainingSeconds < 60) {
                    if(status == CountdownViewStatus.CLASSING){
                        contentView.setBackgroundResource(DrawableRes.shape_online_class_countdown_remain_5_minute_bg)
                        findViewById<TextView>(ViewIds.tv_remain_time).setTextColor(
                            ContextCompat.getColor(context, ColorRes.onlineClassColorFFA50B))
                    }
                    findViewById<TextView>(ViewIds.tv_remain_time).text = "${remainingSeconds}秒"
                } else {
                    var minutes = remainingSeconds / 60
                    if (remainingSeconds % 60 != 0) {
                        minutes += 1
                    }
                    // Because minutes are rounded up, the warning starts at 300 s remaining. 301 s
                    // rounds to 6 minutes and does not trigger it.
                    if (status == CountdownViewStatus.CLASSING && minutes <= 5) {
                        contentView.setBackgroundResource(DrawableRes.shape_online_class_countdown_remain_5_minute_bg)
                        findViewById<TextView>(ViewIds.tv_remain_time).setTextColor(
                            ContextCompat.getColor(context, ColorRes.onlineClassColorFFA50B))
                    }
                    findViewById<TextView>(ViewIds.tv_remain_time).text = "${minutes}分钟"
                }
            }
            // Re-arms the one-second tick. The chain continues until a return path or
            // removeMessages breaks it.
            sendEmptyMessageDelayed(0, 1000)
        }
    }

    private fun updateCountdown(status: CountdownViewStatus, remainingSeconds: Int) {
        // The class duration must be positive, so calling start with an end at or before the start
        // throws here.
        if (classDurationMillis <= 0) {
            throw IllegalArgumentException("setClassDuration  first")
        }
        if (timeoutSeconds < 0) {
            throw IllegalArgumentException("maxTimeoutTimeInSec must be >=0")
        }

        this.status = status

        // Removing the pending tick first keeps at most one tick queued.
        timerHandler.removeMessages(0)
        when (status) {
            CountdownViewStatus.CLASS_BEFORE -> {
                findViewById<TextView>(ViewIds.tv_remain_desc).text = "离正式上课还有"
            }
            CountdownViewStatus.CLASSING -> {
                findViewById<TextView>(ViewIds.tv_remain_desc).text = "剩余课堂时长"
            }
            CountdownViewStatus.CLASS_TIMEOUT -> {
                findViewById<TextView>(ViewIds.tv_remain_desc).text = "已超时"
            }
        }
        this.remainingSeconds = remainingSeconds
        // Uses the same rounding as the handler. For example, 61 s shows 2分钟 and 60 s shows 1分钟.
        if (remainingSeconds < 60) {
            findViewById<TextView>(ViewIds.tv_remain_time).text = "${remainingSeconds}秒"
        } else {
            val minutes = remainingSeconds / 60
            findViewById<TextView>(ViewIds.tv_remain_time).text =
                "${if (remainingSeconds % 60 != 0) minutes + 1 else minutes}分钟"
        }
        timerHandler.sendEmptyMessageDelayed(0, 1000) //启动倒计时
    }
}
