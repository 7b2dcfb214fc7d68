package app.common.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The one Gson the app's JSON helpers share.
 */
object JsonSerializer {
    private val instance = Gson()
    private val mapType = object : TypeToken<Map<String, Any>>() {}.type

    @JvmStatic
    fun gson(): Gson = instance

    @JvmStatic
    fun getGson(): Gson = instance

    @JvmStatic
    fun toJson(obj: Any?): String = instance.toJson(obj)

    /**
     * A JSON object as a map (numbers come back as Double), or null when json is null or no object.
     */
    @JvmStatic
    fun toMap(json: String?): Map<String, Any>? = try {
        instance.fromJson<Map<String, Any>>(json, mapType)
    } catch (e: Exception) {
        null
    }
}
