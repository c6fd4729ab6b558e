/*
 * Parses the top navigation JSON body into TopNavigationData, turning each object in
 * navigationList into a TopNavigationItem, with empty strings or zero for missing fields.
 */
package com.iqiyi.nadouai.home.repo

import com.iqiyi.nadouai.home.bean.TopNavigationData
import com.iqiyi.nadouai.home.bean.TopNavigationItem
import org.json.JSONArray
import org.json.JSONObject
import network.parser.AbstractResponseParser

class TopNavigationParser : AbstractResponseParser<Any?>() {
    override fun parseData(obj: JSONObject?): Any? {
        if (obj == null) return null
        val items: MutableList<TopNavigationItem> = mutableListOf()
        val arr: JSONArray? = obj.optJSONArray("navigationList")
        if (arr == null) {
            // No list: empty data with the default version
            return TopNavigationData(items)
        }
        for (i in 0 until arr.length()) {
            val it: JSONObject? = arr.optJSONObject(i)
            // optJSONObject returns null for non-object entries, which are skipped, so items can
            // be shorter than arr; for example, [{...}, 3, {...}] gives two items.
            if (it != null) {
                val id = it.optString("id", "")
                val title = it.optString("title", "")
                val selectFlag = it.optInt("selectFlag", 0)
                val defaultImage = it.optString("defaultImageUrl", "")
                val selectedImage = it.optString("selectImageUrl", "")
                val pageUrl = it.optString("pageUrl", "")
                items.add(TopNavigationItem(id, title, defaultImage, selectedImage, selectFlag, pageUrl))
            }
        }
        // The version is the parse time in milliseconds, so each parse that finds a list yields a
        // new version, even when the items are identical.
        val version = System.currentTimeMillis().toString()
        return TopNavigationData(items, version)
    }
}
