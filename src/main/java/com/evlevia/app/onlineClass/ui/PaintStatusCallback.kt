/*
 * Looks up this user's id in the paint map. Painting is enabled only when an entry exists and its
 * paintEnable is 1. A missing entry or any other value disables it.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.rtm.StudentPaintItem

internal class PaintStatusCallback(
    private val activity: OnlineClassStudentDetailActivity,
) : (Map<Int, StudentPaintItem>) -> Unit {

    override fun invoke(items: Map<Int, StudentPaintItem>) {
        onPaintStatus(items)
    }

    private fun onPaintStatus(items: Map<Int, StudentPaintItem>) {
        val item = items[activity.getMyUserId()]
        val enablePaint = item?.paintEnable == 1
        activity.setPaintEnabledAsync(enablePaint)
    }
}
