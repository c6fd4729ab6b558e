/*
 * Keeps a JSON array of logout records, each holding a uid and a record time. After every write,
 * the whole array is saved as one string config. removeRecord finds an entry by uid and rewrites
 * it through addRecord.
 */
package app.passport.logout

import app.auth.JsonUtil
import app.zaldaza.ExceptionUtils2
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LogoutRecordCache {
    fun addRecord(logoutList: JSONArray, logoutUid: String?, index: Int?) {
        try {
            val logoutJson = JSONObject()
            logoutJson.put("key_record_time", System.currentTimeMillis())
            logoutJson.put("key_uid", logoutUid)
            // With an index, the record replaces that slot; without one, it is appended.
            index?.let { logoutList.put(index, logoutJson) } ?: logoutList.put(logoutJson)
            // The whole array is saved under one key, and only when building the record did not
            // throw a JSONException.
            ScrollBridgeUtil.putStringConfig(
                "key_record_time_and_uid",
                logoutList.toString(),
                "com.velreren.passport.logout.cache"
            )
        } catch (e: JSONException) {
            ExceptionUtils2.reportException(e)
        }
    }

    /**
     * Replaces rather than deletes. The first entry whose key_uid equals logoutUid becomes a
     * record for newUid with the current time. With no match, the array and the saved config stay
     * untouched.
     */
    fun removeRecord(logoutList: JSONArray, logoutUid: String?, newUid: String?) {
        var index: Int? = null
        for (i in 0..<logoutList.length()) {
            val tempLogoutJson = JsonUtil.getJsonObjectAt(logoutList, i)
            val tempLogoutUid = JsonUtil.optStringOr(tempLogoutJson, "key_uid", "")
            if (logoutUid == tempLogoutUid) {
                index = i
                break
            }
        }
        index?.let { addRecord(logoutList, newUid, it) }
    }
}
