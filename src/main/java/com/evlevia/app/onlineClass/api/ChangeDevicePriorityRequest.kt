/*
 * Holds a section id, device code, device priority and student id, all of them required.
 */
package com.evlevia.app.onlineClass.api

data class ChangeDevicePriorityRequest(
    val classSectionId: Int, // 节次id
    val deviceCode: String, //设备码
    val devicePriority: Int, // 设备优先级
    val studentId: Int
)
