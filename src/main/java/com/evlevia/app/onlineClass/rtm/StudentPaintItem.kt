/*
 * Pairs a student id with a paint flag that may be null.
 */
package com.evlevia.app.onlineClass.rtm

data class StudentPaintItem(
    val userId: Int,
    val paintEnable: Int? //0 禁用 1 启用
) {
    companion object {
        const val PAINT_DISABLE = 0
        const val PAINT_ENABLE = 1
    }

}
