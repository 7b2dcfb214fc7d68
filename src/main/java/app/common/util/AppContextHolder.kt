package app.common.util

import android.app.Application
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.jalroria.lib.storage.kv.StorageManager

/**
 * Holds the Application handed over by JiGouApplication.initSdks, for code that has no Context of
 * its own. Reading it before init throws UninitializedPropertyAccessException.
 */
object AppContextHolder {
    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApp(): Application = app

    @JvmStatic
    fun get(): Application = app

    @JvmStatic
    fun getApplication(): Application = app

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun getAppContext(): Context = app

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context): String =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()

    /**
     * The same Application, under the names the older callers use.
     */
    object AppContext {
        @JvmStatic
        fun getContext(): Context = app

        @JvmStatic
        fun getApplication(): Application = app

        /**
         * The institution the teacher works in, as chosen on the workbench (key_institution_id),
         * 0 before one is chosen. Web pages get it in the user agent.
         */
        @JvmStatic
        fun getOrganization(context: Context): Int = StorageManager.getInstance().get("key_institution_id", 0)
    }
}
