/*
 * Wraps student paint states; toMap indexes them by userId in list order, with a later duplicate
 * replacing the earlier one.
 */
package com.evlevia.app.onlineClass.rtm

data class StudentPaintStatusList(val studentList: List<StudentPaintItem>) {
    fun toMap(): Map<Int, StudentPaintItem> = LinkedHashMap<Int, StudentPaintItem>().apply {
        studentList.forEach {
            put(it.userId, it)
        }
    }

}
