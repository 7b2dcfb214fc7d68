/*
 * Receives a content share type and applies it to the activity inside runOnUiThread. The activity
 * is never touched on the calling thread.
 */
package com.evlevia.app.onlineClass.ui

import com.evlevia.app.onlineClass.rtm.ClassContentShareType

internal class ContentShareTypeCallback(
    private val activity: OnlineClassStudentDetailActivity
) : (ClassContentShareType?) -> Unit {

    override fun invoke(type: ClassContentShareType?) {
        onContentShareType(type)
    }

    private fun onContentShareType(type: ClassContentShareType?) {
        activity.runOnUiThread {
            applyContentShareType(type, activity)
        }
    }

    companion object {
        private fun applyContentShareType(
            type: ClassContentShareType?,
            activity: OnlineClassStudentDetailActivity
        ) {
            // Null means nothing is being shared, so any current share is cleared. Any non-null
            // type goes to applyContentShare.
            if (type == null) {
                activity.clearContentShare()
            } else {
                activity.applyContentShare(type)
            }
        }
    }
}
