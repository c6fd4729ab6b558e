/*
 * Converts a Bundle to a JSONObject: it copies the entries into a map, recurses into nested
 * Bundles, serialises the map with Gson and parses the text back with org.json.
 */
package text

import android.os.Bundle
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object BundleJson {
    @Throws(JSONException::class)
    fun toJson2(bundle: Bundle): JSONObject {
        val map: MutableMap<String, Any?> = HashMap()
        val keys: Set<String> = bundle.keySet()
        for (key in keys) {
            val value: Any? = bundle.get(key)
            if (value is Bundle) {
                map[key] = toJson2(value)
            } else {
                map[key] = value
            }
        }
        val jsonString = Gson().toJson(map)
        return JSONObject(jsonString)
    }

}
