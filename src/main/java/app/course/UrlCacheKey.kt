/*
 * Glide cache key without the query, so "a.png?sig=1" and "a.png?sig=2" share one entry; a null
 * url gives "".
 */
package app.course

import com.bumptech.glide.load.model.GlideUrl

class UrlCacheKey(private val url: String?) : GlideUrl(url) {
    override fun getCacheKey(): String {
        return stripQuery()
    }

    fun stripQuery(): String {
        url ?: return ""
        return if (url.contains("?")) {
            val i = url.indexOf("?")
            url.substring(0, i)
        } else url
    }
}
