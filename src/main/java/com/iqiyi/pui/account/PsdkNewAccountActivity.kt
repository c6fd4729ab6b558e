/*
 * Hosts the account switching page opened through the router path in its annotation. It shows a
 * white window with a skinned title bar and puts one SwitchAccountFragment in the psdk_new_layout
 * container. The fragment is found by the tag "SwitchAccountPage: " both when it is added and when
 * back is pressed, so both strings must stay equal. Back first leaves the fragment's delete mode
 * and closes the activity only when that mode is off.
 */
package com.iqiyi.pui.account

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import app.page.AnimatableTrackingActivity
import app.dialog.ActionClickListener
import org.velreren.android.video.ui.account.R
import org.velreren.video.router.annotation.RouterMap
import app.passport.login.PassportUtils
import psdk.v.PSTB
import app.diagnostics.ImmersiveBarHelper
import app.view.SwitchAccountFragment

@RouterMap(registry = ["103_700"], value = ["iqiyi://router/passport_new"])
class PsdkNewAccountActivity: AnimatableTrackingActivity()  {

    lateinit var mSkinTitleBar:PSTB
    private lateinit var mTopRightTv:TextView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set in onCreate, so calling this earlier throws UninitializedPropertyAccessException.
     */
    fun getTopRightTv() = mTopRightTv

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        setContentView(R.layout.psdk_new_account_activity)

        mSkinTitleBar = findViewById(R.id.skin_title_bar)
        mTopRightTv = mSkinTitleBar.getRightTv()

        // The tip text is near-white on the mock client and near-black otherwise.
        val topTipsColor = if (PassportUtils.isMockClient()) {
            "#E6FFFFFF"
        } else {
            "#E6000000"
        }
        mTopRightTv.setTextColor(PassportUtils.parseColorOrDefault(DEFAULT_FLAG, topTipsColor))

        mSkinTitleBar.getLogoView().setOnClickListener(
            ActionClickListener(
                this,
                2
            )
        )

        ImmersiveBarHelper.applyBarBackground(R.id.status_bar_mask, this)
        val switchAccountFragment =
            supportFragmentManager.findFragmentByTag("SwitchAccountPage: ")
        // After a configuration change the fragment manager restores the earlier fragment under
        // the same tag, so this check stops a second copy from being added.
        if (switchAccountFragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.psdk_new_layout,
                    SwitchAccountFragment(),
                    "SwitchAccountPage: "
                )
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersiveBarHelper.setupImmersiveBar(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment =
            supportFragmentManager.findFragmentByTag("SwitchAccountPage: ")
        if (fragment is SwitchAccountFragment) {
            when (keyCode) {
                // Returning true consumes back, so the page stays open while the list just leaves
                // delete mode.
                KeyEvent.KEYCODE_BACK -> if (fragment.isDeleteMode) {
                    fragment.setDeleteMode(false)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
