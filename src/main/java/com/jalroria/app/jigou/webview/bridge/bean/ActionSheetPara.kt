/*
 * Action sheet entries in a list, plus a nullable close-action string.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class ActionSheetPara(val actions: ArrayList<ActionSheetItemPara>, val closeActionSheet: String?)
