/*
 * Turns the JSON data object of the in-app push list API into an InAppPushListResponse that holds
 * a list of InAppPushListItem and an optional ControlRule. parseData lets the network layer's
 * AbstractResponseParser use it. The companion's static parseResponse and parseListItem can also
 * be called directly, as InAppPushListRequest does. Malformed parts are dropped rather than
 * failing the whole response: non-object array entries and items whose parsing throws are skipped,
 * and only an exception outside item parsing yields null.
 */
package app.push.list

import com.iqiyi.nadouai.notification.request.ButtonInfo
import com.iqiyi.nadouai.notification.request.ControlRule
import com.iqiyi.nadouai.notification.request.InAppPushListItem
import com.iqiyi.nadouai.notification.request.InAppPushListResponse
import logging.Logger
import network.parser.AbstractResponseParser
import org.json.JSONObject

/**
 * 站内推送列表解析器
 */
class InAppPushListParser : AbstractResponseParser<Any?>() {
    
    /**
     * Returns the InAppPushListResponse, or null, typed as Any? to match the base class's type
     * parameter.
     */
    override fun parseData(json: JSONObject): Any? {
        return parseResponse(json)
    }
    
    companion object {
        private const val EVVOLIO_PUSH = "EVVOLIO_PUSH"
        private const val TAG = "InAppPushListParser"
        
        /**
         * 解析 InAppPushListResponse 响应实体
         */
        @JvmStatic
        fun parseResponse(json: JSONObject?): InAppPushListResponse? {
            if (json == null) return null
            
            return try {
                // 解析list数组
                val listArray = json.optJSONArray("list")
                val listItems = mutableListOf<InAppPushListItem>()
                
                listArray?.let { array ->
                    for (i in 0 until array.length()) {
                        // optJSONObject returns null for entries that are not objects, and those
                        // are skipped; for example [ {…}, 5, {…} ] yields two items if both parse.
                        val itemJson = array.optJSONObject(i)
                        if (itemJson != null) {
                            parseListItem(itemJson)?.let { item ->
                                listItems.add(item)
                            }
                        }
                    }
                }
                
                // 解析 controlRule
                val controlRuleJson = json.optJSONObject("controlRule")
                // controlRule is null when the key is absent, and each limit defaults to -1 when
                // missing. times_per_day and times_per_start_up are read in snake_case and the
                // other four in camelCase, so a mismatched key quietly falls back to -1.
                val controlRule = controlRuleJson?.let {
                    ControlRule(
                        timesPerDay = it.optInt("times_per_day", -1),
                        timesPerStartUp = it.optInt("times_per_start_up", -1),
                        timesPerDayCont = it.optInt("timesPerDayCont", -1),
                        timesPerDayMarket = it.optInt("timesPerDayMarket", -1),
                        showDelaySecond = it.optInt("showDelaySecond", -1),
                        manualCloseCount = it.optInt("manualCloseCount", -1)
                    )
                }
                
                val response = InAppPushListResponse(
                    list = listItems,
                    controlRule = controlRule
                )
                response
            } catch (e: Exception) {
                Logger.error(EVVOLIO_PUSH, TAG, "parse error: ${e.message}", e)
                null
            }
        }
        
        /**
         * 解析单个列表项
         */
        @JvmStatic
        fun parseListItem(json: JSONObject): InAppPushListItem? {
            // Strings default to empty, style, launchPrority, app and ignoreMsgFrqc default to 0,
            // and the three times default to 0L. button is built only when the key holds an
            // object, and jump and pingback are kept as raw JSONObjects or null.
            return try {
                // 解析button对象
                val buttonJson = json.optJSONObject("button")
                val button = if (buttonJson != null) {
                    ButtonInfo(
                        text = buttonJson.optString("text", ""),
                        icon = buttonJson.optString("icon", "")
                    )
                } else {
                    null
                }
                
                // 解析jump对象
                val jump = json.optJSONObject("jump")
                
                // 解析pingback对象
                val pingback = json.optJSONObject("pingback")
                
                InAppPushListItem(
                    id = json.optString("id", ""),
                    title = json.optString("title", ""),
                    content = json.optString("content", ""),
                    image = json.optString("image", ""),
                    style = json.optInt("style", 0),
                    button = button,
                    launchPrority = json.optInt("launchPrority", 0),
                    startTime = json.optLong("startTime", 0L),
                    endTime = json.optLong("endTime", 0L),
                    createTime = json.optLong("createTime", 0L),
                    jump = jump,
                    app = json.optInt("app", 0),
                    callbackUrl = json.optString("callbackUrl", ""),
                    strategyKey = json.optString("strategyKey", ""),
                    subType = json.optString("subType", ""),
                    bizId = json.optString("bizId", ""),
                    ignoreMsgFrqc = json.optInt("ignoreMsgFrqc", 0),
                    pingback = pingback
                )
            } catch (e: Exception) {
                Logger.error(EVVOLIO_PUSH, TAG, "parseListItem error: ${e.message}", e)
                // Returning null makes parseResponse skip this entry instead of failing the list.
                null
            }
        }
    }
}
