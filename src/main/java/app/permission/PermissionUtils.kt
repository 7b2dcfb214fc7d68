package app.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/**
 * Runtime permission checks and requests (through PermissionX). Requests need the Context of a
 * FragmentActivity.
 */
object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { hasPermission(context, it) }

    @JvmStatic
    fun hasPermissionGroups(context: Context, groups: Array<Array<String>>): Boolean =
        groups.all { hasPermissions(context, *it) }

    /**
     * Asks for the permissions; callback gets onGranted when all are granted, else onDenied.
     */
    @JvmStatic
    fun requestPermissions(context: Context, permissions: Array<String>, callback: PermissionCallback) {
        val activity = context as FragmentActivity
        PermissionX.init(activity).permissions(*permissions).request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                callback.onGranted(grantedList)
            } else {
                val always = deniedList.filter { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                callback.onDenied(deniedList.filter { it !in always }, always)
            }
        }
    }

    @JvmStatic
    fun requestPermissionGroups(context: Context, groups: Array<Array<String>>, callback: PermissionCallback) =
        requestPermissions(context, groups.flatten().toTypedArray(), callback)

    /**
     * Opens this app's page in the system settings, where the user can grant what was refused.
     */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
