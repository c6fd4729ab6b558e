/*
 * Toggles login from a click. When the UI state says logged in, it opens the passport module's
 * logout dialog; otherwise it opens the lite login page. Each branch rechecks PassportManager, so
 * the click does nothing when the UI state and the passport disagree.
 */
package com.iqiyi.nadouai.home.test

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.text.r1_2
import androidx.compose.runtime.MutableState
import app.passport.util.PassportManager
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

class LoginToggleAction(
    private val context: Context,
    private val loginState: MutableState<Boolean>,
    private val nameState: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        if (isLogin(loginState)) {
            // This callback is built before the passport check and handed to the dialog through
            // LogoutCallbackAdapter. It is the only place in this class that receives both states.
            val logoutCallback = r1_2(context, loginState, nameState, 1)
            if (PassportManager.isLoggedIn()) {
                val passportModule: IPassportApiV2 = ModuleManager.getModule(
                    "passport",
                    IPassportApiV2::class.java,
                )
                passportModule.showLogoutDialog(
                    context,
                    LogoutCallbackAdapter(logoutCallback),
                )
            }
        } else {
            if (!PassportManager.isLoggedIn()) {
                val passportModule: IPassportApiV2 = ModuleManager.getModule(
                    "passport",
                    IPassportApiV2::class.java,
                )
                // The login branch changes neither state. Its callback is an EmptyResultCallback,
                // and the bundle carries fixed source and display keys.
                passportModule.openLiteWithSuccessCancelCallback(
                    context,
                    Bundle().apply {
                        putInt("actionid", 1)
                        putString("rpage", "WD")
                        putString("block", "WD_setting")
                        putString("rseat", "2")
                        putInt("KEY_CHANGE_UI_DARK_LIGHT", 1)
                    },
                    EmptyResultCallback(),
                )
            }
        }
    }
}
