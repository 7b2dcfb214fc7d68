/*
 * Passes the loaded whiteboard class section wares to the activity so it can sync its courseware
 * list.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare

class SectionsLoadedHandler(private val activity: OnlineClassTeacherDetailActivity) {
    fun onSectionsLoaded(sections: List<WhiteBoardClassSectionWare>) {
        activity.syncCoursewareList(sections)
    }
}
