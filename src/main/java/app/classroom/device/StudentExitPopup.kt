/*
 * Manages two overlays on the activity's content frame: an exit menu placed near a menu view, and
 * a notice whose exit button counts down and then clicks itself. Results go to exitCallback as one
 * Int: 3 from the leave entry of either menu, 0 from the notice's close icon, and 1 from its exit
 * button, pressed or auto-clicked. countdownHandler posts message 0 once per second. Each tick
 * lowers countdown and rewrites the button label. At zero it clicks the button, which removes the
 * notice and any pending ticks.
 */
package app.classroom.device

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.dpToPx
import app.config2.getScreenHeight
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.StringRes
import app.onlineclass.res.ViewIds
import com.jalroria.lib.biz.app.framework.BaseActivity

class StudentExitPopup(private val activity:BaseActivity){
    private val contentFrame = activity.findViewById<FrameLayout>(android.R.id.content)
    private var exitView:View?=null
    private var notEnoughView:View?=null
    // 0 = close, 1 = confirm exit, 3 = leave
    private var exitCallback:((Int)->Unit)? = null
    /**
     * Starts at 3; the label first shows 3, then ticks show 2 and 1, and the fourth second is
     * never shown.
     */
    private var countdown = 3

    /**
     * Bound to the looper of the thread that builds the popup, so construction needs a thread with
     * a Looper, normally the main thread.
     */
    private val countdownHandler = object: Handler(Looper.myLooper()!!){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Trace from 3: first tick gives 2 and relabels, second gives 1 and relabels, third
            // gives 0 and clicks, about three seconds after showing.
            countdown--
            if(countdown==0){
                val btnExit = notEnoughView!!.findViewById<TextView>(ViewIds.tv_known)
                // Goes through the same click listener as a manual tap, so dismissal and callback
                // code 1 happen in one place.
                btnExit.callOnClick()
                return
            }

            val btnExit = notEnoughView!!.findViewById<TextView>(ViewIds.tv_known)
            btnExit.text = "立即退出（${countdown}秒）"
            sendEmptyMessageDelayed(0,1000)
        }
    }

    private fun dismissNotEnoughView(){
        // Pending ticks are dropped first, so a late tick does not relabel or click a notice that
        // is already closed.
        countdownHandler.removeMessages(0)
        val parent: ViewGroup = notEnoughView?.parent as ViewGroup? ?: return
        parent.removeView(notEnoughView)
    }

    private fun dismissExitView(){
        val parent: ViewGroup = exitView?.parent as ViewGroup? ?: return
        parent.removeView(exitView)
    }

    fun setExitCallback(callback:((Int)->Unit)?){
        exitCallback = callback
    }

    /**
     * Tapping the backdrop closes the menu with no callback; the leave entry reports 3 and leaves
     * the menu open.
     */
    fun showExitPopup(menuView:View){
        exitView = activity.layoutInflater.inflate(LayoutRes.view_online_class_student_exit_layout,null)
        contentFrame.addView(exitView)
        exitView!!.setOnClickListener {
            dismissExitView()
        }

        exitView!!.findViewById<TextView>(ViewIds.tv_leave).setOnClickListener {
            exitCallback?.invoke(3)
        }

        val llContainer = exitView!!.findViewById<LinearLayout>(ViewIds.ll_container)
        val params = llContainer.layoutParams as ConstraintLayout.LayoutParams

        // Tablets pin the box to the bottom right with fixed margins; phones use a background
        // image and place it by the menu view's screen position.
        if(TabletChecker.instance.isTablet()){
            params.topToTop = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.bottomToBottom = 0
            params.bottomMargin = activity.dpToPx(20f)
            params.rightMargin = activity.dpToPx(80f)
        }
        else{
            llContainer.setBackgroundResource(DrawableRes.img_online_class_exit_ui_bg)
            val location = IntArray(2)
            menuView.getLocationOnScreen(location)
            // The right margin clears the menu view's width plus 18dp, and the top lines up 4dp
            // below the menu's top edge.
            params.rightMargin = menuView.width + activity.dpToPx(18f)
            params.topMargin = location[1] + activity.dpToPx(4f)
        }
        
        llContainer.layoutParams = params
    }

    fun showScoreExitPopup(menuView:View){
        exitView = activity.layoutInflater.inflate(LayoutRes.view_online_class_score_student_exit_layout,null)
        contentFrame.addView(exitView)
        exitView!!.setOnClickListener {
            dismissExitView()
        }

        exitView!!.findViewById<TextView>(ViewIds.tv_leave).setOnClickListener {
            exitCallback?.invoke(3)
        }

        val llContainer = exitView!!.findViewById<LinearLayout>(ViewIds.ll_container)
        // This layout puts the container in a LinearLayout, so its params are LinearLayout ones
        // rather than ConstraintLayout ones.
        val params = llContainer.layoutParams as LinearLayout.LayoutParams

        val location = IntArray(2)
        menuView.getLocationOnScreen(location)
        params.rightMargin = activity.dpToPx(25.3f)
        // The box starts 20.3dp below the bottom edge of the menu view.
        params.topMargin =  location[1] + menuView.height + activity.dpToPx(20.3f)

        llContainer.layoutParams = params
    }

    /**
     * isScoreMode only changes the box width on phones.
     */
    fun showNotEnoughPopup(isScoreMode:Boolean=false){
        notEnoughView = activity.layoutInflater.inflate(LayoutRes.view_online_class_amount_not_enough_layout,null)
        contentFrame.addView(notEnoughView)

        val container = notEnoughView!!.findViewById<ConstraintLayout>(ViewIds.cl_container)
        val tvTitle = notEnoughView!!.findViewById<TextView>(ViewIds.tv_title)
        tvTitle.text = activity.getText(StringRes.txt_online_class_student_finish_tips)

        val tvDesc = notEnoughView!!.findViewById<TextView>(ViewIds.tv_desc)
        tvDesc.text = activity.getString(StringRes.txt_online_class_student_finish_desc)

        val btnExit = notEnoughView!!.findViewById<TextView>(ViewIds.tv_known)
        btnExit.setBackgroundResource(DrawableRes.shape_online_class_student_multi_device_settings_enter_bg)
        btnExit.text = "立即退出（${countdown}秒）"
        
        if(!TabletChecker.instance.isTablet()){
            val llContainerParams = container.layoutParams  as ConstraintLayout.LayoutParams
            if(isScoreMode){
                // For example, a value of 1080px at density 3 gives 1080 − 240 = 840px wide.
                llContainerParams.width = activity.getScreenHeight() - activity.dpToPx(80f)
            }
            else{
                llContainerParams.width = activity.dpToPx(432f)
            }

            container.layoutParams = llContainerParams

            tvTitle.textSize = 18f
            val tvTitleParams = tvTitle.layoutParams  as ConstraintLayout.LayoutParams
            tvTitleParams.topMargin = activity.dpToPx(24f)
            tvTitle.layoutParams = tvTitleParams
            
            tvDesc.textSize = 14f

            btnExit.textSize = 14f
            val btnParams = btnExit.layoutParams  as ConstraintLayout.LayoutParams
            btnParams.width = activity.dpToPx(131f)
            btnParams.height = activity.dpToPx(32f)
            btnExit.layoutParams = btnParams
        }
        
        val imgClose = notEnoughView!!.findViewById<View>(ViewIds.img_close)
        imgClose.setOnClickListener {
            dismissNotEnoughView()
            exitCallback?.invoke(0)
        }
        
        btnExit.setOnClickListener {
            dismissNotEnoughView()
            exitCallback?.invoke(1)
        }
        // The first tick fires one second after the notice is shown.
        startCountdown()
    }

    private fun startCountdown(){
        countdownHandler.sendEmptyMessageDelayed(0,1000)
    }
}
