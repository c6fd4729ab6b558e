/*
 * Keeps a short list of quick-switch login records in a string config under psdk_switch_key,
 * stored as a JSON array of AccountInfo fields. Every change reads the whole list with
 * loadRecords, edits it in memory and writes the whole list back through saveRecords. addRecord
 * drops the user's old entries and trims the list when three other records remain, then
 * insertRecord builds the new entry from the UserInfo login response and saves. removeRecord
 * follows the same load, filter and save path.
 */
package app.passport.login

import app.auth.JsonUtil
import app.check.AccountInfo
import app.zaldaza.ExceptionUtils2
import app.common.Logger2
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.baselib.utils.NumberUtils
import kotlin.comparisons.compareValues
import org.json.JSONArray
import org.json.JSONObject

/**
 * 快捷登录辅助类
 */
object SwitchLoginHelper {

    @JvmField
    var enabled: Boolean = false

    object SwitchAccountRecords {
        /**
         * 添加当前用户的快捷登录记录
         * 同一用户的旧记录先移除，记录数达到 3 条时移除添加时间最早的一条
         */
        @JvmStatic
        fun addRecord(
            userInfo: UserInfo,
            newOptKey: String,
            newExpire: Long,
            isDeleteLatest: Boolean
        ) {
            val dataList: ArrayList<AccountInfo> = loadRecords()
            // An empty list skips the user id lookup and the trimming, though insertRecord still
            // returns without saving when loginResponse is null.
            if (dataList.isEmpty()) {
                insertRecord(dataList, userInfo, newOptKey, newExpire, isDeleteLatest, System.currentTimeMillis())
                Logger2.log("PsdkSwitchLoginHelper: ", " dataList is empty , so add current userInfo")
                return
            }
            // Without a login response nothing is added or saved.
            val uid = userInfo.loginResponse?.userId ?: return
            var addTime = System.currentTimeMillis()
            val iter = dataList.iterator()
            while (iter.hasNext()) {
                val acc = iter.next()
                if (acc.userId == uid) {
                    // When isDeleteLatest is false the new record inherits the addTime of the last
                    // removed match; otherwise it gets the current time.
                    if (!isDeleteLatest) addTime = acc.addTime
                    iter.remove()
                }
            }
            // The check runs after this user's entries are removed, so only three other users
            // trigger a trim: the list goes from 3 to 2, and the insert brings it back to 3.
            val overflow = dataList.size >= 3
            if (overflow) {
                if (dataList.size > 1) {
                    // Sorting newest first by addTime puts the oldest record last, which removeAt
                    // then drops; the remaining records are saved in this new order.
                    dataList.sortWith { o1, o2 ->
                        compareValues(o2.addTime, o1.addTime)
                    }
                }
                dataList.removeAt(dataList.size - 1)
                Logger2.log("PsdkSwitchLoginHelper: ", " dataList exceed MAX_RECORD_COUNT , so remove last one")
            }
            insertRecord(dataList, userInfo, newOptKey, newExpire, isDeleteLatest, addTime)
        }

        /**
         * 从配置加载快速登录记录列表
         *
         * 根据 psdk_switch_key 从配置中读取 JSON 数组，
         * 解析为 ArrayList<AccountInfo> 列表返回。配置为空或解析失败时返回已解析的列表。
         *
         * @return 快速登录记录列表
         */
        @JvmStatic
        fun loadRecords(): ArrayList<AccountInfo> {
            // The config is read with an empty default, so a missing key yields an empty list.
            val configStr = ScrollBridgeUtil.getStringConfig(
                "psdk_switch_key",
                "",
                "com.velreren.video.psdk.switch"
            )
            val list = ArrayList<AccountInfo>()
            if (!PassportUtils.isInvalidString(configStr)) {
                try {
                    val jsonArr = JSONArray(configStr)
                    val len = jsonArr.length()
                    for (i in 0 until len) {
                        val obj = JsonUtil.getJsonObjectAt(jsonArr, i)
                        val icon = JsonUtil.optStringOr(obj, "user_icon", "")
                        val name = JsonUtil.optStringOr(obj, "user_name", "")
                        val vipLevel = JsonUtil.optStringOr(obj, "user_vip_level", "")
                        val phone = JsonUtil.optStringOr(obj, "user_phone_num", "")
                        val uid = JsonUtil.optStringOr(obj, "user_id", "")
                        val optKey = JsonUtil.optStringOr(obj, "user_token", "")
                        val addTime = JsonUtil.optLong("user_add_time", obj)
                        val expireTime = JsonUtil.optLong("user_expire_time", obj)
                        // The arguments follow the same order as in insertRecord, with phone
                        // before vipLevel, unlike the order of the JSON keys.
                        list.add(AccountInfo(icon, name, phone, vipLevel, uid, optKey, addTime, expireTime))
                    }
                } catch (e: Exception) {
                    ExceptionUtils2.handleException(e)
                    return list
                }
            }
            return list
        }

        /**
         * 保存快速登录记录列表到配置
         */
        @JvmStatic
        fun saveRecords(dataList: List<AccountInfo>) {
            val jsonArr = JSONArray()
            dataList.forEach { acc ->
                val obj = JSONObject()
                JsonUtil.putSafely("user_icon", acc.icon, obj)
                JsonUtil.putSafely("user_name", acc.name, obj)
                JsonUtil.putSafely("user_vip_level", acc.vipLevel, obj)
                JsonUtil.putSafely("user_phone_num", acc.phone, obj)
                JsonUtil.putSafely("user_id", acc.userId, obj)
                JsonUtil.putSafely("user_token", acc.token, obj)
                JsonUtil.putSafely("user_add_time", acc.addTime, obj)
                JsonUtil.putSafely("user_expire_time", acc.expireTime, obj)
                jsonArr.put(obj)
            }
            // The stored value is replaced by the whole array, so these keys and the config name
            // must match what loadRecords reads; an empty list stores an empty array.
            ScrollBridgeUtil.putStringConfigSync("psdk_switch_key", jsonArr.toString(), "com.velreren.video.psdk.switch")
        }

        /**
         * 移除指定 userId 的快速登录记录
         */
        @JvmStatic
        fun removeRecord(uid: String) {
            // An empty list returns without writing; otherwise every record with this uid is
            // removed and the list is saved even if none matched.
            val dataList: ArrayList<AccountInfo> = loadRecords()
            if (dataList.isEmpty()) return
            val iter = dataList.iterator()
            while (iter.hasNext()) {
                if (iter.next().userId == uid) iter.remove()
            }
            saveRecords(dataList)
        }

        /**
         * 从 UserInfo 构造 AccountInfo 并插入列表后保存
         */
        @JvmStatic
        fun insertRecord(
            dataList: ArrayList<AccountInfo>,
            userInfo: UserInfo,
            newOptKey: String,
            newExpire: Long,
            isDeleteLatest: Boolean,
            addTime: Long
        ) {
            val loginResponse = userInfo.loginResponse ?: return
            // Checks every VIP entry with a positive surplus and a listed v_type; the last match
            // wins, a blank level becomes "1", and with no match the level stays empty.
            val searchForVip = run {
                var vipLevel = ""
                loginResponse.mVipList?.let { vipList ->
                    vipList.forEach { vip ->
                        if (NumberUtils.parseInt(vip.surplus) > 0 &&
                            when (vip.v_type) {
                                "1", "3", "4", "6", "16", "56", "58" -> true
                                else -> false
                            }
                        ) {
                            vipLevel = if (PassportUtils.isInvalidString(vip.level)) "1" else vip.level
                        }
                    }
                }
                vipLevel
            }
            val info = AccountInfo(
                loginResponse.icon,
                loginResponse.uname,
                loginResponse.phone,
                searchForVip,
                loginResponse.userId,
                newOptKey,
                addTime,
                newExpire
            )
            // isDeleteLatest puts the new record first, otherwise it goes to the end; the list is
            // saved here, so addRecord needs no save of its own.
            if (isDeleteLatest) {
                dataList.add(0, info)
            } else {
                dataList.add(info)
            }
            saveRecords(dataList)
        }

    }
}
