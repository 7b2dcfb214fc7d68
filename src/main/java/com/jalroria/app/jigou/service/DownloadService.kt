/*
 * Bound service that downloads an APK from OSS storage into the app's external files directory and
 * reports progress and outcome through notifications. A client calls DownloadBinder.startDownload.
 * It creates the notification channels on Android O and later, recreates an empty target file and
 * moves the service to the foreground with a progress notification whose builder is kept in
 * progressBuilder. A local ProgressListener updates that notification as bytes arrive. On success
 * or failure it leaves the foreground state and posts a separate result notification, and on
 * success that notification opens the package installer on the file.
 */
package com.jalroria.app.jigou.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.content.FileProvider

import app.config2.EnvConfig
import app.oss.client.OssDownloader
import app.oss.client.OssManager

import com.jalroria.app.jigou.R

import androidx.core.app.NotificationCompat

import java.io.File

class DownloadService : Service() {
    private val binder = DownloadBinder()
    /**
     * Builder of the foreground progress notification, set by buildProgressNotification;
     * showProgress does nothing while it is null.
     */
    private var progressBuilder: NotificationCompat.Builder? = null
    private var downloading = false

    inner class DownloadBinder : Binder() {
        fun startDownload(objKey: String, downloading: Boolean = false) {
            this@DownloadService.downloading = downloading
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From API 26 notifications need an existing channel. This block runs on every call
            // and registers both channel ids each time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val list = mutableListOf<NotificationChannel>()
                list.add(
                    NotificationChannel(
                        "downloading", getString(R.string.txt_downloading_stick_notify),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
                list.add(
                    NotificationChannel(
                        "downloadResult", getString(R.string.txt_download_result_notify),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
                notificationManager.createNotificationChannels(list)
            }
            // Any earlier download is deleted and a fresh empty file is created, so each download
            // starts from an empty file.
            val localPath = getExternalFilesDir(null)
            val apkFile = File("$localPath/", "app-release.apk")
            if (apkFile.exists()) {
                apkFile.delete()
            }
            apkFile.createNewFile()
            // Uses id 22345, the same id as showProgress, so progress updates replace this
            // notification instead of adding new ones.
            startForeground(22345, buildProgressNotification())
            class ProgressListener(
                private val service: DownloadService,
                private val file: File
            ) : OssDownloader.DownloadListener {

                override fun onProgress(downloadedSize: Long, totalSize: Long) {
                    // Integer percent, for example 3,500,000 of 7,000,000 bytes gives 350,000,000
                    // / 7,000,000 = 50.
                    val progress = downloadedSize * 100 / totalSize
                    service.showProgress(progress.toInt())
                }

                override fun onFailure(code: String, msg: String) {
                    // stopForeground(true) also removes the progress notification, so only the
                    // result notification remains.
                    service.stopForeground(true)
                    service.showResultNotification(false, file)
                }

                override fun onSuccess() {
                    service.stopForeground(true)
                    service.showResultNotification(true, file)
                }
            }

            val client = OssManager.getClient(EnvConfig.getDefaultStaticUrl())
            // Without an OSS client nothing can be downloaded, so failure is reported at once
            // through the same path the listener uses.
            if (client == null) {
                stopForeground(true)
                showResultNotification(false, apkFile)
                return
            }
            client.download(
                apkFile.absolutePath,
                EnvConfig.getPublicBucket(), objKey, ProgressListener(this@DownloadService, apkFile)
            )
        }
    }


    private fun buildProgressNotification(): Notification {
        val builder = NotificationCompat.Builder(
            this,
            "downloading"
        )
        builder.setContentTitle(getString(R.string.txt_new_version_downloading))
        builder.setSmallIcon(R.drawable.logo)
        builder.setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.logo))
        progressBuilder = builder
        return builder.build()
    }

    private fun showResultNotification(succ: Boolean, file: File) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(
            this,
            "downloadResult"
        )
        builder.setSmallIcon(R.drawable.logo)
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                this.resources,
                R.drawable.logo
            )
        )
        builder.setAutoCancel(true)
        if (succ) {
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    this,
                    "com.jalroria.app.jigou.FileProvider",
                    file
                )
            } else {
                Uri.fromFile(file)
            }
            val installIntent = Intent(Intent.ACTION_VIEW)
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The package-archive MIME type routes ACTION_VIEW to the system installer.
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive")

            val pi =
                PendingIntent.getActivity(
                    this, 0, installIntent,
                    0
                )
            builder.setContentTitle(getString(R.string.txt_new_version_download_success))
            builder.setContentText(getString(R.string.txt_click_to_install))
            builder.setContentIntent(pi)
        } else {
            builder.setContentTitle(getString(R.string.txt_download_fail_click_to_try))
        }

        // Fixed id 2234, so a later result notification replaces an earlier one.
        notificationManager.notify(2234, builder.build())
    }

    private fun showProgress(progress: Int) {
        progressBuilder?.let {
            // Negative values are ignored. The bar maximum is fixed at 100 to match the percent
            // computed in onProgress.
            if (progress >= 0) {
                it.setContentText("$progress%")
                it.setProgress(100, progress, false)
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(22345, it.build())
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // Every bind returns the same DownloadBinder, so all clients drive this one service
        // instance.
        return binder
    }
}
