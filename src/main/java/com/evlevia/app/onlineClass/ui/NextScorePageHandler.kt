/*
 * Forwards to the score-content switch with prefixCode raised by one, e.g. 2 becomes 3.
 */
package com.evlevia.app.onlineClass.ui

internal class NextScorePageHandler(
    private val activity: OnlineClassTeacherDetailActivity
) : (Int, Int) -> Unit {
    override fun invoke(prefixCode: Int, index: Int) {
        OnlineClassTeacherDetailActivity.onScoreContentSwitch(activity, prefixCode + 1, index)
    }
}
