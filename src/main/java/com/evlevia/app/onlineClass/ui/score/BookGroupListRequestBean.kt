/*
 * Carries two integer fields, artType and bookType, with value equality.
 */
package com.evlevia.app.onlineClass.ui.score

data class BookGroupListRequestBean(
    val artType:Int,val bookType:Int
)
