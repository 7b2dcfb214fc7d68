/*
 * Closes the given activity when invoked as a no-argument function.
 */
package com.evlevia.app.onlineClass.ui.online2

internal class FinishActivityActionFour (val activity: OnlineClassScoreStudentDetailActivity): () -> Unit {
    override operator fun invoke() {
        activity.finish()
    }
}
