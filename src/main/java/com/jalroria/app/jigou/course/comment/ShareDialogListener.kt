/*
 * Forwards the share dialog's share action to the activity's shareComment.
 */
package com.jalroria.app.jigou.course.comment

import app.course.ShareCommentDialog

class ShareDialogListener(private val activity: CourseCommentActivity) : ShareCommentDialog.ShareCommentListener {
    override fun onShare() {
        activity.shareComment()
    }
}
