/*
 * Turns a JSON route configuration text into a PluginRouteConfig through the nested
 * RouteConfigParser object. parse builds a JSONObject first, so malformed text throws
 * JSONException before any field is read.
 */
package app.compat3

import org.json.JSONException
import org.json.JSONObject

class PluginRouteConfig {

    object RouteConfigParser {

        /**
         * Returns null when the key is absent or does not hold a JSON array. Otherwise the result
         * has one slot per element, filled in order by getString.
         */
        @Throws(JSONException::class)
        fun parseStringArray(key: String, json: JSONObject): Array<String?>? {
            val array = json.optJSONArray(key)
            return if (array != null) {
                val result = arrayOfNulls<String>(array.length())
                for (i in 0 until array.length()) {
                    result[i] = array.getString(i)
                }
                result
            } else {
                null
            }
        }

        @Throws(JSONException::class)
        fun parse(jsonContent: String?): PluginRouteConfig {
            val json = JSONObject(jsonContent)

            // 解析 entrance
            val entrance = json.optString("entrance")

            // 解析 pluginWhiteList
            val whiteList: Array<String?>? = parseStringArray("pluginWhiteList", json)

            // 解析 libPath
            val libPaths: Array<String?>? = parseStringArray("libPath", json)

            // 解析 route
            val routeJson = json.optJSONObject("route")
            if (routeJson != null) {
                val routes = LinkedHashMap<String, String?>()
                val keys = routeJson.keys()
                while (keys.hasNext()) {
                    val url = keys.next()
                    routes[url] = routeJson.optString(url)
                }
            }

            return PluginRouteConfig(
            )
        }
    }
}
