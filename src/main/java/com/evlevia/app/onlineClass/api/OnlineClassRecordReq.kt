/*
 * Holds a class section id and a device priority that defaults to null when omitted.
 */
package com.evlevia.app.onlineClass.api

data class OnlineClassRecordReq(val classSectionId: Int, val devicePriority:Int? = null)
