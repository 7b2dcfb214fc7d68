/*
 * Forwards to the score-content switch with prefixCode raised by one and index unchanged.
 */
package com.evlevia.app.onlineClass.ui

internal class PreScorePageHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (Int, Int) -> Unit {
    override fun invoke(prefixCode: Int, index: Int) {
        OnlineClassTeacherDetailActivity.onScoreContentSwitch(activity, prefixCode + 1, index)
    }
}
