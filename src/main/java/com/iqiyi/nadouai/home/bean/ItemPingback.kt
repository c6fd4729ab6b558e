/*
 * Holds pingback fields as a flat string map, parsed from JSON.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject

@Keep
data class ItemPingback(
    val data: MutableMap<String, String>? = null
) {
    companion object {
        fun fromJson(json: JSONObject?): ItemPingback? {
            json ?: return null

            val data = mutableMapOf<String, String>()
            for (key in json.keys()) {
                // Nested objects and arrays are stored as their JSON text and other values through
                // toString; a null input returns null rather than an empty pingback.
                data[key] = when (val value = json.opt(key)) {
                    is JSONObject -> value.toString()
                    is JSONArray -> value.toString()
                    else -> value?.toString() ?: ""
                }
            }
            return ItemPingback(data)
        }
    }
}
