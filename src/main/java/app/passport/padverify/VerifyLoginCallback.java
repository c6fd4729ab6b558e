/*
 * Finishes an SMS login for SendMsgVerifyDialog, acting only while the dialog is showing. Failures
 * dismiss the loading overlay, show a message and record a failure statistic unless isUpsmsLogin
 * is set. Success stores login preferences, shows a success message and asks the activity to go
 * back.
 */
package app.passport.padverify;

import passport.module.PassportUtil;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.helper.IdlLibVerifier;

import app.account.PhoneNumberFormatter;
import app.common.Logger2;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import passport.account2.AuthCallback;

import org.velreren.android.video.ui.account.R;

public final class VerifyLoginCallback implements AuthCallback {
    public final SendMsgVerifyDialog dialog;
    /**
     * When true, failures skip the sl_upsms statistic and success sends the upsms pingback.
     */
    public final boolean isUpsmsLogin;
    public final boolean isNewRegUser;

    public VerifyLoginCallback(SendMsgVerifyDialog verifyDialog, boolean flagUpsms, boolean newUserFlag) {
        dialog = verifyDialog;
        isUpsmsLogin = flagUpsms;
        isNewRegUser = newUserFlag;
    }

    @Override
    public final void onFailure(String code, String message) {
        SendMsgVerifyDialog holder = this.dialog;

        if (holder.isDialogShowing()) {
            PassportBaseActivity activity = holder.activity;
            activity.dismissLoading();
            // showMessage replaces an empty or invalid message with the generic login-failure
            // string.
            SendMsgVerifyDialog.showMessage(holder, message);
            if (!isUpsmsLogin) {
                LoginStatistics.sendLoginFailed("sl_upsms");
            }
            // Only this failure path closes the dialog; onFailed2 leaves it open.
            holder.dialog.dismiss();
        }
    }

    @Override
    public final void onSuccess() {
        boolean newUserFlag = this.isNewRegUser;
        SendMsgVerifyDialog holder = this.dialog;
        PassportBaseActivity activity = holder.activity;

        if (holder.isDialogShowing()) {
            if (this.isUpsmsLogin) {
                PingbackUtils.sendPingbackUrl("viplgctrl_upsmssuc");
            }
            // The new-user flag is written whether it is true or false, so a later read reflects
            // this login.
            ScrollBridgeUtil.putBooleanConfig("KEY_IS_NEW_REG_USER", "com.iqiyi.passportsdk.SharedPreferences",
                    newUserFlag);
            // Page actions 4 and 5 record the SMS login way and send a pingback; action 1 only
            // records the login way.
            if (holder.pageAction == 4 || holder.pageAction == 5) {
                IdlLibVerifier.setLastLoginWay("LoginBySMSUI");
                PingbackUtils.sendPingbackUrl("mbaupsmslgnok");
            }
            if (holder.pageAction == 1) {
                IdlLibVerifier.setLastLoginWay("LoginBySMSUI");
            }
            if (holder.isDialogShowing()) {
                activity.dismissLoading();
                if (PassportManager.isLoggedIn()) {
                    String userId = PassportManager.getCurrentUser().getLoginResponse().getUserId();
                    // Phone and area code are saved per user only when the value is numeric and
                    // the user id is non-empty.
                    if (PassportUtils.isNumeric(holder.phoneNumber) && !Logger2.isEmpty(userId)) {
                        ScrollBridgeUtil.putStringConfig("SUCCESS_LOGIN_USER_PHONE", PhoneNumberFormatter.format(holder.phoneNumber), PassportUtil.getUserPrefsName(userId));
                    }
                    if (PassportUtils.isNumeric(holder.areaCode) && !Logger2.isEmpty(userId)) {
                        PassportUtil.saveLoginAreaCode(userId, holder.areaCode);
                    }
                }
                // Example: pageAction 1 with isNewRegUser true shows the registration-success
                // text; pageAction 4, or 1 with a returning user, shows plain login success.
                if (holder.pageAction == 1 && newUserFlag) {
                    SendMsgVerifyDialog.showMessage(holder, activity.getString(R.string.psdk_phone_my_account_reg_success));
                } else {
                    SendMsgVerifyDialog.showMessage(holder, activity.getString(R.string.psdk_login_success));
                }
                // onBackRequested runs even when no user is logged in at this point.
                activity.onBackRequested();
            }
        }
    }

    @Override
    public final void onFailed2() {
        SendMsgVerifyDialog holder = this.dialog;

        // Network-style failure: unlike onFailure it shows a fixed retry message and keeps the
        // dialog open.
        if (holder.isDialogShowing()) {
            if (!isUpsmsLogin) {
                LoginStatistics.sendLoginFailed("sl_upsms");
            }
            PassportBaseActivity activity = holder.activity;
            activity.dismissLoading();
            SendMsgVerifyDialog.showMessage(holder, activity.getString(R.string.psdk_tips_network_fail_and_try));
        }
    }
}
