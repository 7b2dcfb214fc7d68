/*
 * Wraps the per-instrument book-type lists in a single dataList field.
 */
package com.evlevia.app.onlineClass.ui.score

data class ArtTypeList(                         // 各个乐器的乐器及类型集合
    val dataList: List<ArtTypeBooks>)
