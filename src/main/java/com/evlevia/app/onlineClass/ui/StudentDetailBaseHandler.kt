/*
 * Adds no members, so all behavior comes from RtmClientListenerAdapter.
 */
package com.evlevia.app.onlineClass.ui

import app.onlineclass.device.RtmClientListenerAdapter

class StudentDetailBaseHandler : RtmClientListenerAdapter()
