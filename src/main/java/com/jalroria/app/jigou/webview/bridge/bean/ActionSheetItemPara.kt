/*
 * Key and display text for one action sheet entry, both nullable.
 */
package com.jalroria.app.jigou.webview.bridge.bean

data class ActionSheetItemPara(val key: String?, val text: String?)
