/*
 * Collects a corner radius and a colour resource, then turns them into a GradientDrawable on
 * build().
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Builds a plain rounded-rectangle background.
 */
class DrawableBuilder(private val context: Context) {
    private var cornerRadiusDp = 0f
    /**
     * 0 means no colour was set, and build() then leaves the fill unset.
     */
    private var colorRes = 0

    /**
     * Corner radius in dp.
     */
    fun withCornerRadius(radiusDp: Float): DrawableBuilder {
        cornerRadiusDp = radiusDp
        return this
    }

    fun withColor(@ColorRes color: Int): DrawableBuilder {
        colorRes = color
        return this
    }

    fun build(): Drawable = GradientDrawable().apply {
        // Converts dp to pixels; 8dp at density 3.0 gives 24 px.
        cornerRadius = cornerRadiusDp * context.resources.displayMetrics.density
        if (colorRes != 0) setColor(ContextCompat.getColor(context, colorRes))
    }
}
