/*
 * Shows an overlay with a BridgeWebView and a close button above the activity's content frame.
 * show attaches the overlay and loads a page, while closing calls removeView2, which tears down
 * the web view before detaching the overlay. On non-tablets only the title's size and top margin
 * change.
 */
package app.classroom.device

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.dpToPx
import app.onlineclass.res.AppSession
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.wvsupport.BridgeWebView

class ShootingAngleView(val activity: BaseActivity) {
    val contentLayer: FrameLayout
    var angleView: View? = null

    init {
        contentLayer = activity.findViewById(android.R.id.content) as FrameLayout
    }

    fun show() {
        val inflater = activity.layoutInflater
        angleView = inflater.inflate(LayoutRes.view_online_class_auxiliary_device_angle_layout, null)
        contentLayer.addView(angleView)

        if (!TabletChecker.instance.isTablet()) {
            val tvTitle = angleView!!.findViewById<TextView>(ViewIds.tv_title)
            tvTitle.textSize = 18f
            val params = tvTitle.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = dpToPx(activity, 24f)
            tvTitle.layoutParams = params
        }

        val imgClose = angleView!!.findViewById<ImageView>(ViewIds.img_close)
        imgClose.setOnClickListener { onCloseClick(it) }

        // Nothing is loaded when AppSession has no token; the loaded string is the token with the
        // suffix appended.
        val token = AppSession.getToken()
        if (token != null) {
            val webView = angleView!!.findViewById<BridgeWebView>(ViewIds.wv)
            webView.loadUrl(token + "recommendedShootingAngle")
        }
    }

    private fun onCloseClick(view: View) {
        removeView2()
    }

    /**
     * The web view is detached from its parent before stopLoading and destroy, because a WebView
     * should be out of the view hierarchy before it is destroyed; the emptied overlay is removed
     * last.
     */
    fun removeView2() {
        if (angleView != null) {
            val webView = angleView!!.findViewById<BridgeWebView>(ViewIds.wv)
            if (webView != null) {
                val parent = webView.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(
                        angleView?.findViewById<BridgeWebView>(ViewIds.wv)
                    )
                }
                webView.stopLoading()
                webView.destroy()
            }
        }
        // angleView is not cleared, so on a repeat call the web view lookup returns null and this
        // parent check fails, which skips both steps.
        if (angleView != null && angleView!!.parent != null) {
            (angleView!!.parent as ViewGroup).removeView(angleView)
        }
    }
}
