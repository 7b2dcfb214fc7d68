/*
 * Extends the RTM client listener adapter without overriding any callback.
 */
package com.evlevia.app.onlineClass.ui

import app.onlineclass.device.RtmClientListenerAdapter

class DefaultTeacherDetailTask(
) : RtmClientListenerAdapter() {
}
