/*
 * Runs onLoggedIn and then openAccountLogin with the stored context, but only if PassportManager
 * reports a logged-in user when the callback succeeds. The result value itself is ignored.
 */
package com.iqiyi.nadouai.setting

import android.content.Context
import app.passport.util.PassportManager
import org.velreren.video.module.icommunication.Callback

class LoginSuccessCallback(
    private val onLoggedIn: () -> Unit,
    private val context: Context,
) : Callback<Any>() {
    override fun onSuccess(result: Any) {
        if (!PassportManager.isLoggedIn()) return
        onLoggedIn()
        openAccountLogin(context)
    }
}
