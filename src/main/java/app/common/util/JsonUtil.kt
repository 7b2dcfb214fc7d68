package app.common.util

import com.google.gson.Gson

/**
 * JSON helpers on the shared Gson of JsonSerializer.
 */
object JsonUtil {
    @JvmField
    val serializer = JsonSerializer

    @JvmField
    val gson: Gson = JsonSerializer.getGson()

    @JvmStatic
    fun gson(): Gson = gson

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(obj: Any?): String = serializer.toJson(obj)

    @JvmStatic
    fun toMap(json: String?): Map<String, Any>? = serializer.toMap(json)

    @JvmStatic
    fun parseMap(json: String?): Map<String, Any>? = serializer.toMap(json)

    /**
     * JSON text for a value that may already be JSON text (a String stays as it is).
     */
    @JvmStatic
    fun parse(value: Any?): String? = if (value == null || value is String) value as String? else toJson(value)

    /**
     * Whether text is well-formed JSON.
     */
    @JvmStatic
    fun check(text: String?): Boolean = try {
        com.google.gson.JsonParser.parseString(text)
        true
    } catch (e: Exception) {
        false
    }
}
