/*
 * Sends SMS or email verification codes for the verify-center flow and reacts to the risk check
 * that comes before them. requestSmsCode stores the phone number, area code and email in fields
 * and starts an init request whose TokenCheckCallback ends in handleStatus. That method reads the
 * auth type from the prefetch session and then sends a code, opens a slide verification with
 * request code 100, 101 or 102, dispatches a page action or defers to the caller. handleResult
 * resumes after a slide verification by request code, and the two listener fields turn send
 * replies into toasts, dialogs and page actions, reading the stored fields when the reply arrives.
 */
package passport.verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.velreren.android.video.ui.account.R;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import callbacks.LoginResultListener;
import com.velreren.baselib.callback.Callback;
import app.check.CheckEnvResult;
import app.compat2.ThemeSupportFragment;
import app.design.AuthTypeUtils;
import account.dialog.DialogUtils;
import account.dialog.ToastHelper;
import passport.module.PassportRequests;
import app.page.PassportBaseActivity;
import app.login5.PrefetchSession;
import app.login5.PassportLoginManager;
import app.auth.TipHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

public final class SmsCodeController {
    /**
     * phoneNumber, areaCode, email and pageAction are set by requestSmsCode and read later by the
     * listeners and handleStatus, so a send made before requestSmsCode uses null or zero values.
     */
    public String phoneNumber;
    public String areaCode;
    public String email;
    public int pageAction;
    /**
     * When set, a successful SMS send reports to this callback instead of dispatching page action
     * 6003.
     */
    public Callback<String> resultLauncher;
    /**
     * Listener for the email-code request made by sendVerifyCode; every outcome dismisses the
     * loading message first.
     */
    public final AuthCallback verifyCallback = new AuthCallback() {
        @Override
        public final void onFailure(String str, String str2) {
            SmsCodeController.this.activity.dismissLoading();
            PingbackUtils.sendPsprtPingback(null, false, str);
            ToastHelper.showErrorTips(SmsCodeController.this.activity, str2, str, null, null);
        }

        @Override
        public final void onFailed2() {
            SmsCodeController.this.activity.dismissLoading();
            // No error code is available here, so a fixed timeout pingback and a generic network
            // toast are used.
            PingbackUtils.sendPassportPingback("psprt_timeout", (String) null);
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, SmsCodeController.this.activity);
        }

        @Override
        public final void onSuccess() {
            SmsCodeController.this.activity.dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_INSPECT_FLAG", true);
            bundle.putString("email", SmsCodeController.this.email);
            bundle.putInt("page_action_vcode", SmsCodeController.this.pageAction);
            // Success forwards the email and page action to the activity as page action 6002, with
            // the inspect flag set.
            SmsCodeController.this.activity.dispatchPageAction(6002, true, false, bundle);
        }
    };
    /**
     * Listener for sendSmsCode; onMessage handles replies that carry a server message and falls
     * back to the over-limit text when that message is empty.
     */
    public final LoginResultListener smsCallback = new LoginResultListener() {
        @Override
        public final void onFailedWithCode(String str, String str2) {
            SmsCodeController.this.activity.dismissLoading();
            ToastHelper.showErrorTips(SmsCodeController.this.activity, str2, str, "", null);
        }

        @Override
        public final void onCancel() {
            SmsCodeController.this.activity.dismissLoading();
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, SmsCodeController.this.activity);
        }

        @Override
        public final void onMessage(final String str) {
            SmsCodeController.this.activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_P00174", (String) null);
            // Only page actions that the activity accepts through isPermissionRequestCode get the
            // three-button dialog; any other page action gets an over-limit toast.
            if (SmsCodeController.this.activity.isPermissionRequestCode(SmsCodeController.this.pageAction)) {
                // The fields are copied now, so the dialog's click handlers keep this attempt's
                // values even if a later request overwrites the fields.
                final String phoneNumber = SmsCodeController.this.phoneNumber;
                final String areaCode = SmsCodeController.this.areaCode;
                final int currentAction = SmsCodeController.this.pageAction;
                // A finishing or missing activity gets neither dialog nor toast.
                if (PassportUtils.isActivityAlive(SmsCodeController.this.activity)) {
                    String str2 = str;
                    if (PassportUtils.isInvalidString(str2)) {
                        str2 = SmsCodeController.this.activity.getString(R.string.psdk_sms_over_limit_tips);
                    }
                    String smsDialogQuit = SmsCodeController.this.activity.getString(R.string.psdk_quit);
                    PingbackUtils.sendPingbackUrl("sxdx_dxsx");
                    // The buttons map in order to BindPhoneLoginClick, BindPhoneAltLoginClick and
                    // VerifyCancelClick.
                    DialogUtils.showThreeButtonDialog(SmsCodeController.this.activity, null, SmsCodeController.this.activity.getString(R.string.psdk_title_tip), str2, SmsCodeController.this.activity.getString(R.string.psdk_sms_btn_use_up), SmsCodeController.this.activity.getString(R.string.psdk_sms_btn_other_phone_up), smsDialogQuit, new BindPhoneLoginClick(SmsCodeController.this, phoneNumber, areaCode, currentAction), new BindPhoneAltLoginClick(SmsCodeController.this, phoneNumber, areaCode, currentAction), new VerifyCancelClick(SmsCodeController.this));
                    return;
                }
                return;
            }
            TipHelper.showToast(SmsCodeController.this.activity, SmsCodeController.this.activity.getString(R.string.psdk_sms_over_limit_tips));
        }

        @Override
        public final void onSuccess() {
            SmsCodeController.this.activity.dismissLoading();
            TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, SmsCodeController.this.activity);
            AccountViewUtils.hideSoftInputFromActivity(SmsCodeController.this.activity);
            if (SmsCodeController.this.resultLauncher != null) {
                SmsCodeController.this.resultLauncher.onCallback("");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", SmsCodeController.this.phoneNumber);
            bundle.putString("areaCode", SmsCodeController.this.areaCode);
            bundle.putBoolean("KEY_INSPECT_FLAG", true);
            bundle.putInt("page_action_vcode", SmsCodeController.this.pageAction);
            // Without a launcher, the next page receives the phone number, area code and page
            // action through page action 6003.
            SmsCodeController.this.activity.dispatchPageAction(6003, true, false, bundle);
        }
    };
    public final PassportBaseActivity activity;
    public final ThemeSupportFragment dataHolder;

    public SmsCodeController(PassportBaseActivity activity, ThemeSupportFragment dataHolder) {
        this.activity = activity;
        this.dataHolder = dataHolder;
    }

    /**
     * Does nothing, not even dismissing the loading message, when the session holds no
     * CheckEnvResult; unlisted auth types also fall through silently.
     */
    public static void handleStatus(SmsCodeController thizz, ActionCallback callback) {
        ThemeSupportFragment dataHolder = thizz.dataHolder;
        PassportBaseActivity activity = thizz.activity;
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;

        CheckEnvResult result = session.authListener;
        if (result != null) {
            switch (result.authType) {
                default:
                    break;
                case 1:
                case 6:
                case 7:
                    // Auth types 1, 6 and 7 need no extra check and send the SMS without a new
                    // loading message.
                    thizz.sendSmsCode(false);
                    break;
                // Types 2, 3 and 9 open a slide verification with request codes 101, 100 and 102
                // only when a snatch token exists; without one they send the SMS directly.
                case 2: {
                    String snatchTokenValue = AccountManager.getInstance().snatchToken;
                    if (!TextUtils.isEmpty(snatchTokenValue)) {
                        activity.dismissLoading();
                        AccountViewUtils.startSlideVerifyForLanviRio(thizz.activity, dataHolder, 101, snatchTokenValue, AuthTypeUtils.getStyleCodeFor(thizz.pageAction), thizz.phoneNumber);
                    } else {
                        thizz.sendSmsCode(false);
                    }
                    break;
                }
                case 3: {
                    String snatchTokenValue = AccountManager.getInstance().snatchToken;
                    if (!TextUtils.isEmpty(snatchTokenValue)) {
                        activity.dismissLoading();
                        AccountViewUtils.startSlideVerifyForLanviRio(thizz.activity, dataHolder, 100, snatchTokenValue, AuthTypeUtils.getStyleCodeFor(thizz.pageAction), thizz.phoneNumber);
                    } else {
                        thizz.sendSmsCode(false);
                    }
                    break;
                }
                case 4: {
                    activity.dismissLoading();
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNumber", thizz.phoneNumber);
                    bundle.putString("areaCode", thizz.areaCode);
                    bundle.putBoolean("KEY_INSPECT_FLAG", true);
                    bundle.putInt("page_action_vcode", thizz.pageAction);
                    // The session's completion flag is cleared before page action 6004 hands the
                    // stored number to the next page.
                    session.sessionComplete = false;
                    activity.dispatchPageAction(6004, true, false, bundle);
                    break;
                }
                case 5:
                    // Type 5 sends the email code instead of an SMS.
                    thizz.sendVerifyCode(false);
                    break;
                case 8:
                    // Type 8 leaves the next step to the caller's ActionCallback.
                    callback.onAction();
                    break;
                case 9: {
                    String snatchTokenValue = AccountManager.getInstance().snatchToken;
                    if (!TextUtils.isEmpty(snatchTokenValue)) {
                        activity.dismissLoading();
                        AccountViewUtils.startSlideVerifyForLanviRio(thizz.activity, dataHolder, 102, snatchTokenValue, AuthTypeUtils.getStyleCodeFor(thizz.pageAction), thizz.phoneNumber);
                    } else {
                        thizz.sendSmsCode(false);
                    }
                    break;
                }
            }
        }
    }


    public final void requestSmsCode(String str, String str2, String str3, ActionCallback callback) {
        this.areaCode = str;
        this.phoneNumber = str2;
        this.email = str3;
        // pageAction is fixed to 9 here, the value handleResult checks before it runs the
        // environment check for request code 100.
        this.pageAction = 9;
        // The reply arrives in TokenCheckCallback, which ends in handleStatus with this same
        // callback on every path.
        PassportRequests.verifyCenterInit(str2, str, new TokenCheckCallback(this, callback));
    }

    /**
     * z only decides whether a waiting message is shown first; handleStatus passes false and
     * handleResult passes true, and sendSmsCode follows the same rule.
     */
    public final void sendVerifyCode(boolean z) {
        if (z) {
            this.activity.showLoadingMessage(this.activity.getString(R.string.psdk_loading_wait), true);
        }
        String sessionToken = AccountManager.getInstance().sessionToken;
        // Sends the session token and the login manager's auth token; the result goes to
        // verifyCallback.
        PassportRequests.verifyCenterSendEmailCode(sessionToken, PassportLoginManager.getInstance().authToken, this.verifyCallback);
    }

    public final void sendSmsCode(boolean z) {
        if (z) {
            this.activity.showLoadingMessage(this.activity.getString(R.string.psdk_loading_wait), true);
        }
        String phoneNumber = this.phoneNumber;
        String sessionToken = AccountManager.getInstance().sessionToken;
        PassportRequests.verifyCenterSendSmsV2(phoneNumber, sessionToken, PassportLoginManager.getInstance().authToken, this.areaCode, this.smsCallback);
    }


    public final void handleResult(Intent intent, int requestCode, ActionCallback callback) {
        // The token extra is stored for every request code, unknown ones included, before the
        // switch; a missing extra stores null.
        String string = intent.getStringExtra("token");
        AccountManager.getInstance().setAuthToken(string);
        switch (requestCode) {
            case 100:
                // For request code 100 the environment check runs only when pageAction is 9, and
                // MsgVerifyPlatform receives the new helper, area code, number and callback to
                // continue.
                if (this.pageAction == 9) {
                    final String str2 = this.areaCode;
                    final String str3 = this.phoneNumber;
                    activity.showLoadingMessage(null, true);
                    final PhoneVerifyHelper environment = new PhoneVerifyHelper();
                    environment.startEnvCheck(str2, str3, new MsgVerifyPlatform(this, environment, str2, str3, callback));
                }
                break;
            case 101:
                // Codes 101 and 102 resend the SMS or email code, this time with a loading
                // message.
                sendSmsCode(true);
                return;
            case 102:
                sendVerifyCode(true);
                return;
            default:
                break;
        }
    }

}
