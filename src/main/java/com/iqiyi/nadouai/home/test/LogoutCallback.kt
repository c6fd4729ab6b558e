/*
 * On a successful result, logs out through the passport module and then runs the supplied onLogout
 * action.
 */
package com.iqiyi.nadouai.home.test

import android.os.Bundle
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager

class LogoutCallback(
    val onLogout: () -> Unit
) : Callback<String>() {
    override fun onSuccess(result: String) {
        val passportApi: IPassportApiV2 = ModuleManager.getModule(
            "passport",
            IPassportApiV2::class.java
        )
        val logoutParams = Bundle()
        logoutParams.putBoolean("PASSPORT_LOGOUT_SAVE_TOKEN", true)
        logoutParams.putInt("PASSPORT_LOGOUT_REASON", 1)
        passportApi.logout(true, logoutParams)
        // Runs only after logout() returns; the result string itself is never read.
        onLogout.invoke()
    }
}
