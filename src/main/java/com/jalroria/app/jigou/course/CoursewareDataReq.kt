/*
 * Request object holding only a courseware ID as an Int.
 */
package com.jalroria.app.jigou.course

data class CoursewareDataReq(val classwareId: Int)
