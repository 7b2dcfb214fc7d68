/*
 * Downloads an update package from object storage into app-specific external storage and shows
 * notifications about it. A client binds, gets DownloadBinder and calls startDownload with an
 * object key. startDownload creates the notification channels, empties the target file and hands
 * it to the OSS client. After that, the download listener drives everything. Each progress
 * callback re-enters the foreground with a fresh notification. Success or failure leaves the
 * foreground and posts a result notification, which opens the installer on success and
 * SettingActivity on failure.
 */
package com.jalroria.app.jigou.account.ui.setting

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.example.app.common.NotificationIdHolder
import app.config2.EnvConfig
import app.oss.client.OssDownloader
import app.oss.client.OssManager
import app.storage.LogUtil
import com.example.app.feature.account.R
import java.io.File
import java.util.ArrayList

/**
 * 版本升级服务
 */
class DownloadService : Service() {
    /**
     * These channel ids are used both when the channels are created in startDownload and by the
     * two notification builders, so they must stay in step.
     */
    private val stickChannelId ="downloading"
    private val resultChannelId ="downloadResult"
    private val logTag = "DownloadServiceee"
    private val binder = DownloadBinder()


    /**
     * A negative progress leaves out the percent text and the bar, so only the title shows. For
     * 40, the text reads 40% and the bar is determinate at 40 of 100.
     */
    private fun buildProgressNotification(progress: Int): Notification {

        val builder = NotificationCompat.Builder(this, stickChannelId)

        builder.setContentTitle(this.getString(R.string.txt_new_version_downloading))
        builder.setSmallIcon(R.drawable.img_logo)

        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_background))
        if (progress >= 0) {
            // 显示下载进度
            builder.setContentText("$progress%")
            builder.setProgress(100, progress, false)
        }

        return builder.build()
    }


    /**
     * Posts under the fixed id 1234, so a later result replaces an earlier one, and auto-cancel
     * removes it once it is tapped.
     */
    private fun showResultNotification(isSuccess: Boolean, file: File) {

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(this, resultChannelId)
        builder.setSmallIcon(R.drawable.img_logo)
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.img_logo))
        builder.setAutoCancel(true)

        if (isSuccess) {
            val uri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                                this,
                                "com.jalroria.app.jigou.FileProvider",
                                file
                        )
                    } else {
                        Uri.fromFile(file)
                    }

            val i = Intent(Intent.ACTION_VIEW)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Lets the installer read the content URI, since the installer runs outside this app.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            i.setDataAndType(
                    uri,
                    "application/vnd.android.package-archive"
            )

            val pi = PendingIntent.getActivity(this, 0, i, 0)
            builder.setContentTitle(getString(R.string.txt_new_version_download_success))
            builder.setContentText(getString(R.string.txt_click_to_install))
            builder.setContentIntent(pi)

        } else {
            val i = Intent(this, SettingActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            val pi = PendingIntent.getActivity(this, 0, i, 0)
            builder.setContentTitle(getString(R.string.txt_download_fail_click_to_try))
            builder.setContentIntent(pi)
        }

        manager.notify(1234, builder.build())
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * An inner class, so the download callbacks can reach the service's notification helpers and
     * startForeground.
     */
    inner class DownloadBinder : Binder() {
        /**
         * 启动下载
         */
        fun startDownload(objKey: String) {

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // From API 26, a notification needs an existing channel, so both channels are created
            // before any download callback can post.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val list: MutableList<NotificationChannel> = ArrayList()
                list.add(NotificationChannel(stickChannelId, getString(R.string.txt_downloading_stick_notify), NotificationManager.IMPORTANCE_DEFAULT))
                list.add(NotificationChannel(resultChannelId, getString(R.string.txt_download_result_notify), NotificationManager.IMPORTANCE_DEFAULT))
                manager.createNotificationChannels(list)
            }
            val prePath = getExternalFilesDir(null)
            val file = File("$prePath/", "app-release.apk")
            // Any earlier package is removed so the download writes into an empty file at the same
            // fixed path.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            val config = OssManager.getClient(EnvConfig.getDefaultStaticUrl())
            // With no client for the static URL, nothing is downloaded and no notification
            // appears.
            if (config != null) {
                config.download(file.absolutePath, EnvConfig.getPublicBucket(), objKey, object : OssDownloader.DownloadListener {
                    override fun onProgress(current: Long, total: Long) {
                        LogUtil.d(logTag, "onProgress: ")
                        // Long integer division gives whole percents, so 512 of 2048 bytes yields
                        // 25.
                        val progress = current * 100 / total
                        // Each callback takes a new id from the shared counter before re-entering
                        // the foreground with the current percent.
                        NotificationIdHolder.notificationId++
                        startForeground(
                                NotificationIdHolder.notificationId, buildProgressNotification(progress.toInt())
                        )
                    }

                    override fun onSuccess() {
                        // Passing true removes the progress notification before the result
                        // notification is posted.
                        stopForeground(true)
                        showResultNotification(true, file)
                    }

                    override fun onFailure(code: String, errorMessage: String) {
                        stopForeground(true)
                        showResultNotification(false, file)
                    }
                })
            }
        }
    }
}
