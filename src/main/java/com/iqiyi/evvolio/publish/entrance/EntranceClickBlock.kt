/*
 * Handles a tap on one entrance card. A logged-in user gets the entry opened at once. Otherwise
 * the passport lite login opens with a LoginCallback that retries the same position on success.
 */
package com.iqiyi.evvolio.publish.entrance

import android.os.Bundle
import android.view.View

import com.velreren.mixui.utils.MixUIUtils

import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

import app.display.ScreenUtils2

class EntranceClickBlock(
    private val adapter: EntranceAdapter,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(it: View) {

        // A missing passport module is treated as logged out.
        val isLogin = ModuleManager.getModule(
            "passport",
            IPassportApiV2::class.java
        )?.isLogin ?: false

        if (isLogin) {
            this.adapter.openEntry(this.position)
        } else {
            val activity = this.adapter.activity

            val callback = LoginCallback(
                adapter = this.adapter,
                position = this.position
            )

            val bundle = Bundle().apply {
                putString("rpage", "rpage")
                putString("block", "QYInteractiveCard")
                putString("rseat", "daozan")
                // key_landscape is added only on a tablet whose screen is wider than it is tall:
                // 2560x1600 sets it, while 1600x2560 does not.
                if (MixUIUtils.isTabletDevice(activity) && ScreenUtils2.screenWidth(activity) > ScreenUtils2.screenHeight(activity)) {
                    putBoolean("key_landscape", true)
                }
            }
            ModuleManager.getModule(
                "passport",
                IPassportApiV2::class.java
            ).openLiteWithSuccessCancelCallback(activity, bundle, callback)
        }
    }
}
