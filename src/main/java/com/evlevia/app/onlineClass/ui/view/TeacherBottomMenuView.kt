/*
 * Builds the teacher's whiteboard toolbar. It inflates its layout, routes each button click to a
 * handler that updates the paint or eraser visuals, forwards the action to a MenuViewListener and
 * logs a tracking event carrying classSectionId. Paint color and eraser state live in
 * currentPaintColor and eraserEnabled, and updatePaintColor both redraws the paint button and
 * notifies the listener. Opening the paint panel turns the eraser off, and toggling the eraser
 * closes the panel and idles the paint, so the two tools never look active together. The listener
 * is set only after construction, so callbacks raised while the constructor runs reach nobody.
 */
package com.evlevia.app.onlineClass.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.config2.getScreenHeight
import app.onlineclass.res.ColorRes
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import app.media.util.EventTracker

class TeacherBottomMenuView : LinearLayout {

    /**
     * IDLE means no color is active. The click handlers never store IDLE in currentPaintColor;
     * they only pass it to updatePaintColor for display.
     */
    enum class PaintColor {
        IDLE,
        RED, YELLOW, GREEN
    }

    /**
     * Remembers the last chosen color while the panel is closed, so reopening the panel restores
     * it. It is IDLE only until the first open, which then defaults it to RED.
     */
    private var currentPaintColor: PaintColor = PaintColor.IDLE
    private var eraserEnabled: Boolean = false
    private var menuViewListener: MenuViewListener? = null
    /**
     * Sent with every tracking event from this view. The owner sets it, and events logged before
     * that carry 0.
     */
    var classSectionId = 0

    fun setMenuViewListener(listener: MenuViewListener) {
        menuViewListener = listener
    }

    interface MenuViewListener {
        /**
         * color is a resolved color int, not a resource id. enabled is false when the paint is
         * idle, and in that case color still holds the red value.
         */
        fun onPaintColorChanged(color: Int, enabled: Boolean)
        fun onEraserToggled(enabled: Boolean)
        fun onSelectToDelete()
        fun onDoDelete()
        fun onRevoke()
        fun onClear()
        fun onRaise()
        fun onScore(scoreView: View)
        fun onScreenshot()
        fun onMore()
    }

    /**
     * There is no one-argument constructor, so the view is created from XML or with an explicit
     * attribute set.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context)
            .inflate(LayoutRes.view_online_ai_teacher_bottom_layout, this, true)
        // Must follow the inflate, because every listener is attached by looking up a child view.
        setupListeners()
    }

    /**
     * At construction currentPaintColor is IDLE, so the initial updatePaintColor logs nothing and,
     * with no listener yet, notifies nobody.
     */
    private fun setupListeners() {
        // 初始化画笔颜色
        updatePaintColor(currentPaintColor)

        // 调整橡皮擦操作区域
        findViewById<LinearLayout>(ViewIds.ll_eraser_operation).post {
            adjustEraserMargin()
        }

        // 设置各种点击监听器
        findViewById<LinearLayout>(ViewIds.ll_paint_select).setOnClickListener { /* No operation */ }
        findViewById<LinearLayout>(ViewIds.ll_paint).setOnClickListener { onPaintClick(it) }
        findViewById<FrameLayout>(ViewIds.fl_red).setOnClickListener { onRedClick(it) }
        findViewById<FrameLayout>(ViewIds.fl_yellow).setOnClickListener { onYellowClick(it) }
        findViewById<FrameLayout>(ViewIds.fl_green).setOnClickListener { onGreenClick(it) }
        findViewById<LinearLayout>(ViewIds.ll_eraser).setOnClickListener { onEraserClick(it) }
        findViewById<LinearLayout>(ViewIds.select_to_delete).setOnClickListener { onSelectToDeleteClick(it) }
        findViewById<LinearLayout>(ViewIds.do_delete).setOnClickListener { onDoDeleteClick(it) }
        findViewById<LinearLayout>(ViewIds.ll_revoke).setOnClickListener { onRevokeClick(it) }
        findViewById<LinearLayout>(ViewIds.ll_clear).setOnClickListener { onClearClick(it) }
        findViewById<LinearLayout>(ViewIds.ll_raise).setOnClickListener { onRaiseClick(it) }
        findViewById<LinearLayout>(ViewIds.ll_score).setOnClickListener { onScoreClick(it) }
        findViewById<LinearLayout>(ViewIds.ll_screenshot).setOnClickListener { onScreenshotClick(it) }
        findViewById<LinearLayout>(ViewIds.ll_more).setOnClickListener { onMoreClick(it) }
    }

    private fun adjustEraserMargin() {
        val params =
            findViewById<LinearLayout>(ViewIds.ll_eraser_operation).layoutParams as ConstraintLayout.LayoutParams
        // marginStart is one eighth of the screen height, truncated: a 1080 px height gives 135
        // px. The cast requires the eraser bar's parent to be a ConstraintLayout.
        params.marginStart = (getScreenHeight(context) / 8.0).toInt()
        findViewById<LinearLayout>(ViewIds.ll_eraser_operation).layoutParams = params
    }

    /**
     * Always switches the eraser off first, then toggles the color panel. Closing shows the paint
     * as idle but keeps currentPaintColor, and opening restores it. The paintStatus logged
     * afterwards is read from the panel's new visibility, so 1 means this click opened it.
     */
    private fun onPaintClick(v: View) {
        eraserEnabled = false
        menuViewListener?.onEraserToggled(eraserEnabled)
        updateEraserState(eraserEnabled)

        val visibility: Int
        if (findViewById<LinearLayout>(ViewIds.ll_paint_select).visibility == View.VISIBLE) {
            visibility = View.GONE
            updatePaintColor(PaintColor.IDLE)
        } else {
            visibility = View.VISIBLE
            if (currentPaintColor == PaintColor.IDLE) {
                currentPaintColor = PaintColor.RED
            }
            updatePaintColor(currentPaintColor)
        }
        findViewById<LinearLayout>(ViewIds.ll_paint_select).visibility = visibility

        // 埋点
        val eventParams = HashMap<String, Any>()
        eventParams["paintStatus"] =
            if (findViewById<LinearLayout>(ViewIds.ll_paint_select).visibility == View.VISIBLE) 1 else 0
        eventParams["classSectionId"] = classSectionId
        EventTracker.instance.whiteBoordEvent(
            "online_score_detail_teacher_bottom_paint_click", eventParams
        )
    }

    private fun onRedClick(v: View) {
        // Tapping the color that is already selected returns early, so no duplicate listener
        // callback or tracking event is sent.
        if (findViewById<View>(ViewIds.red).isSelected) return
        currentPaintColor = PaintColor.RED
        updatePaintColor(currentPaintColor)
    }

    private fun onYellowClick(v: View) {
        if (findViewById<View>(ViewIds.yellow).isSelected) return
        currentPaintColor = PaintColor.YELLOW
        updatePaintColor(currentPaintColor)
    }

    private fun onGreenClick(v: View) {
        if (findViewById<View>(ViewIds.green).isSelected) return
        currentPaintColor = PaintColor.GREEN
        updatePaintColor(currentPaintColor)
    }

    /**
     * Order matters. The panel is closed and the paint idled first, so the listener sees
     * onPaintColorChanged with enabled false before onEraserToggled. Turning the eraser on also
     * fires the select-to-delete button, so onSelectToDelete follows at once; turning it off does
     * not.
     */
    private fun onEraserClick(v: View) {
        findViewById<LinearLayout>(ViewIds.ll_paint_select).visibility = View.GONE
        updatePaintColor(PaintColor.IDLE)
        eraserEnabled = !eraserEnabled
        menuViewListener?.onEraserToggled(eraserEnabled)

        if (eraserEnabled) {
            findViewById<LinearLayout>(ViewIds.select_to_delete).callOnClick()
        }
        updateEraserState(eraserEnabled)
    }

    private fun onSelectToDeleteClick(v: View) {
        menuViewListener?.onSelectToDelete()
    }

    private fun onDoDeleteClick(v: View) {
        menuViewListener?.onDoDelete()
    }

    private fun onRevokeClick(v: View) {
        menuViewListener?.onRevoke()

        // 埋点
        EventTracker.instance.whiteBoordEvent(
            "online_score_detail_teacher_bottom_revoke_click", mapOf("classSectionId" to classSectionId)
        )
    }

    private fun onClearClick(v: View) {
        menuViewListener?.onClear()

        // 埋点
        EventTracker.instance.whiteBoordEvent(
            "online_score_detail_teacher_bottom_clear_click", mapOf("classSectionId" to classSectionId)
        )
    }

    private fun onRaiseClick(v: View) {
        menuViewListener?.onRaise()

        // 埋点
        EventTracker.instance.whiteBoordEvent(
            "online_score_detail_teacher_bottom_raise_click", mapOf("classSectionId" to classSectionId)
        )
    }

    private fun onScoreClick(v: View) {
        // Hands the listener the score button view itself.
        menuViewListener?.onScore(findViewById<LinearLayout>(ViewIds.ll_score))

        // 埋点
        EventTracker.instance.whiteBoordEvent(
            "online_score_detail_teacher_bottom_score_click", mapOf("classSectionId" to classSectionId)
        )
    }

    private fun onScreenshotClick(v: View) {
        menuViewListener?.onScreenshot()

        // 埋点
        EventTracker.instance.whiteBoordEvent(
            "online_score_detail_teacher_bottom_screenshot_click", mapOf("classSectionId" to classSectionId)
        )
    }

    private fun onMoreClick(v: View) {
        menuViewListener?.onMore()

        // 埋点
        EventTracker.instance.whiteBoordEvent(
            "online_score_detail_teacher_bottom_more_click", mapOf("classSectionId" to classSectionId)
        )
    }

    /**
     * Clears only the selected flags on the three swatches; currentPaintColor and the paint
     * button's icon stay as they are.
     */
    public fun clearPaintSelection() {
        findViewById<View>(ViewIds.red).isSelected = false
        findViewById<View>(ViewIds.yellow).isSelected = false
        findViewById<View>(ViewIds.green).isSelected = false
    }

    public fun updateEraserState(enabled: Boolean) {
        if (enabled) {
            findViewById<ImageView>(ViewIds.img_eraser).setImageResource(DrawableRes.ic_online_ai_bottom_eraser_teacher_select)
            findViewById<LinearLayout>(ViewIds.ll_eraser_operation).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_eraser).setBackgroundResource(DrawableRes.shape_online_eraser_enable)
        } else {
            findViewById<ImageView>(ViewIds.img_eraser).setImageResource(DrawableRes.ic_online_ai_bottom_eraser_teacher)
            findViewById<LinearLayout>(ViewIds.ll_eraser_operation).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.ll_eraser).background = null
        }
    }

    /**
     * Clears every swatch, then selects the one for color and restyles the paint button.
     * colorIndex in the tracking event is 0 for red, 1 for yellow and 2 for green; IDLE is never
     * logged. For IDLE the listener receives the red color int with enabled false. Being public,
     * calls from outside raise the same listener callback and event that clicks do.
     */
    public fun updatePaintColor(color: PaintColor) {
        clearPaintSelection()
        var colorInt = ContextCompat.getColor(context, ColorRes.pencilRed)
        var colorIndex = 0
        when (color) {
            PaintColor.IDLE -> {
                findViewById<ImageView>(ViewIds.img_paint).setImageResource(DrawableRes.ic_online_ai_bottom_paint_disable)
                findViewById<TextView>(ViewIds.tv_paint).setTextColor(ContextCompat.getColor(context, ColorRes.onlineClassColor2B2B2D))
                findViewById<LinearLayout>(ViewIds.ll_paint).background = null
                colorIndex = 0
            }

            PaintColor.RED -> {
                findViewById<View>(ViewIds.red).setSelected(true)
                findViewById<ImageView>(ViewIds.img_paint)
                    .setImageResource(DrawableRes.ic_online_ai_bottom_paint_red_teacher)
                colorInt = ContextCompat.getColor(context, ColorRes.pencilRed)
                findViewById<TextView>(ViewIds.tv_paint)
                    .setTextColor(ContextCompat.getColor(context, ColorRes.pencilRed))
                findViewById<LinearLayout>(ViewIds.ll_paint)
                    .setBackgroundResource(DrawableRes.shape_online_ai_paint_red_bg)
                colorIndex = 0
            }

            PaintColor.YELLOW -> {
                findViewById<View>(ViewIds.yellow).setSelected(true)
                findViewById<ImageView>(ViewIds.img_paint)
                    .setImageResource(DrawableRes.ic_online_ai_bottom_paint_yellow_teacher)
                colorInt = ContextCompat.getColor(context, ColorRes.pencilYellow)
                findViewById<TextView>(ViewIds.tv_paint)
                    .setTextColor(ContextCompat.getColor(context, ColorRes.pencilYellow))
                findViewById<LinearLayout>(ViewIds.ll_paint)
                    .setBackgroundResource(DrawableRes.shape_online_ai_paint_yellow_bg)
                colorIndex = 1
            }

            PaintColor.GREEN -> {
                findViewById<View>(ViewIds.green).setSelected(true)
                findViewById<ImageView>(ViewIds.img_paint)
                    .setImageResource(DrawableRes.ic_online_ai_bottom_paint_green_teacher)
                colorInt = ContextCompat.getColor(context, ColorRes.pencilGreen)
                findViewById<TextView>(ViewIds.tv_paint)
                    .setTextColor(ContextCompat.getColor(context, ColorRes.pencilGreen))
                findViewById<LinearLayout>(ViewIds.ll_paint)
                    .setBackgroundResource(DrawableRes.shape_online_ai_paint_green_bg)
                colorIndex = 2
            }
        }

        if (color != PaintColor.IDLE) {
            menuViewListener?.onPaintColorChanged(colorInt, true)
            // 埋点
            val eventParams = HashMap<String, Any>()
            eventParams["paintStatus"] =
                if (findViewById<LinearLayout>(ViewIds.ll_paint_select).visibility == View.VISIBLE) 1 else 0
            eventParams["classSectionId"] = classSectionId
            eventParams["paintColor"] = colorIndex
            EventTracker.instance.whiteBoordEvent(
                "online_score_detail_teacher_bottom_paint_select", eventParams
            )
        } else menuViewListener?.onPaintColorChanged(colorInt, false)
    }

    /**
     * Shows the count in parentheses, for example "(3)" for 3. A count of zero or less leaves
     * whatever text was there before.
     */
    fun setScreenShotCount(count: Int) {
        if (count > 0) {
            findViewById<TextView>(ViewIds.screen_shot_count).text = "($count)"
        }
    }
}
