/*
 * Handles the result of an account switch request: on a network error or a failure it only logs
 * and asks the AccountSwitchCallback to refresh its account list, and on success it stores a
 * quick-login record built from the returned opt_key and expire before reporting success.
 */
package app.passport.login

import app.auth.JsonUtil
import app.common.Logger2
import com.iqiyi.passportsdk.model.UserInfo
import account.ui2.AccountSwitchCallback
import org.json.JSONObject
import passport.account2.GenericCallback

/**
 * 退出旧账号并保存 opt_key 的结果回调
 */
@Suppress("unused")
class SwitchOptKeyCallback(
    val userInfo: UserInfo,
    val callback: AccountSwitchCallback
) : GenericCallback<Any?> {

    @Suppress("unused")
    override fun onNetworkError() {
        Logger2.log("PsdkSwitchLoginHelper: ", "quitOldUserAndSaveOptKey on net error")
        callback.updateAccountList()
    }

    @Suppress("unused")
    override fun onFailure(code: String?, msg: String?) {
        Logger2.log(
            "PsdkSwitchLoginHelper: ",
            "quitOldUserAndSaveOptKey failed : $msg"
        )
        callback.updateAccountList()
    }

    override fun onSuccess(result: Any?) {
        // 解析 opt_key 和 expire
        val jsonObj = result as JSONObject
        val optKey = JsonUtil.optStringOr(jsonObj, "opt_key", "")
        val expire = JsonUtil.optLong("expire", jsonObj)
        // Passing false keeps an existing record's addTime for this user and appends the new entry
        // at the end of the list.
        SwitchLoginHelper.SwitchAccountRecords.addRecord(userInfo, optKey, expire, false)
        // 通知切号成功
        callback.onSuccess("")
    }
}
