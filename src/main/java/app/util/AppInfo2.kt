/*
 * Process and channel helpers. They find the current process name by pid, check whether it equals
 * the package name, and read a channel name from manifest metadata.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager

object AppInfo2 {
    fun getProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        val mActivityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName = ""
        // Scans running processes for this pid. If none matches, the name stays empty and
        // isMainProcess returns false.
        for (appProcess in mActivityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName
            }
        }
        return processName
    }

    fun isMainProcess(context: Context): Boolean {
        val manifestPkg = context.packageName
        val processName = getProcessName(context)
        return manifestPkg == processName
    }

    fun getChannelName(context: Context): String {
        // Returned when CHANNEL_NAME is not set or when reading the metadata throws.
        val defaultName = "jalroria"
        return try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val name = info.metaData.getString("CHANNEL_NAME")
            name ?: defaultName
        } catch (e: Exception) {
            defaultName
        }
    }
}
