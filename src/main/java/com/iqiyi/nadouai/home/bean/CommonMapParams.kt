/*
 * Wraps a flat string-to-string map built from a JSON object, storing nested objects and arrays as
 * their JSON text.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject

@Keep
data class CommonMapParams(val data: Map<String, String>) {

    companion object {
        /**
         * Returns null for null input and drops keys whose value is JSON null, so
         * {"a":null,"b":[1]} yields {b=[1]}.
         */
        fun fromJson(json: JSONObject?): CommonMapParams? {
            json ?: return null
            val map = mutableMapOf<String, String>()
            val it = json.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value: String = if (json.isNull(key)) {
                    continue
                } else {
                    when (val raw = json.opt(key)) {
                        is JSONObject -> raw.toString()
                        is JSONArray -> raw.toString()
                        else -> raw?.toString() ?: ""
                    }
                }
                map[key] = value
            }
            return CommonMapParams(map)
        }
    }
}
