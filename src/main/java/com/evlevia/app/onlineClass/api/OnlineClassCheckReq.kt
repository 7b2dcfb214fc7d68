/*
 * Wraps a single class section id in a data class.
 */
package com.evlevia.app.onlineClass.api

data class OnlineClassCheckReq(val classSectionId: Int)
