/*
 * Extension helpers that turn dip values into pixels, read the screen width, and read an
 * activity's launch parameters. Parameters are looked up first in a map passed under the
 * "params_from_flutter" extra, then in the ordinary intent extras.
 */
@file:JvmName("ActivityExtKt")

package app.homework

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.common.util.DisplayUtils
import com.jalroria.lib.utils.SerializableMap

fun Context.dipToPx(dipValue: Float): Int {
    return DisplayUtils.DeviceIdHelper.dip2px(dipValue,this).toInt()
}

fun Context.getScreenWidth(): Int {
    return DisplayUtils.DeviceIdHelper.getScreenWidth(this).toInt()
}

// The same helpers called with the receiver as first argument
@JvmName("dipToPxOf") fun dipToPx(context: Context, dipValue: Float): Int = context.dipToPx(dipValue)
@JvmName("getScreenWidthOf") fun getScreenWidth(context: Context): Int = context.getScreenWidth()
fun AppCompatActivity.getParamsMap(): Map<String, Any> {
    // When that extra is absent, the result is an empty map. A present extra whose map is null
    // also gives an empty map.
    val params = if (!intent.hasExtra("params_from_flutter")) {
        HashMap<String,Any>()
    } else {
        val serializableMap = intent.getSerializableExtra("params_from_flutter") as SerializableMap
        serializableMap.map ?: HashMap<String, Any>()
    }
    return params
}

fun AppCompatActivity.getIntParam(key: String, defValue: Int): Int {
    // A map value of another type is ignored, for example the String "3" for an Int key. The
    // intent extra with the same key is then read, and defValue is returned if it is absent.
    if (getParamsMap().get(key) is Int) {

        return getParamsMap().get(key) as Int
    } else {
        return intent.getIntExtra(key, defValue)
    }
}

fun AppCompatActivity.getStringParam(key: String): String? {
    if (getParamsMap().get(key) is String) {

        return getParamsMap().get(key) as String
    } else {
        return intent.getStringExtra(key)
    }
}
