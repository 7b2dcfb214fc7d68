/*
 * Non-null tab record with its position, remote normal and selected picture URLs, and matching
 * local file paths.
 */
package com.jalroria.app.jigou.bean

data class TabConfigResourceLocal(
    val tabIndexNo: Int,
    val tabId: Int,
    val tabTitle: String,
    val pictureUrl: String,
    val pictureSelectedUrl: String,
    val pictureLocalFilePath: String,
    val pictureSelectedLocalFilePath: String
)
