package app.common.util

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Device facts sent to the server in the client header and to web pages.
 */
object DeviceIdHelper {
    /**
     * The Android id of this device and app signer, "" when the system has none.
     */
    @JvmStatic
    @JvmOverloads
    fun getDeviceId(context: Context = AppContextHolder.getContext()): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun getSdkVersionString(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getBrand(): String = Build.BRAND
}
