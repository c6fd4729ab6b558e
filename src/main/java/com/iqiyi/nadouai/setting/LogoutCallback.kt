/*
 * When the callback succeeds, logs out through the passport API from AdTrackingUtils with a bundle
 * of logout options, then runs onLogout. The result string is not read.
 */
package com.iqiyi.nadouai.setting

import android.os.Bundle
import ads.AdTrackingUtils
import com.iqiyi.nadouai.home.test.DebugStateToggleAction
import org.velreren.video.module.icommunication.Callback

class LogoutCallback(
    private val onLogout: DebugStateToggleAction,
) : Callback<String>() {
    override fun onSuccess(result: String) {
        AdTrackingUtils.getPassportApi().logout(
            true,
            Bundle().apply {
                putBoolean("PASSPORT_LOGOUT_SAVE_TOKEN", true)
                putInt("PASSPORT_LOGOUT_REASON", 1)
            },
        )
        // This runs only after the logout call returns, so onLogout is skipped if logout throws.
        onLogout()
    }
}
