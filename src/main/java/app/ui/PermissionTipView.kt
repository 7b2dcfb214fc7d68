/*
 * Builds a white rounded card with a bold title and a grey description in code and adds it at the
 * top of a layout. It keeps one reference so that remove() can detach it later.
 */
package app.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A card at the top of the screen that says why a permission is asked for, shown while the
 * system permission prompt is up; remove takes it away again.
 */
class PermissionTipView {
    /**
     * The card now attached; null when none is shown.
     */
    private var tipView: View? = null

    fun showInActivity(activity: Activity, title: String, desc: String) {
        // android.R.id.content is the activity's content frame, which matches the FrameLayout
        // params used below.
        showInLayout(activity.findViewById(android.R.id.content), title, desc)
    }

    fun showInLayout(layout: ViewGroup, title: String, desc: String) {
        // Removing first keeps at most one card per instance, so a second show replaces the first
        // card rather than stacking on it.
        remove()
        val context = layout.context
        val density = context.resources.displayMetrics.density
        // 16dp in pixels, used for the padding and the margins; at density 2.0 it is 32 px.
        val padding = (16 * density).toInt()
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.setPadding(padding, padding, padding, padding)
        card.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 8 * density
        }
        val titleView = TextView(context)
        titleView.text = title
        titleView.setTextColor(Color.BLACK)
        titleView.textSize = 16f
        titleView.typeface = Typeface.DEFAULT_BOLD
        val descView = TextView(context)
        descView.text = desc
        descView.setTextColor(Color.DKGRAY)
        descView.textSize = 14f
        card.addView(titleView)
        card.addView(descView)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        params.setMargins(padding, padding, padding, 0)
        layout.addView(card, params)
        tipView = card
    }

    fun remove() {
        // The as? cast skips removal when the card is no longer attached, but the reference is
        // still cleared.
        val view = tipView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        tipView = null
    }
}
