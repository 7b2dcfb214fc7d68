/*
 * Closes the given activity each time it is invoked without arguments.
 */
package com.evlevia.app.onlineClass.ui.online2

internal class FinishActivityActionOne (val activity: OnlineClassScoreStudentDetailActivity): () -> Unit {
    override operator fun invoke() {
        activity.finish()
    }
}
