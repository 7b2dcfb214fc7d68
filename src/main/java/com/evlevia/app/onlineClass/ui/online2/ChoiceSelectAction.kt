/*
 * Maps a chosen option index to the activity's teacher-video flag: 0 turns it on, 1 turns it off,
 * and any other value leaves it unchanged.
 */
package com.evlevia.app.onlineClass.ui.online2

class ChoiceSelectAction(private val activity: OnlineClassScoreTeacherDetailActivity) :
    Function1<Int, Unit> {
    override fun invoke(action: Int) {
        onChoiceSelected(action)
    }

    private fun onChoiceSelected(action: Int) {
        if (action == 0) {
            activity.isTeacherVideoEnabled = true
        } else if (action == 1) {
            activity.isTeacherVideoEnabled = false
        }
    }
}
