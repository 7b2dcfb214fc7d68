/*
 * Four integers: artType, contentType, and a startIndex plus limit window.
 */
package com.evlevia.app.onlineClass.ui.score

data class BookRequestBean(
    val artType:Int,val contentType:Int,val startIndex:Int,val limit:Int
)
