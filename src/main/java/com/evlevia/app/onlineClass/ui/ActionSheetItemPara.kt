/*
 * Holds a nullable key and text; ActionSheetPara keeps a list of these.
 */
package com.evlevia.app.onlineClass.ui

data class ActionSheetItemPara(
    val key: String?,
    val text: String?,
)
