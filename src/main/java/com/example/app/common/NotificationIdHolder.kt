/*
 * Holds one process-wide mutable counter in a Kotlin object singleton.
 */
package com.example.app.common

/**
 * 下载进度通知的编号，每次进度更新递增。
 */
object NotificationIdHolder {
    var notificationId = 0
}
