/*
 * Takes the same path for a refreshed ware list: the new list goes unchanged to syncScoreWares, so
 * loading and refreshing end in the same activity method.
 */
package com.evlevia.app.onlineClass.ui.online2

import com.evlevia.app.onlineClass.api.WhiteBoardClassSectionWare

class WareListRefreshAction(private val activity: OnlineClassScoreTeacherDetailActivity) :
    Function1<List<WhiteBoardClassSectionWare>, Unit> {
    override fun invoke(wares: List<WhiteBoardClassSectionWare>) {
        onWaresRefreshed(wares)
    }

    private fun onWaresRefreshed(newWares: List<WhiteBoardClassSectionWare>) {
        activity.syncScoreWares(newWares)
    }
}
