package com.jalroria.app.jigou.bridge

import android.app.Activity
import android.graphics.PixelFormat
import android.view.WindowManager

/**
 * Window setup of the web screens, before their content is set: a translucent, hardware-accelerated
 * window, which the web view's full-screen video needs.
 */
object WebActivityHelper {

    fun prepare(activity: Activity) {
        activity.window.setFormat(PixelFormat.TRANSLUCENT)
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }
}
