/*
 * On a new courseware list, switches the whiteboard view using the list size, then syncs the list
 * into the activity.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare

internal class WhiteboardCountHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (List<WhiteBoardClassSectionWare>) -> Unit {
    override fun invoke(coursewares: List<WhiteBoardClassSectionWare>) {
        activity.switchWhiteboardView(coursewares.size)
        activity.syncCoursewareList(coursewares)
    }
}
