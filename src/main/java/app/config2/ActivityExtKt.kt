/*
 * Kotlin extensions for screen metrics and for reading launch parameters, plus Java-callable
 * wrappers that take the receiver as an explicit argument. Each parameter getter first looks in
 * the map carried by the params_from_flutter extra. It uses the plain intent extra under the same
 * key only when that map has no value of the requested type.
 */
@file:JvmName("ActivityExtKt")

package app.config2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.common.util.DisplayUtils
import com.jalroria.lib.utils.SerializableMap

fun Context.dpToPx(dp: Float): Int = DisplayUtils.dip2px(dp, this)

// The same helpers called with the receiver as first argument
@JvmName("dpToPxOf") fun dpToPx(context: Context, dp: Float): Int = context.dpToPx(dp)
@JvmName("getScreenWidthOf") fun getScreenWidth(context: Context): Int = context.getScreenWidth()
@JvmName("getScreenHeightOf") fun getScreenHeight(context: Context): Int = context.getScreenHeight()
@JvmName("getStringParamOf") fun getStringParam(activity: AppCompatActivity, key: String): String? = activity.getStringParam(key)
@JvmName("getIntParamOf") fun getIntParam(activity: AppCompatActivity, key: String, default: Int): Int = activity.getIntParam(key, default)

// Flutter 页面传入的参数, 没有时返回空 map
fun AppCompatActivity.getParamsMap(): Map<String, Any> {
    val params: Map<String, Any>
    if (intent.hasExtra("params_from_flutter")) {
        // An extra under this key that is not a SerializableMap makes this cast throw
        // ClassCastException.
        val param = intent.getSerializableExtra("params_from_flutter") as SerializableMap
        params = param.map ?: hashMapOf()
    } else {
        params = hashMapOf()
    }

    return params
}

fun Context.getScreenWidth(): Int = DisplayUtils.getScreenWidth(this)
fun Context.getScreenHeight(): Int = DisplayUtils.getScreenHeight(this)
// Activity 传递参数
fun AppCompatActivity.getBooleanParam(key: String, default: Boolean): Boolean {
    val isEnableHandAndVoice: Boolean
    // A map value of another type, such as the string "true", is ignored here, and the intent
    // extra is read instead.
    if (getParamsMap()[key] is Boolean) {
        isEnableHandAndVoice = getParamsMap()[key] as Boolean
    } else {
        isEnableHandAndVoice = intent.getBooleanExtra(
            key,
            default
        )
    }
    return isEnableHandAndVoice
}

fun AppCompatActivity.getIntParam(key: String, default: Int): Int {
    val videoQuality: Int
    if (getParamsMap()[key] is Int) {
        videoQuality = getParamsMap()[key] as Int
    } else {
        videoQuality = intent.getIntExtra(
            key,
            default
        )
    }
    return videoQuality
}

fun AppCompatActivity.getStringParam(key: String): String? {
    val isEnableClasstacherCall: String?
    if (getParamsMap()[key] is String) {
        isEnableClasstacherCall = getParamsMap()[key] as String
    } else {
        isEnableClasstacherCall = intent.getStringExtra(
            key
        )
    }
    return isEnableClasstacherCall
}
