/*
 * Shows a countdown overlay on the activity's content frame, driven by ticks from SingManager.
 * Call show before startCountdown, because show fills the view references. The overlay is attached
 * on tick 4 and relabelled on each nonzero tick. On tick 0 it is removed and SingManager is told
 * the countdown finished.
 */
package app.sing.countdown

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.tab.LayoutIds
import app.homework.ViewIds
import com.jalroria.app.music.sing.SingManager
import com.jalroria.app.music.sing.SingProcessor

/**
 * 确保在UI线程操作
 */
class CountdownView2(private val activity: Activity){
    private var container: FrameLayout? = null
    private var countdownView: View? = null
    private var countdownText: TextView? = null

    fun show(){
        container = activity.findViewById(android.R.id.content)
        countdownView = View.inflate(activity, LayoutIds.common_view_score_countdown, null)
        // The listener makes the overlay clickable, so taps are consumed instead of reaching views
        // beneath it.
        countdownView!!.setOnClickListener(::ignoreClick)
        countdownText = countdownView!!.findViewById<View>(ViewIds.tv_countdown) as TextView
    }

    fun dismiss(){
        container?.removeView(countdownView)
        SingManager.setCountdownListener(null)
    }

    private fun ignoreClick(v: View){

    }

    fun startCountdown(timeSignature: Int) {
        countdownText!!.text = "4"
        SingManager.startCountdown(timeSignature)
        SingManager.setCountdownListener(object : SingProcessor.CountdownListener {
            override fun onCountdown(num: Int) {
                if (num == 0) {
                    container?.removeView(countdownView)
                    SingManager.onCountdownFinish()
                } else {
                    countdownText?.text = "$num"
                    if (num == 4) {
                        // Attached only when the tick is 4, matching the preset label. Other
                        // nonzero ticks just update the text.
                        container!!.addView(countdownView)
                    }
                }
            }
        })
    }
}
