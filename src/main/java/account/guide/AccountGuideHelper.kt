/*
 * Decides what the login activity does after the multi-account step. onResult either shows a
 * MultiAccountDialog or goes straight to guideAfterMultiAccount, and the dialog's dismiss listener
 * calls that method later. guideAfterMultiAccount runs a fixed series of checks in order: an early
 * exit for a LanviRioActivity in portrait, a stored tips dialog, a VIP pop, a throttled
 * second-verify case, a new-user edit-info route and a default-profile guide. Many of these paths
 * finish the activity through finishActivityIfAlive, and every return path first clears the stored
 * "risk_logout_data_info" string. The checks read shared state from LoginStorage, the
 * PrefetchSession singleton and preference-backed config.
 */
package account.guide

import account.AccountCallback
import account.AccountResult
import account.ui.MultiAccountDialog
import android.os.Bundle
import android.view.View
import app.auth.FontScaleHelper
import app.zaldaza.SharedPrefsHelper
import app.common.Logger2
import app.dialog.LogoutPopManager
import app.login5.PrefetchSession
import app.login7.LiteSelfInfoShowHelper
import app.model7.LoginStorage
import app.page.PassportBaseActivity
import app.passport.login.PassportUtils
import app.passport.login.SwitchLoginHelper
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import passport.module.PassportUtil
import com.iqiyi.pexui.editinfo.EditInfoUtils
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import kotlin.math.abs
import lite.editinfo.HalfInfoEditFragment
import loginflow.LoginFlowHelper
import org.velreren.android.video.ui.account.dialog.DialogAfterLoginActivity
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import org.velreren.context.QyContext
import org.velreren.pad.DialogLoginActivity
import passport.module.PassportActionHandler

class AccountGuideHelper(val activity: PassportBaseActivity) : AccountCallback {

    companion object {
        /**
         * The isFinishing guard lets several branches call this without asking to finish an
         * activity that is already finishing.
         */
        fun finishActivityIfAlive(activity: PassportBaseActivity) {
            if (!activity.isFinishing) {
                Logger2.log("guideAfterMultiAccout", "activity.finish()")
                activity.finish()
            }
        }
    }

    /**
     * The loading bar is dismissed in both cases. A null or unsuccessful result skips the account
     * choice and continues the guide at once. Otherwise the guide resumes only when the dialog is
     * dismissed, so the activity stays open while the user picks an account.
     */
    override fun onResult(result: AccountResult?) {
        Logger2.log("MultiAccountBack", "dismissLoadingBar")
        activity.dismissLoading()
        if (result == null || !result.success) {
            guideAfterMultiAccount()
            return
        }
        val mSwitchAccountDialog = MultiAccountDialog()
        // The listener is set before show, so any dismissal of the dialog resumes the guide.
        mSwitchAccountDialog.dismissListener = View.OnClickListener { guideAfterMultiAccount() }
        mSwitchAccountDialog.accountData = result
        mSwitchAccountDialog.show(activity.supportFragmentManager, "multiAccount")
    }

    /**
     * Branches are checked in order and the first match ends the flow. The second-verify block can
     * return early and skip every later guide.
     */
    fun guideAfterMultiAccount() {
        val isUGLogin = activity is LanviRioActivity
        // The font type is applied for actionId 68 even in landscape. In landscape the method does
        // not return here and falls through to the normal checks below.
        if (isUGLogin && (activity as LanviRioActivity).actionId == 68) {
            FontScaleHelper.applyFontType()
            if (!(activity as LanviRioActivity).isLandscapeMode()) {
                Logger2.log("MultiAccountBack", "guideAfterMultiAccout # isUGLogin")
                finishActivityIfAlive(activity)
                SharedPrefsHelper.putStringTo(QyContext.getAppContext(),"risk_logout_data_info","","com.iqiyi.passportsdk.SharedPreferences",false)
                Logger2.log("guideAfterMultiAccout", "endLogin(mActivity)")
                return
            }
        }
        // Stored tips win unless SwitchLoginHelper.enabled is set. The tips are blanked after
        // launching, so the dialog shows once. This dialog uses DIALOG_ID 2 and the VIP pop uses
        // 1.
        if (!PassportUtils.isInvalidString(LoginStorage.tips) && !SwitchLoginHelper.enabled) {
            val bundle = Bundle()
            bundle.putString("DIALOG_MSG", LoginStorage.tips)
            bundle.putInt("DIALOG_ID", 2)
            DialogAfterLoginActivity.launchDialog(activity, bundle)
            LoginStorage.tips = ""
            finishActivityIfAlive(activity)
        } else if (LogoutPopManager.shouldShowVipPop()) {
            val bundle = Bundle()
            bundle.putInt("DIALOG_ID", 1)
            DialogAfterLoginActivity.launchDialog(activity, bundle);
            finishActivityIfAlive(activity)
        } else {
            // Cancel status for "diy_scene_1" is logged here. The matching "start_reviewLogin"
            // check runs only after the second-verify block, so that block's early return skips
            // it.
            if (PrefetchSession.InstanceHolder.instance.cookieValue=="diy_scene_1") {
                PassportUtils.logCancelStatus()
            }
            // secondVerSrc is a comma-separated list of cookie values that bypass the
            // second-verify check. For example, with "a,b" and a cookieValue of "b", the block is
            // left without a dialog.
            val secondVerSrc = ScrollBridgeUtil.getStringConfig("do_not_second_verify_dialog_guide_src", "", "com.iqiyi.passportsdk.SharedPreferences")
            val mcnt2 = PrefetchSession.InstanceHolder.instance.cookieValue
            // A labelled run: return@showDialog leaves only this block, and the later guides still
            // run. Only the plain return inside leaves the method.
            run showDialog@{
                if (!PassportUtils.isInvalidString(mcnt2) && mcnt2.startsWith("interact_")) {
                    return@showDialog
                }
                if (!PassportUtils.isInvalidString(secondVerSrc) && !PassportUtils.isInvalidString(mcnt2)) {
                    val array = secondVerSrc.split(",").toTypedArray()
                    for (s in array) {
                        if (mcnt2 == s) {
                            return@showDialog
                        }
                    }
                }
                // Two stamps must each be more than 3 days old: 1000*60*60*24*3 = 259,200,000 ms.
                // abs makes a stamp in the future count by its distance too. A stamp never stored
                // reads as 0, so its difference is the whole current time and passes. This block
                // reads the show-time stamp but writes only the trigger stamp.
                if (PBUtil.isSecondVerifyPending()) {
                    val lastShowDialogTime = SharedPrefsHelper.getLong(PassportManager.getAppContext(), "second_verify_login_dialog_last_show_time", 0L)
                    if (abs(System.currentTimeMillis() - lastShowDialogTime) > 1000 * 60 * 60 * 24 * 3) {
                        val lastTriggerShowDialogTime = ScrollBridgeUtil.getLongConfig(0L, "second_verify_login_dialog_last_trigger_time", "com.iqiyi.passportsdk.SharedPreferences")
                        if (abs(System.currentTimeMillis() - lastTriggerShowDialogTime) > 1000 * 60 * 60 * 24 * 3) {
                            // The trigger time is stored before finishing, so a call within the
                            // next 3 days fails this test and goes on to the guides below.
                            ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), "second_verify_login_dialog_last_trigger_time", "com.iqiyi.passportsdk.SharedPreferences");
                            (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
                            finishActivityIfAlive(activity)
                            SharedPrefsHelper.putStringTo(QyContext.getAppContext(),"risk_logout_data_info","","com.iqiyi.passportsdk.SharedPreferences",false)
                            Logger2.log("guideAfterMultiAccout", "endLogin(mActivity)")
                            return
                        }
                    }
                }
            }
            if (PrefetchSession.InstanceHolder.instance.cookieValue=="start_reviewLogin") {
                PassportUtils.logCancelStatus()
            }

            // This check is independent of the cookie check above, so for a LanviRioActivity or
            // DialogLoginActivity host the cancel status may be logged more than once.
            if (isUGLogin || activity is DialogLoginActivity) {
                PassportUtils.logCancelStatus()
            }
            if (isUGLogin) {
                val liteActivity = activity as LanviRioActivity
                // All six conditions are evaluated left to right with short-circuiting, so once
                // one fails the later config reads do not happen.
                if (!liteActivity.skipInfoGuide
                    && ScrollBridgeUtil.getBooleanConfig("KEY_IS_NEW_REG_USER","com.iqiyi.passportsdk.SharedPreferences", false)
                    && LiteSelfInfoShowHelper.pendingInfo != null
                    && ScrollBridgeUtil.getBooleanConfig("GUIDE_EDIT_USERINFO_AFTER_REGISTER", "com.iqiyi.passportsdk.SharedPreferences", false)
                    && EditInfoUtils.isAllowedMode()
                    && EditInfoUtils.enabled) {
                    PassportManager.getDataCache()
                    // When binding is required or the cookie is "kaiping_new", the code drops
                    // through to the default-profile guide. Otherwise it returns whether or not
                    // the edit guide is shown, and it does not finish the activity itself.
                    if (!PrefetchSession.InstanceHolder.instance.isBindingRequired
                        && "kaiping_new" != PrefetchSession.InstanceHolder.instance.cookieValue) {
                        val selfInfoHelper = LiteSelfInfoShowHelper.InstanceHolder.instance
                        if (selfInfoHelper.shouldShowEditInfoGuide()) {
                            selfInfoHelper.routeToEditInfo(liteActivity)
                        }
                        SharedPrefsHelper.putStringTo(QyContext.getAppContext(),"risk_logout_data_info","","com.iqiyi.passportsdk.SharedPreferences",false)
                        Logger2.log("guideAfterMultiAccout", "endLogin(mActivity)")
                        return
                    }
                }
            }
            // The default-profile guide applies only to a logged-in LanviRioActivity whose session
            // is refreshing, that needs no binding, and whose icon or name is still the default.
            if (isUGLogin
                && PassportManager.isLoggedIn()
                && PrefetchSession.InstanceHolder.instance.isRefreshing
                && !PrefetchSession.InstanceHolder.instance.isBindingRequired
                && (PassportUtil.isIconDefault() || PassportUtil.isNameDefault())) {
                val lastTime = ScrollBridgeUtil.getLongConfig(0,"GUIDE_MODIFY_TIME_AND_TIMES","com.iqiyi.passportsdk.SharedPreferences")
                val currTime = System.currentTimeMillis()
                // A missing or zero GUIDE_USER_INFO_LIMIT_DAYS disables the guide and takes the
                // else branch. With 7 days the interval is 7*24*60*60*1000L = 604,800,000 ms; the
                // final 1000L multiply makes the result Long.
                val deltaDay =  ScrollBridgeUtil.getIntConfig(0,"GUIDE_USER_INFO_LIMIT_DAYS","com.iqiyi.passportsdk.SharedPreferences")
                if (deltaDay>0 && currTime - lastTime > deltaDay*24*60*60*1000L
                    && "kaiping_new" != PrefetchSession.InstanceHolder.instance.cookieValue) {
                    val liteActivity = activity as LanviRioActivity
                    // The timestamp is written before pendingInfo is checked, so the interval
                    // restarts even when nothing is shown and the activity is left open.
                    ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(),"GUIDE_MODIFY_TIME_AND_TIMES","com.iqiyi.passportsdk.SharedPreferences")
                    if (LiteSelfInfoShowHelper.pendingInfo != null) {
                        if (PassportUtil.isUserInfoGuideOpen()) {
                            // Both name and icon being non-default finishes the activity. If
                            // either is still default, the half-screen edit fragment is shown
                            // instead.
                            if (!PassportUtil.isNameDefault() && !PassportUtil.isIconDefault()) {
                                liteActivity.finish()
                                Logger2.log("LiteSelfInfoShowHelper", "enter default, so finish")
                            } else {
                                HalfInfoEditFragment().showFragment(liteActivity, "LiteGuidUserInfoUI")
                                Logger2.log("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew")
                            }
                        } else {
                            liteActivity.finish()
                            Logger2.log("LiteSelfInfoShowHelper", "switch is  off, so finish")
                        }
                    }
                } else {
                    // This is the ordinary end of login: handleLoginEnd runs with false, then the
                    // activity finishes.
                    LoginFlowHelper.handleLoginEnd(activity, false)
                    finishActivityIfAlive(activity);
                }

            } else {
                LoginFlowHelper.handleLoginEnd(activity, false)
                finishActivityIfAlive(activity);
            }
        }
        // Reached by every branch that does not return early, so the risk data is cleared on all
        // exits of this method.
        SharedPrefsHelper.putStringTo(QyContext.getAppContext(),"risk_logout_data_info","","com.iqiyi.passportsdk.SharedPreferences",false)
        Logger2.log("guideAfterMultiAccout", "endLogin(mActivity)")
    }
}
