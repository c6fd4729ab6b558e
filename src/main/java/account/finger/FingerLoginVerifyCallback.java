/*
 * Handles the string returned by a fingerprint-login check. Three outcomes — an invalid token,
 * "cancel" and "no_match" — each dismiss loading, send pingbacks, record login statistics and
 * return to AgreeClickListener.onAgreeClick. Any other string is taken as the token and stored as
 * the account's auth type. It then either starts an SMS code request or finishes the agreement
 * step directly.
 */
package account.finger;

import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PBUtil;
import fingerprint.FingerprintPrefs;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.icommunication.Callback;
import passport.account2.AccountManager;

public final class FingerLoginVerifyCallback extends Callback<String>
{
    /**
     * The account passed on to the SMS request when a binding is pending.
     */
    public final String account;

    public final PassportBaseActivity activity;
    /**
     * Only its bindPending flag is read here.
     */
    public final AccountManager session;

    public FingerLoginVerifyCallback(
            PassportBaseActivity activity, AccountManager session, String account)
    {
        this.activity = activity;
        this.session = session;
        this.account = account;
    }

    @Override public void onSuccess(String token) {
        final PassportBaseActivity activity = this.activity;

        // Checked before the "cancel" and "no_match" strings, so an invalid token is always
        // reported as an auth failure.
        if (PassportUtils.isInvalidString(token)) {
            activity.dismissLoading();
            TipHelper.showToastRes(R.string.psdk_finger_auth_failed, activity);
            PingbackUtils.sendPassportPingback("psprt_cncl", "finger_login");

            LoginStatState.INSTANCE.recordResult("auth_failed", "auth_failed", "finger_auth");
            LoginStatistics.sendLoginFailed("fingerLoginVerify");

            AgreeClickListener.onAgreeClick(activity);
            return;
        }

        if ("cancel".equals(token)) {
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_cncl", "check_finger");
            PingbackUtils.sendPassportPingback("psprt_cncl", "finger_login");

            LoginStatState.INSTANCE.recordResult("auth_cancel", "auth_cancel", "finger_auth");
            LoginStatistics.sendLoginCancel("fingerLoginCancel");

            AgreeClickListener.onAgreeClick(activity);
            return;
        }

        if ("no_match".equals(token)) {
            activity.dismissLoading();
            // Only a mismatch clears the stored fingerprint state; the cancel and failure branches
            // leave it in place.
            FingerprintPrefs.clearState();
            PingbackUtils.sendFingerprintPingback(2, "");
            TipHelper.showToastRes(R.string.psdk_finger_invalid, activity);

            LoginStatState.INSTANCE.recordResult("auth_no_match", "auth_no_match", "finger_auth");
            LoginStatistics.sendLoginFailed("fingerLoginNoMatch");

            AgreeClickListener.onAgreeClick(activity);
            return;
        }

        // From here on the string is treated as a real token.
        AccountManager.getInstance().authType = token;
        if (session.bindPending) {
            PingbackUtils.sendPassportPingback("get_sms", "sms_fingerchack");
            String countryCode = PBUtil.getAreaCode();
            // Requests an SMS code of type 33 for the account with the current area code. The same
            // type and area code are given to SmsCodeCallback.
            AccountManager.getInstance().fetchInfo(
                    33,
                    account,
                    countryCode,
                    new AgreeClickListener.SmsCodeCallback(
                            activity,
                            account,
                            countryCode,
                            33,
                            ""));
        }
        else {
            // With no pending binding, the token goes straight to onAgreeResult with an empty
            // string and two nulls.
            AgreeClickListener.onAgreeResult(activity, token, "", null, null);
        }
    }
}
