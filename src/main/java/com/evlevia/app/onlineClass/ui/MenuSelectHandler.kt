/*
 * Dispatches teacher menu picks by menu index; the item index then selects a courseware or a score
 * scene, or is ignored.
 */
package com.evlevia.app.onlineClass.ui

import app.onlineclass.res.ViewIds
import com.evlevia.app.onlineClass.ui.view.MenuView

internal class MenuSelectHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (Int, Int) -> Unit {
    override fun invoke(menuIndex: Int, itemIndex: Int) {
        when (menuIndex) {
            0 -> activity.openOnlineClassSdk()
            1 -> {
                // An itemIndex outside sectionGroupWares throws here.
                val courseware = activity.sectionGroupWares[itemIndex]
                activity.observeSectionData(itemIndex, courseware.id)
            }

            2 -> {
                // indexOf yields -1 when the item is not among sceneIndexes; item 3, for example,
                // loads the scene path /scores3.
                activity.currentWareIndex = activity.sceneIndexes.indexOf(itemIndex)
                activity.loadScene("/scores$itemIndex", null)
                activity.switchWhiteboardView(1)
            }

            3 -> activity.findViewById<MenuView>(ViewIds.menu_teacher).setCoursewareSelected(false)
        }
    }
}
