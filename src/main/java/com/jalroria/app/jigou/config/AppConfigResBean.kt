/*
 * Holds app settings with defaults for timings, class capacity and thresholds, plus optional
 * nested score, auditing-guide and exam sections.
 */
package com.jalroria.app.jigou.config

data class AppConfigResBean(
    var allowIntoClassTime: Int = 5,//允许进入教室时间
    //自动关闭定时器时间
    var autoCloseClassTime: Int = 10,
    //在线班级，班级学生人生最大值
    var onLineClassStudentMaximumCapacity: Int = 6,
    //积分收到达到多少积分时，提示
    var integralInform: Int = 100,
    var rollCallTime: Int = 5,
    var logNetworkRequestDuration: Int? = 500, // 上报网络请求时间的阈值
    val score: ScoreConfigBean? = null,
    val auditingGuide: AuditingGuide? = null,
    val exam: Exam? = null,
    val customerWechatQrCode: String? = null,
    val customerWechatQrCodeTargetUrl: String? = null
)
