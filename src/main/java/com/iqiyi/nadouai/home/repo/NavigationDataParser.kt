/*
 * Parses a JSON response into NavigationData, one NavigationItem per object in navigationList,
 * with absent fields defaulting to 0 or empty strings.
 */
package com.iqiyi.nadouai.home.repo

import com.iqiyi.nadouai.home.bean.NavigationData
import com.iqiyi.nadouai.home.bean.NavigationItem
import network.parser.AbstractResponseParser
import org.json.JSONObject

class NavigationDataParser: AbstractResponseParser<Any?>() {

    override fun parseData(json: JSONObject?): Any? {
        // A null json yields null.
        return json?.let {
            val list = arrayListOf<NavigationItem>()
            // Missing array: an empty NavigationData, built without the timestamp string.
            val naviListJArr = it.optJSONArray("navigationList") ?: return NavigationData(list)
            for (index in 0 until naviListJArr.length()) {
                // Non-object entries are skipped.
                val itemObj = naviListJArr.optJSONObject(index) ?: continue
                val id = itemObj.optInt("id", 0)
                val title = itemObj.optString("title", "")
                val selectFlag = itemObj.optInt("selectFlag", 0)
                val defaultImage = itemObj.optString("defaultImageUrl", "")
                val selectImage = itemObj.optString("selectImageUrl", "")
                list.add(NavigationItem(id, title, defaultImage, selectImage, selectFlag))
            }
            // Current epoch milliseconds, as text, are passed only here.
            return NavigationData(list, System.currentTimeMillis().toString())
        }
    }
}
