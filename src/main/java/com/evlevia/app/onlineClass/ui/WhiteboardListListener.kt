/*
 * Shows either the whiteboard container or an empty-state layout, depending on whether the
 * courseware list has items, and adds the pages to the whiteboard when it does.
 */
package com.evlevia.app.onlineClass.ui

import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare
import app.onlineclass.res.ViewIds

internal class WhiteboardListListener(
    private val activity: OnlineClassTeacherDetailActivity
) : (List<WhiteBoardClassSectionWare>) -> Unit {
    override fun invoke(it: List<WhiteBoardClassSectionWare>) {
        if (it.isEmpty()) {
            activity.findViewById<RelativeLayout>(ViewIds.rl_wb_container).isVisible = false
            activity.findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).isVisible = true
        } else {
            activity.findViewById<RelativeLayout>(ViewIds.rl_wb_container).isVisible = true
            activity.findViewById<ConstraintLayout>(ViewIds.cl_whiteboard_empty).isVisible = false
            // Pages are added only after the container is made visible; an empty list adds
            // nothing.
            activity.addPagesToWhiteboard(it, true)
        }
    }
}
