/*
 * Same fields as LeaveOnLineCourseReq, plus a required student id.
 */
package com.evlevia.app.onlineClass.api

data class LeaveOnLineCourseStudentReq(val classSectionId: Int, val deviceCode: String? = null , val studentId: Int, val isCourseFinish: Int)
