/*
 * Same fields as OnlineClassRecordReq, plus a required student id.
 */
package com.evlevia.app.onlineClass.api

data class OnlineClassRecordStudentReq(val classSectionId: Int, val studentId: Int, val devicePriority:Int? = null)
