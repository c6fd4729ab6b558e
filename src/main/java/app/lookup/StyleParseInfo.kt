/*
 * Bundles the inputs of one style lookup and turns them into the string key that Theme.parseStyle
 * uses for its style cache.
 */
package app.lookup

import android.text.TextUtils
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel

class StyleParseInfo(val name: String?, val params: Map<String, Any>?, val fondSizeLevel: FontSizeLevel, val version: String?) {
    @JvmField val styleMap = LinkedHashMap<String, Any>()

    /**
     * Joins name, the params map's hashCode, version and the font size level name with "&",
     * skipping null or empty parts. For example, name "card", no params, version "3" and LEVEL_0
     * give "card&3&LEVEL_0". The level is always appended, so the key is never empty.
     */
    fun cacheKey(): String {
        var key = ""
        if (TextUtils.isEmpty(key)) {
            val builder = StringBuilder()
            if (name != null && name.isNotEmpty()) {
                builder.append(name)
            }
            if (params != null && !params.isEmpty()) {
                builder.append("&").append(params.hashCode())
            }
            if (version != null && version.isNotEmpty()) {
                builder.append("&").append(version)
            }
            builder.append("&").append(fondSizeLevel.name)
            key = builder.toString()
        }
        return key
    }
}
