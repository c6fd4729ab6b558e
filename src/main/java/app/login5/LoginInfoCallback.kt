package app.login5

import app.auth.JsonUtil
import app.check.AccountInfo
import app.common.Logger2
import app.passport.login.SwitchLoginHelper
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import org.json.JSONObject
import passport.account2.GenericCallback

/**
 * Result of the remote logout that keeps the account switchable: the server answers with the
 * account's opt_key and its expiry, and the logged-out account is stored again as the newest
 * quick-login record with the icon, name, phone, VIP level and uid taken before the logout.
 */
class LoginInfoCallback(
    val time: Long,
    val icon: String?,
    val uname: String?,
    val phone: String?,
    val level: String?,
    val userId: String?,
    val authCookie: String?
) : GenericCallback<Any?> {

    override fun onSuccess(result: Any?) {
        val data = result as? JSONObject ?: return
        val optKey = JsonUtil.optStringOr(data, "opt_key", "")
        val expire = JsonUtil.optLong("expire", data)
        val records = SwitchLoginHelper.SwitchAccountRecords.loadRecords()
        records.removeAll { it.userId == userId }
        records.add(0, AccountInfo(icon, uname, phone, level, userId, optKey, time, expire))
        // At most MAX_RECORD_COUNT (3) records are kept; the oldest ones go.
        while (records.size > 3) {
            records.removeAt(records.size - 1)
        }
        SwitchLoginHelper.SwitchAccountRecords.saveRecords(records)
    }

    override fun onNetworkError() {
        // As for a plain logout, the cookie is kept so the logout can be sent again later.
        ScrollBridgeUtil.putStringConfig("LOGIN_OUT_INFO", authCookie, "com.iqiyi.passportsdk.SharedPreferences")
    }

    override fun onFailure(code: String?, reason: String?) {
        Logger2.log("PsdkSwitchLoginHelper: ", "logout with opt_key failed : $reason")
    }
}
