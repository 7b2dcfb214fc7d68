/*
 * Shows an app-upgrade prompt built from an AppVersion: one row per changelog line, a confirm
 * button, and a cancel button that is hidden for forced updates. On creation it binds
 * DownloadService, and the binder arrives later through the connection callback. Confirm passes
 * updateUrl to that binder. Recommended (non-forced) prompts add to a per-day show counter kept in
 * key-value storage, which getShowCount reads back.
 */
package app.nav

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.common.util.AppContextHolder
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.account.bean.AppVersion
import com.jalroria.app.jigou.service.DownloadService
import com.jalroria.lib.storage.kv.StorageManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UpgradeDialog(context: Context, private val appVersion: AppVersion) : Dialog(context) {
    /**
     * Assigned only once the service connects; a confirm click before that is ignored because the
     * property is still uninitialized.
     */
    lateinit var downloadBinder: DownloadService.DownloadBinder
    /**
     * onServiceDisconnected does nothing, so downloadBinder keeps the last binder it received.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            downloadBinder = service as DownloadService.DownloadBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.dialog_app_upgrade)
        val intent = Intent(context, DownloadService::class.java)
        // Bound through the application context, so the binding is not tied to this dialog's
        // window. A download started here keeps it; declining releases it.
        AppContextHolder.get().bindService(intent, connection, Context.BIND_AUTO_CREATE)
        // forceUpdate is nullable, so both null and false count as a recommended prompt and are
        // counted.
        if (appVersion.forceUpdate != true) {
            incrementCount()
        }
        setupViews()
    }

    private fun setupViews() {
        if (appVersion.forceUpdate == true) {
            // With cancel hidden and the dialog not cancelable, confirm is the only way out of a
            // forced prompt.
            findViewById<TextView>(R.id.tv_cancel_app_update).visibility = View.GONE
        }
        // A null contents list adds no rows. Each string inflates its own row into the log
        // container.
        appVersion.contents?.forEach {
            val logItem = layoutInflater.inflate(R.layout.app_update_log_item, null)
            logItem.findViewById<TextView>(R.id.tv_app_update_log_item).text = it
            findViewById<LinearLayout>(R.id.ll_app_update_log).addView(logItem)
        }

        findViewById<TextView>(R.id.tv_cancel_app_update).setOnClickListener {
            // Cancel releases the service binding before closing, so no download was started.
            AppContextHolder.get().unbindService(connection)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm_app_update).setOnClickListener {
            if (!::downloadBinder.isInitialized) return@setOnClickListener
            // startDownload is called only when updateUrl is non-null. The steps after it run
            // either way.
            appVersion.updateUrl?.let { downloadBinder.startDownload(it) }
            // A forced prompt stays open. The confirm text changes and its listener is replaced
            // with an empty one, so further taps start no second download.
            if (appVersion.forceUpdate == true) {
                findViewById<TextView>(R.id.tv_confirm_app_update).text = "下载中,请在通知栏查看"
                findViewById<TextView>(R.id.tv_confirm_app_update).setOnClickListener {
                }
            } else {
                dismiss()
            }
            Toast.makeText(context, "下载中，请在通知栏查看", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 推荐升级弹窗按日期记录展示次数
     */
    companion object {
        /**
         * Computed on each access, so the date rolls over at midnight while the process lives.
         */
        private val todayDate: String
            get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        /**
         * Only today's key is read. A map written on an earlier day has no such key and yields 0.
         */
        fun getShowCount(): Int {
            val showInfo: Map<String?, Int> = StorageManager.getInstance().get(
                "app_recommend_upgrade_dialog_show_info_key", mapOf(todayDate to 0)
            )
            return showInfo[todayDate] ?: 0
        }

        /**
         * Stores a fresh single-entry map, so earlier days' entries are dropped. For example, a
         * count of 2 today is written back as today → 3.
         */
        private fun incrementCount() {
            StorageManager.getInstance().put(
                "app_recommend_upgrade_dialog_show_info_key", mapOf(todayDate to getShowCount() + 1)
            )
        }
    }
}
