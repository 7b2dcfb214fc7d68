package com.evlevia.app.onlineClass.api

/**
 * 课堂实时信息
 */
data class EnterOnLineCourseResponse(
    val classSectionId: Int?, // 课节id
    val customerId: Int?, // 客户id
    val teacherId: Int?, // 老师id
    val onlineClassRecordId: Int?, // 上课记录id
    val userId: Int?, // 学生id
    val startTime:  Long?, // 开始时间
    val endTime:  Long?, // 结束时间
    val maxTimeout: Long?, // 最大超时时间
    val studentName: String?, // 学生姓名
    val teacherName: String?, // 老师姓名
    val agoraRtcToken: AgoraToken?, // 声网rtc token(音视频)
    val agoraRtmToken: AgoraToken?, // 声网rtm token(信令)
    val roomToken: AgoraToken?
)
