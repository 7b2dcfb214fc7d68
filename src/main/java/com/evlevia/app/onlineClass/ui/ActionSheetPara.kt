package com.evlevia.app.onlineClass.ui

/**
 * 弹出框
 */
data class ActionSheetPara(
    val actions: ArrayList<ActionSheetItemPara>,
    val closeActionSheet: String?,
)
