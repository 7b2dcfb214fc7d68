/*
 * Connects the submit request to the activity's lambdas. Any data response reports the submitted
 * comment, not the server payload; other errors run the failure lambda after the base handling.
 */
package com.jalroria.app.jigou.practice.comment

import com.jalroria.app.jigou.bean.aip.comment.AIPracticeComment

import app.network.error.ApiErrorCallback

class SubmitCommentCallback(
    private val onSuccess: (Any) -> Unit,
    private val comment: AIPracticeComment,
    private val onFailure: () -> Unit
) : ApiErrorCallback<Any>() {

    override fun onOtherError(code: Int, msg: String?) {
        super.onOtherError(code, msg)
        onFailure()
    }

    override fun onData(data: Any?) {
        onSuccess(comment)
    }
}
