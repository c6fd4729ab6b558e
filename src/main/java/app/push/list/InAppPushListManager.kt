/*
 * Keeps the merged in-app push list and its latest control rule in memory and tells registered
 * listeners when they change. saveListData merges a parsed response into cachedList by item id
 * under the object's lock, replaces controlRule, then calls notifyDataReceived. That method logs
 * each item with its shown state from InAppPushQueueManager and then calls every listener.
 * cachedList is swapped for a new list rather than changed in place, so a reader holding the old
 * reference sees a stable snapshot. parseListItem maps one JSON item with the same keys as
 * InAppPushListParser.parseListItem.
 */
package app.push.list

import com.iqiyi.nadouai.notification.InAppPushQueueManager
import com.iqiyi.nadouai.notification.request.ButtonInfo
import com.iqiyi.nadouai.notification.request.ControlRule
import com.iqiyi.nadouai.notification.request.InAppPushListItem
import com.iqiyi.nadouai.notification.request.InAppPushListResponse
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object InAppPushListManager {
    /**
     * Callbacks get only a source label; they read the data back from cachedList and controlRule.
     */
    interface DataListener {
        fun onDataReceived(from: String)
    }

    /**
     * Volatile snapshot, written only inside saveListData.
     */
    @Volatile
    @JvmField
    var cachedList: List<InAppPushListItem> = emptyList()
    /**
     * Taken from the latest response as it is, so a response without a controlRule sets this to
     * null.
     */
    @Volatile
    @JvmField
    var controlRule: ControlRule? = null
    /**
     * Copy-on-write, so adding or removing listeners while notifyDataReceived iterates does not
     * throw; each pass sees the list as it was when the pass began.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<DataListener>()
    
    /**
     * 通知数据接收
     * @param from 调用来源
     */
    @JvmStatic
    fun notifyDataReceived(from: String) {
        Logger.debug(EVVOLIO_PUSH, TAG, "notifyDataReceived: triggered, from=$from, currentSize=${cachedList.size}")

        if (cachedList.isNotEmpty()) {
            // 检查已展示的ID
            val shownIds = InAppPushQueueManager.loadShownIds()
            // Shown ids are loaded once per call, and an item counts as shown when its id is in
            // that collection.
            cachedList.forEachIndexed { index, item ->
                val isShown = shownIds.contains(item.id)
                val status = if (isShown) "[已展示]" else "[未展示]"
                Logger.debug(EVVOLIO_PUSH, TAG, "Item[$index]: $status $item")
            }
        } else {
            Logger.debug(EVVOLIO_PUSH, TAG, "notifyDataReceived: cachedList is empty")
        }

        // A listener that throws is logged and skipped, so later listeners still run; when called
        // from saveListData, listeners run while this object's lock is held.
        listeners.forEach { listener ->
            try {
                listener.onDataReceived(from)
            } catch (e: Exception) {
                Logger.error(EVVOLIO_PUSH, TAG, "notifyDataReceived error: ${e.message}", e)
            }
        }
    }
    
    private const val EVVOLIO_PUSH = "EVVOLIO_PUSH"
    private const val TAG = "InAppPushListDataManager"

    @JvmStatic
    fun parseListItem(json: JSONObject): InAppPushListItem? {
        // Missing keys fall back to empty strings or 0; a missing or non-object button gives null,
        // while jump and pingback stay raw JSONObjects or null. Any exception returns null.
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
            null
        }
    }

    /**
     * 保存列表数据到缓存
     * 根据item.id判断,若已存在则替换,否则添加
     */
    fun saveListData(data: InAppPushListResponse) {
        // The lock makes concurrent saves merge one after another, so neither overwrites the
        // other's items; plain reads of cachedList do not take it.
        synchronized(this) {
            // 获取当前缓存列表的副本,转换为可变列表
            val currentList = cachedList.toMutableList()
            
            // 遍历新数据中的每个item
            data.list.forEach { newItem ->
                // 根据id查找是否存在相同id的item
                val existingIndex = currentList.indexOfFirst { it.id == newItem.id }
                
                // Example: cache [a, b] plus response [b', c] gives [a, b', c], and b' keeps b's
                // position. If two new items share an id, the later one replaces the earlier one
                // in the same slot.
                if (existingIndex >= 0) {
                    // 存在相同id,替换旧数据
                    currentList[existingIndex] = newItem
                    Logger.debug(EVVOLIO_PUSH, TAG, "saveListData: replaced existing item with id=${newItem.id}")
                } else {
                    // 不存在相同id,添加到末尾
                    currentList.add(newItem)
                    Logger.debug(EVVOLIO_PUSH, TAG, "saveListData: added new item with id=${newItem.id}")
                }
            }
            
            // 更新缓存
            cachedList = currentList
            // 直接赋值 controlRule
            controlRule = data.controlRule
            
            Logger.debug(EVVOLIO_PUSH, TAG, "saveListData: merged list size=${cachedList.size}")
            notifyDataReceived("saveListData")
        }
    }
}
