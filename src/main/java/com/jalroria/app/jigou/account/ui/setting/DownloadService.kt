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
import androidx.core.content.FileProvider
import com.example.app.common.NotificationIdHolder
import com.example.app.common.config.AppEnv
import app.storage.LogUtil
import com.example.app.feature.account.R
import com.example.lib.cloud.oss.OssClientProvider
import com.example.lib.cloud.oss.download.DownloadCallback
import com.example.lib.cloud.oss.download.downloadObject
import java.io.File
import java.util.ArrayList

/**
 * 版本升级服务
 */
class DownloadService : Service() {
    private val stickChannelId ="downloading"
    private val resultChannelId ="downloadResult"
    private val logTag = "DownloadServiceee"
    private val binder = DownloadBinder()


    private fun buildProgressNotification(progress: Int): Notification {

        val builder = c.j.h.h_2.d_2(this, stickChannelId)

        builder.o(this.getString(R.string.txt_new_version_downloading))
        builder.x(R.drawable.img_logo)

        builder.s(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher_background))
        if (progress >= 0) {
            // 显示下载进度
            builder.n("$progress%")
            builder.v(100, progress, false)
        }

        return builder.b()
    }


    private fun showResultNotification(isSuccess: Boolean, file: File) {

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = c.j.h.h_2.d_2(this, resultChannelId)
        builder.x(R.drawable.img_logo)
        builder.s(BitmapFactory.decodeResource(resources, R.drawable.img_logo))
        builder.i(true)

        if (isSuccess) {
            val uri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                                this,
                                "com.jalroria.app.music.FileProvider",
                                file
                        )
                    } else {
                        Uri.fromFile(file)
                    }

            val i = Intent(Intent.ACTION_VIEW)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            i.setDataAndType(
                    uri,
                    "application/vnd.android.package-archive"
            )

            val pi = PendingIntent.getActivity(this, 0, i, 0)
            builder.o(getString(R.string.txt_new_version_download_success))
            builder.n(getString(R.string.txt_click_to_install))
            builder.m(pi)

        } else {
            val i = Intent(this, SettingActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            val pi = PendingIntent.getActivity(this, 0, i, 0)
            builder.o(getString(R.string.txt_download_fail_click_to_try))
            builder.m(pi)
        }

        manager.notify(1234, builder.b())
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    inner class DownloadBinder : Binder() {
        /**
         * 启动下载
         */
        fun startDownload(objKey: String) {

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val list: MutableList<NotificationChannel> = ArrayList()
                list.add(NotificationChannel(stickChannelId, getString(R.string.txt_downloading_stick_notify), NotificationManager.IMPORTANCE_DEFAULT))
                list.add(NotificationChannel(resultChannelId, getString(R.string.txt_download_result_notify), NotificationManager.IMPORTANCE_DEFAULT))
                manager.createNotificationChannels(list)
            }
            val prePath = getExternalFilesDir(null)
            val file = File("$prePath/", "app-release.apk")
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            val config = OssClientProvider.obtain(AppEnv.cloudConfig())
            if (config != null) {
                config.downloadObject(file.absolutePath, AppEnv.bucketName(), objKey, object : DownloadCallback {
                    override fun onProgress(current: Long, total: Long) {
                        LogUtil.d(logTag, "onProgress: ")
                        val progress = current * 100 / total
                        NotificationIdHolder.notificationId++
                        startForeground(
                                NotificationIdHolder.notificationId, buildProgressNotification(progress.toInt())
                        )
                    }

                    override fun onSuccess() {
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
