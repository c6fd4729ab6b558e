/*
 * Holds a mark's text, link and style. fromJson builds one from a JSON object and turns a missing,
 * null or empty "t" or "url" into null. The style stays at -1.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class Mark(
    val t: String? = null,
    val url: String? = null,
    var style: Int = -1
) {
    override fun toString(): String {
        return "Mark(t=$t, url=$url, style=$style)"
    }

    companion object{
        /**
         * A null JSON object gives a null Mark, not an empty one.
         */
        fun fromJson(jsonObject: JSONObject?): Mark? {
            return jsonObject?.let {
                var text: String? = null
                var url: String? = null
                if (!it.isNull("t"))
                    text =
                        it.optString("t").let { str -> str.ifEmpty { null } }
                if (!it.isNull("url"))
                    url =
                        it.optString("url").let { str -> str.ifEmpty { null } }
                Mark(text, url)
            }
        }
    }
}
