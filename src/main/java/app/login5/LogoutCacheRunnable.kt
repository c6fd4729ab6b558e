package app.login5

import app.passport.logout.LogoutRecordCache
import app.zaldaza.ExceptionUtils2
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import org.json.JSONArray
import org.json.JSONException

/**
 * Records the uid of the account that logs out, with the time, in the logout record cache
 * (LogoutRecordCache). A uid that is already recorded gets a fresh time in its place.
 */
class LogoutCacheRunnable(val user: UserInfo?) : Runnable {

    override fun run() {
        val uid = user?.loginResponse?.userId
        if (uid.isNullOrEmpty()) return
        val stored = ScrollBridgeUtil.getStringConfig("key_record_time_and_uid", "", "com.velreren.passport.logout.cache")
        val logoutList = try {
            if (stored.isNullOrEmpty()) JSONArray() else JSONArray(stored)
        } catch (e: JSONException) {
            ExceptionUtils2.reportException(e)
            JSONArray()
        }
        for (i in 0 until logoutList.length()) {
            if (uid == logoutList.optJSONObject(i)?.optString("key_uid")) {
                LogoutRecordCache.removeRecord(logoutList, uid, uid)
                return
            }
        }
        LogoutRecordCache.addRecord(logoutList, uid, null)
    }
}
