/*
 * Wraps two launches: the passport module's login screen and a routed page. openLoginWithCallbacks
 * fetches the passport API, packs the page and click fields into a Bundle, and maps the callback's
 * string result to the success or cancel lambda. startWithBackButton builds a registry request
 * carrying a showBack flag and passes it to ActivityRouter.
 */
package app.ui5

import android.content.Context
import android.os.Bundle
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter

object PassportLoginLauncher {
    
    /**
     * 获取通行证 API 实例
     */
    fun getPassportApi(): IPassportApiV2 {
        // The module is looked up by name on every call; nothing is cached here.
        return ModuleManager.getModule(
            "passport",
            IPassportApiV2::class.java
        )
    }
    
    /**
     * 以回调方式打开登录界面
     */
    fun openLoginWithCallbacks(
        context: Context,
        rpage: String = "WD",
        block: String = "WD",
        rseat: String = "2",
        onLoginSuccess: (() -> Unit)? = null,
        onLoginCancel: (() -> Unit)? = null
    ) {
        val passportApi = getPassportApi()
        
        val loginExtras = Bundle().apply {
            putInt("actionid", 1)
            putString("rpage", rpage)
            putString("block", block)
            putString("rseat", rseat)
            putInt("KEY_CHANGE_UI_DARK_LIGHT", 1)
        }

        passportApi.openLiteWithSuccessCancelCallback(context, loginExtras,object :
            Callback<Any>() {
            override fun onSuccess(result: Any?) {
                // The as? cast turns a non-String result into null, which matches neither branch.
                // That result, and any string other than "success" or "cancel", calls no lambda.
                when (result as? String) {
                    "success" -> { onLoginSuccess?.invoke() }
                    "cancel" ->  { onLoginCancel?.invoke() }
                }
            }
        })
    }
    
    /**
     * 通过 ActivityRouter 打开页面，并传入 showBack 参数
     */
    fun startWithBackButton(context: Context) {
        val startBuild = RegistryJsonBuilder(5000, 2).addBizParams("showBack", "1").build()
        ActivityRouter.getInstance().start(context, startBuild)
    }
}
