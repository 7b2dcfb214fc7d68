/*
 * Shows a menu overlay inflated into the activity's content frame. A tap on the backdrop closes
 * it. A tap on the helper entry closes it and reports 0 through the callback, and a tap on the
 * detect entry closes it and reports 1.
 */
package app.classroom.device

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.dpToPx
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import com.jalroria.lib.biz.app.framework.BaseActivity

class MoreMenuPopup(private val activity: BaseActivity) {
    private var moreView: View? = null
    val contentView: FrameLayout
    private var callback: ((Int) -> Unit)? = null

    init {
        contentView = activity.findViewById<FrameLayout>(android.R.id.content)
    }

    /**
     * Detaches the menu from whatever parent holds it, and does nothing when it is not attached,
     * so repeated calls have no effect.
     */
    fun dismiss() {
        if (this.moreView?.parent != null) {
            (this.moreView!!.parent as ViewGroup).removeView(this.moreView)
        }
    }

    fun setCallback(callback: ((Int) -> Unit)?) {
        this.callback = callback
    }

    fun show(moreView: View) {
        val view = activity.layoutInflater.inflate(LayoutRes.view_online_ai_teacher_bottom_more_layout, null)
        this.moreView = view
        this.contentView.addView(view)
        this.moreView!!.setOnClickListener(View.OnClickListener { dismiss() })
        this.moreView!!.findViewById<LinearLayout>(ViewIds.ll_helper).setOnClickListener(View.OnClickListener {
            this.dismiss()
            this.callback?.invoke(0)
        })
        this.moreView!!.findViewById<LinearLayout>(ViewIds.ll_detect).setOnClickListener(View.OnClickListener {
            this.dismiss()
            this.callback?.invoke(1)
        })
        val lp: ViewGroup.MarginLayoutParams =
            this.moreView!!.findViewById<ConstraintLayout>(ViewIds.cl_menu).getLayoutParams() as ConstraintLayout.LayoutParams
        moreView.getLocationOnScreen(IntArray(2))
        // Raises the menu 65 dp above the bottom edge of the overlay.
        lp.bottomMargin = activity.dpToPx(65.0f)
        this.moreView!!.findViewById<ConstraintLayout>(ViewIds.cl_menu).setLayoutParams(lp)
    }
}
