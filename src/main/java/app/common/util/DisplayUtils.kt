package app.common.util

import android.content.Context
import android.os.Build

/**
 * Screen sizes and dp conversion.
 */
object DisplayUtils {
    /**
     * dp to px, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dip2px(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * The system status bar height in px, 0 when the system does not say.
     */
    @JvmStatic
    @JvmOverloads
    fun getStatusBarHeight(context: Context = AppContextHolder.getContext()): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * The system navigation bar height in px, 0 when the system does not say.
     */
    @JvmStatic
    fun getNavBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    @JvmStatic
    fun getModel(): String = Build.MODEL

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getSerialNumber(): String = Build.SERIAL

    /**
     * The code that identifies this device in class records.
     */
    @JvmStatic
    fun getDeviceCode(context: Context): String = app.common.util.DeviceIdHelper.getDeviceId(context)

    /**
     * The same functions, under the name the older callers use.
     */
    object DeviceIdHelper {
        @JvmStatic
        fun dip2px(dp: Float, context: Context): Int = DisplayUtils.dip2px(dp, context)

        @JvmStatic
        fun getScreenWidth(context: Context): Int = DisplayUtils.getScreenWidth(context)

        @JvmStatic
        fun getScreenHeight(context: Context): Int = DisplayUtils.getScreenHeight(context)

        @JvmStatic
        fun getStatusBarHeight(context: Context): Int = DisplayUtils.getStatusBarHeight(context)

        @JvmStatic
        fun getDeviceCode(context: Context): String = DisplayUtils.getDeviceCode(context)
    }
}
