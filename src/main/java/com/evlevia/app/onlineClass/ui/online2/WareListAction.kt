/*
 * Hands a loaded ware list unchanged to the activity's syncScoreWares. This callback adds no
 * checks of its own, so an empty list is passed on as well.
 */
package com.evlevia.app.onlineClass.ui.online2

import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare

class WareListAction(private val activity: OnlineClassScoreTeacherDetailActivity) :
    Function1<List<WhiteBoardClassSectionWare>, Unit> {
    override fun invoke(wares: List<WhiteBoardClassSectionWare>) {
        onWaresLoaded(wares)
    }

    private fun onWaresLoaded(integers: List<WhiteBoardClassSectionWare>) {
        activity.syncScoreWares(integers)
    }
}
