/*
 * Carries a class section id, an optional device code and an integer finish flag.
 */
package com.evlevia.app.onlineClass.api

data class LeaveOnLineCourseReq(val classSectionId: Int, val deviceCode: String? = null, val isCourseFinish:Int)
