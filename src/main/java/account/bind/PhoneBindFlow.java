/*
 * Drives phone bind, phone change-bind and main-device setup, turning server responses into
 * toasts, dialogs and page dispatches on an AnimatableTrackingActivity. On success verifyAndBind
 * goes through changeBoundPhone to showBindSuccess. Error code P00223 leads either to a
 * verify-center init whose callback ends in openSmsVerify, or straight to openSmsVerify. Codes
 * P00404 and P00424 lead to openChangeBindPage when canChangeBindDirectly allows it, and otherwise
 * to an error dialog. Singletons carry state between the steps: PrefetchSession's authListener and
 * hasNetworkError, LoginState's authState and autoLogin, and AccountManager's tokens and
 * authCookie.
 */
package account.bind;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.IMdeviceApi;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import account.dialog.ToastHelper;
import app.account.PassportHttpProxy;
import app.account.bind.AbsVerifyCodeFragment;
import app.auth.TipHelper;
import app.check.AccountInfo2;
import app.check.CheckEnvResult;
import app.check.EnvInfo;
import app.design.AuthTypeUtils;
import app.login.VerifyDismissListener;
import app.login4.LoginManager;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.login7.LiteSelfInfoShowHelper;
import app.page.AnimatableTrackingActivity;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.verify2.PhoneVerifyCodeFragment;
import device.HttpRequest2;
import device.ResultCallback;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import pagestack.PassportFragment;
import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import passport.module.PassportRequests;
import passport.verify.PhoneVerifyFragment;
import login.match.AccountViewUtils;

public final class PhoneBindFlow {

    /**
     * Result handler for the set-or-change main device request; it keeps what openSmsVerify needs
     * so a P00223 failure can fall back to SMS verification, and pingbackKey tags its failure
     * pingbacks and error dialog.
     */
    public static final class MainDeviceCallback implements AuthCallback {
        public final AnimatableTrackingActivity activity;
        public final String phone;
        public final String areaCode;
        public final String pingbackKey;
        public final String email;
        /**
         * Page action code handed on to openSmsVerify, which maps it to a UI_ACTION value.
         */
        public final int pageAction;
        public final Cancellable cancellable;

        /**
         * Argument order differs from field order: the four strings are phone, area code, pingback
         * key, then email.
         */
        public MainDeviceCallback(int i, AnimatableTrackingActivity animatableTrackingActivity, Cancellable cancellable, String str, String str2, String str3, String str4) {
            this.activity = animatableTrackingActivity;
            this.phone = str;
            this.areaCode = str2;
            this.pingbackKey = str3;
            this.email = str4;
            this.pageAction = i;
            this.cancellable = cancellable;
        }

        @Override
        public void onSuccess() {
            this.activity.dismissLoading();
            // An authCookie of "1" selects the change-device wording here and in the dialog below;
            // any other value, null included, selects the set-device wording.
            if ("1".equals(AccountManager.getInstance().authCookie)) {
                TipHelper.showToast(this.activity, this.activity.getString(R.string.psdk_inspect_change_main_device_success));
            } else {
                TipHelper.showToast(this.activity, this.activity.getString(R.string.psdk_inspect_set_main_device_success));
            }
            // The titled dialog appears only when touristInfo is set, the same condition
            // setMainDevice checks before sending; its dismiss listener gets the phone and area
            // code.
            if (LiteSelfInfoShowHelper.touristInfo != null) {
                String string = "1".equals(AccountManager.getInstance().authCookie) ? this.activity.getString(com.iqiyi.psdk.exui.R.string.psdk_account_primarydevice_setsuccuss_edit) : this.activity.getString(com.iqiyi.psdk.exui.R.string.psdk_account_primarydevice_setsuccuss);
                String string2 = "1".equals(AccountManager.getInstance().authCookie) ? this.activity.getString(com.iqiyi.psdk.exui.R.string.psdk_account_primarydevice_setsuccusstext_edit) : this.activity.getString(com.iqiyi.psdk.exui.R.string.psdk_account_primarydevice_setsuccusstext);
                AnimatableTrackingActivity animatableTrackingActivity = this.activity;
                ToastHelper.showTitledDialog(animatableTrackingActivity, string, string2, new VerifyDismissListener(animatableTrackingActivity, this.phone, this.areaCode));
            }
        }

        @Override
        public void onFailure(String str, String str2) {
            PingbackUtils.sendPsprtPingback(this.pingbackKey, false, new String[]{str});
            if ("P00223".equals(str)) {
                CheckEnvResult authListener = PrefetchSession.InstanceHolder.instance.authListener;
                // Loading stays shown while the verify-center init runs, and SmsVerifyCallback
                // dismisses it; without a usable authListener token the flow goes straight to SMS
                // verification.
                if (authListener != null && !PassportUtils.isInvalidString(authListener.token)) {
                    PassportRequests.verifyCenterInit(this.phone, this.areaCode, new SmsVerifyCallback(this, str2, str));
                    return;
                }
                this.activity.dismissLoading();
                PhoneBindFlow.openSmsVerify(this.activity, this.phone, this.areaCode, this.email, this.pageAction, this.cancellable);
                return;
            }
            this.activity.dismissLoading();
            // Any other code shows the server message; dismissing the dialog finishes the activity
            // only when it is a PhoneUpSmsDirectActivity.
            ToastHelper.showErrorDialog(this.activity, str2, str, this.pingbackKey, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    PassportBaseActivity baseActivity = MainDeviceCallback.this.activity;
                    if (baseActivity instanceof PhoneUpSmsDirectActivity) {
                        baseActivity.finish();
                    }
                }
            });
        }

        /**
         * No error code is available on this path, so it only records a psprt_timeout pingback
         * under the same key and asks for a retry, with no SMS fallback.
         */
        @Override
        public void onFailed2() {
            this.activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_timeout", this.pingbackKey);
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, this.activity);
        }

        /**
         * Handles the verify-center init started on P00223, keeping that failure's message and
         * code so onFailed can show the original server error rather than anything from the init.
         */
        public static final class SmsVerifyCallback implements ResultCallback {
            public final MainDeviceCallback outer;
            public final String msg;
            public final String code;

            /**
             * Named form of the anonymous listener in onFailure: on dismiss it finishes the
             * activity only when it is a PhoneUpSmsDirectActivity.
             */
            public static final class FinishOnDismiss implements DialogInterface.OnDismissListener {
                public final SmsVerifyCallback smsCallback;

                public FinishOnDismiss(SmsVerifyCallback smsVerifyCallback) {
                    this.smsCallback = smsVerifyCallback;
                }

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    PassportBaseActivity baseActivity = this.smsCallback.outer.activity;
                    if (baseActivity instanceof PhoneUpSmsDirectActivity) {
                        baseActivity.finish();
                    }
                }
            }

            public SmsVerifyCallback(MainDeviceCallback mainDeviceCallback, String str, String str2) {
                this.outer = mainDeviceCallback;
                this.msg = str;
                this.code = str2;
            }

            @Override
            public void onSuccess(Object obj) {
                AccountInfo2 accountInfo2 = (AccountInfo2) obj;
                MainDeviceCallback mainDeviceCallback = this.outer;
                // Both branches dismiss loading and request SMS verification; only A00000 first
                // stores a snatch token and sets the auth token to null, so those values are in
                // place when openSmsVerify runs.
                if ("A00000".equals(accountInfo2.id)) {
                    mainDeviceCallback.activity.dismissLoading();
                    CheckEnvResult authListener = PrefetchSession.InstanceHolder.instance.authListener;
                    // Level-2 auth of type 3 uses initData's token (avatar), any other case its
                    // secondToken (phone), as VerifyCenterInitParser fills them.
                    if (authListener != null && authListener.level == 2 && authListener.authType == 3) {
                        AccountManager.getInstance().setSnatchTokenValue(accountInfo2.avatar);
                    } else {
                        AccountManager.getInstance().setSnatchTokenValue(accountInfo2.phone);
                    }
                    AccountManager.setAuthToken(null);
                    PhoneBindFlow.openSmsVerify(mainDeviceCallback.activity, mainDeviceCallback.phone, mainDeviceCallback.areaCode, mainDeviceCallback.email, mainDeviceCallback.pageAction, mainDeviceCallback.cancellable);
                    return;
                }
                mainDeviceCallback.activity.dismissLoading();
                PhoneBindFlow.openSmsVerify(mainDeviceCallback.activity, mainDeviceCallback.phone, mainDeviceCallback.areaCode, mainDeviceCallback.email, mainDeviceCallback.pageAction, mainDeviceCallback.cancellable);
            }

            /**
             * The object passed in is not read; the dialog shows the message and code saved from
             * the P00223 failure.
             */
            @Override
            public void onFailed(Object obj) {
                MainDeviceCallback mainDeviceCallback = this.outer;
                PassportBaseActivity baseActivity = mainDeviceCallback.activity;
                baseActivity.dismissLoading();
                ToastHelper.showErrorDialog(baseActivity, this.msg, this.code, mainDeviceCallback.pingbackKey, new FinishOnDismiss(this));
            }
        }
    }

    /**
     * Sends the set-or-change main device request only when touristInfo is set; with touristInfo
     * null nothing is sent and the callback never runs.
     */
    public static void setMainDevice(AnimatableTrackingActivity animatableTrackingActivity, String str, int i, String str2, String str3, String str4, boolean z, String str5, Cancellable cancellable) {
        if (z) {
            animatableTrackingActivity.showLoadingMessage(animatableTrackingActivity.getString(R.string.psdk_loading_wait), true);
        }
        // Strings are rearranged for the constructor: str2 becomes the phone, str3 the area code,
        // str5 the pingback key and str4 the email.
        MainDeviceCallback mainDeviceCallback = new MainDeviceCallback(i, animatableTrackingActivity, cancellable, str2, str3, str5, str4);
        if (LiteSelfInfoShowHelper.touristInfo != null) {
            IMdeviceApi api = PassportManager.getApi(IMdeviceApi.class);
            // The fifth argument is 25 when authCookie is "1" and 24 otherwise, the same test
            // MainDeviceCallback uses to pick change or set wording; a retryCount of 0 below
            // leaves a single attempt.
            HttpRequest2 request = api.setOrChangeMainDevice(AccountManager.getInstance().sessionToken, str, LoginManager.getUserToken(), PBUtil.getCookieQencry(), "1".equals(AccountManager.getInstance().authCookie) ? 25 : 24, "1");
            request.timeout = 5000;
            request.retryCount = 0;
            request.callback = new AccountManager.PhoneChangeCallback(mainDeviceCallback, false);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request);
        }
    }

    /**
     * True only for page action 7 or 2 with code P00404 or P00424, LoginState.authState present
     * and a PhoneAccountActivity, the type openChangeBindPage casts to. P00404 also needs valid
     * snatchToken and uid, and P00424 a valid uid with the pingback tracker's page flag equal to
     * "3" or "4". Example: action 2, P00424, flag "4" and a valid uid give true; flag "2" gives
     * false.
     */
    public static boolean canChangeBindDirectly(AnimatableTrackingActivity animatableTrackingActivity, int i, String str) {
        if (i == 7 || i == 2) {
            EnvInfo authState = LoginState.SingletonHolder.INSTANCE.authState;
            if ("P00404".equals(str)) {
                if (authState != null && !PassportUtils.isInvalidString(authState.snatchToken) && !PassportUtils.isInvalidString(authState.uid) && (animatableTrackingActivity instanceof PhoneAccountActivity)) {
                    return true;
                }
            } else if ("P00424".equals(str)) {
                String configValue = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker.getPageFlag("PHA-ADR_PHA-APL_1_sfbd");
                if (("3".equals(configValue) || "4".equals(configValue)) && authState != null && !PassportUtils.isInvalidString(authState.uid) && (animatableTrackingActivity instanceof PhoneAccountActivity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the change-phone request and routes its outcome. As used below, str2 is the phone,
     * str3 the area code, str the fallback phone for the change-bind page, str4 the pingback key,
     * i the page action and z whether to show loading.
     */
    public static void verifyAndBind(final AnimatableTrackingActivity animatableTrackingActivity, final String str, final String str2, final String str3, final int i, boolean z, final String str4, final Cancellable cancellable) {
        if (z) {
            animatableTrackingActivity.showLoadingMessage(animatableTrackingActivity.getString(R.string.psdk_loading_wait), true);
        }
        String sessionToken = AccountManager.getInstance().sessionToken;
        // An invalid session token is sent as an empty string.
        if (PassportUtils.isInvalidString(sessionToken)) {
            sessionToken = "";
        }
        AccountManager.changePhoneNumber(sessionToken, str, str2, str3, AccountManager.getInstance().verifyToken, AuthTypeUtils.getStyleCodeFor(i), new AuthCallback() {
            @Override
            public void onSuccess() {
                // Only page action 2 counts as a bind for the success toast, so 9 shows the change
                // text even though 2 and 9 both send bindscs. changeBoundPhone takes the area code
                // before the phone, and its showBindSuccess call dismisses loading.
                boolean z2 = i == 2;
                PhoneBindFlow.changeBoundPhone(animatableTrackingActivity, str3, str2, z2);
                String str5 = i == 9 ? "login" : "safety";
                if (i == 2 || i == 9) {
                    PingbackUtils.sendLogoutPingback("22", "bindscs", "", "", str5, "", "");
                } else {
                    PingbackUtils.sendLogoutPingback("22", "changebindscs", "", "", str5, "", "");
                }
            }

            @Override
            public void onFailure(String str5, String str6) {
                animatableTrackingActivity.dismissLoading();
                PingbackUtils.sendPsprtPingback(str4, false, new String[]{str5});
                AccountViewUtils.hideSoftInputFromActivity(animatableTrackingActivity);
                // P00223 follows the same pattern as MainDeviceCallback: with a usable
                // authListener token a verify-center init runs and PhoneBindCallback opens SMS
                // verification; otherwise SMS verification opens at once.
                if ("P00223".equals(str5)) {
                    CheckEnvResult authListener = PrefetchSession.InstanceHolder.instance.authListener;
                    if (authListener != null && !PassportUtils.isInvalidString(authListener.token)) {
                        PassportRequests.verifyCenterInit(str2, str3, new PhoneBindCallback(animatableTrackingActivity, str2, str3, i, cancellable));
                        return;
                    }
                    PhoneBindFlow.openSmsVerify(animatableTrackingActivity, str2, str3, PBUtil.getEmail(), i, cancellable);
                    return;
                }
                // Codes other than P00404 and P00424 show the server error and drop
                // LoginState.authState, so a later canChangeBindDirectly check needs fresh state.
                if (!"P00404".equals(str5) && !"P00424".equals(str5)) {
                    ToastHelper.showErrorDialog(animatableTrackingActivity, str6, str5, str4, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            PassportBaseActivity baseActivity = animatableTrackingActivity;
                            if (baseActivity instanceof PhoneUpSmsDirectActivity) {
                                baseActivity.finish();
                            }
                        }
                    });
                    LoginState.SingletonHolder.INSTANCE.authState = null;
                    return;
                }
                // When str2 is invalid the change-bind page gets str as the phone.
                // openChangeBindPage copies authState at once, so it must run before authState is
                // set to null below.
                if (PhoneBindFlow.canChangeBindDirectly(animatableTrackingActivity, i, str5)) {
                    PhoneBindFlow.openChangeBindPage(animatableTrackingActivity, PassportUtils.isInvalidString(str2) ? str : str2, str3, i);
                } else {
                    // Not eligible for a direct change: no_bindchange is recorded and the error
                    // shown; closing it records a close pingback, finishes a
                    // PhoneUpSmsDirectActivity and, on a PhoneAccountActivity, clears the current
                    // verify page's code input.
                    PingbackUtils.sendLogoutPingback("22", "no_bindchange", "", "", "safety", "", "");
                    ToastHelper.showErrorDialog(animatableTrackingActivity, str6, str5, str4, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            PingbackUtils.sendLogoutPingback("20", "no_bindchange", "Passport", "close", "safety", "", "");
                            PassportBaseActivity baseActivity = animatableTrackingActivity;
                            if (baseActivity instanceof PhoneUpSmsDirectActivity) {
                                baseActivity.finish();
                            }
                            if (baseActivity instanceof PhoneAccountActivity) {
                                PassportFragment currentPage = ((PhoneAccountActivity) baseActivity).getCurrentPage();
                                if (currentPage instanceof AbsVerifyCodeFragment) {
                                    AbsVerifyCodeFragment absVerifyCodeFragment = (AbsVerifyCodeFragment) currentPage;
                                    // PhoneVerifyFragment pages keep their input;
                                    // PhoneVerifyCodeFragment is cleared below only for page
                                    // action 2 or 7.
                                    if (!(absVerifyCodeFragment instanceof PhoneVerifyFragment)) {
                                        TextView codeInput = absVerifyCodeFragment.codeInput;
                                        if (codeInput != null) {
                                            codeInput.setText("");
                                        }
                                    }
                                }
                                if (currentPage instanceof PhoneVerifyCodeFragment) {
                                    PhoneVerifyCodeFragment phoneVerifyCodeFragment = (PhoneVerifyCodeFragment) currentPage;
                                    int pageActionVcode = phoneVerifyCodeFragment.pageActionVcode;
                                    if (pageActionVcode == 2 || pageActionVcode == 7) {
                                        TextView authCodeEdit = phoneVerifyCodeFragment.authCodeEdit;
                                        if (authCodeEdit != null) {
                                            authCodeEdit.setText("");
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
                LoginState.SingletonHolder.INSTANCE.authState = null;
            }

            // No error code is available on this path, so it hides the keyboard and asks for a
            // retry without touching authState.
            @Override
            public void onFailed2() {
                animatableTrackingActivity.dismissLoading();
                AccountViewUtils.hideSoftInputFromActivity(animatableTrackingActivity);
                PingbackUtils.sendPassportPingback("psprt_timeout", str4);
                TipHelper.showToast(animatableTrackingActivity, animatableTrackingActivity.getString(R.string.psdk_tips_network_fail_and_try));
            }
        });
    }

    /**
     * Dispatches action 6008 with phone, area code, email and page action in a bundle. UI_ACTION
     * follows the page action: 8 gives 201, 7 gives 204, 2 gives 203, 11 gives 200, and any other
     * value, such as 9, gives 0.
     */
    public static void openSmsVerify(AnimatableTrackingActivity animatableTrackingActivity, String str, String str2, String str3, int i, Cancellable cancellable) {
        // A supplied cancellable replaces opening the SMS verify page.
        if (cancellable != null) {
            cancellable.cancel();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", str);
        bundle.putString("areaCode", str2);
        bundle.putString("email", str3);
        bundle.putInt("page_action_vcode", i);
        if (i == 8) {
            bundle.putInt("UI_ACTION", 201);
        } else if (i == 7) {
            bundle.putInt("UI_ACTION", 204);
        } else if (i == 2) {
            bundle.putInt("UI_ACTION", 203);
        } else if (i == 11) {
            bundle.putInt("UI_ACTION", 200);
        } else {
            bundle.putInt("UI_ACTION", 0);
        }
        animatableTrackingActivity.dispatchPageAction(6008, true, true, bundle);
    }

    /**
     * Copies the account snapshot from LoginState.authState, plus phone, area code and page
     * action, into a bundle and switches to the change-bind page; with authState null the bundle
     * stays empty, phone included. A non-PhoneAccountActivity makes the cast throw
     * ClassCastException.
     */
    public static void openChangeBindPage(AnimatableTrackingActivity animatableTrackingActivity, String str, String str2, int i) {
        Bundle bundle = new Bundle();
        EnvInfo authState = LoginState.SingletonHolder.INSTANCE.authState;
        if (authState != null) {
            bundle.putString("snatch_token", authState.snatchToken);
            bundle.putString("uid", authState.uid);
            bundle.putString("icon", authState.icon);
            bundle.putString("nickname", authState.nickname);
            bundle.putBoolean("is_vip", authState.isVip);
            bundle.putString("phone_number", str);
            bundle.putString("area_code", str2);
            bundle.putString("type_code", authState.typeCode);
            bundle.putInt("bind_or_change", i);
        }
        ((PhoneAccountActivity) animatableTrackingActivity).switchPageWithData(UiId.CHANGE_BIND_PHONE_PAGE.ordinal(), bundle);
    }

    /**
     * Dismisses loading and shows the bind toast when z is true or the change toast otherwise. A
     * set autoLogin flag is consumed: it is reset and the activity finished with no page action.
     */
    public static void showBindSuccess(AnimatableTrackingActivity animatableTrackingActivity, boolean z) {
        animatableTrackingActivity.dismissLoading();
        TipHelper.showToastRes(z ? R.string.psdk_phone_my_account_bind_success : R.string.psdk_account_changephone_setsuccuss, animatableTrackingActivity);
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        if (loginState.autoLogin) {
            loginState.autoLogin = false;
            animatableTrackingActivity.finish();
            return;
        }
        // Example: a bind with hasNetworkError true dispatches 6009 and leaves the flag true; a
        // change with the flag true clears it and dispatches 6007.
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        int pageAction;
        // hasNetworkError is kept for action 6009 only on a bind; otherwise it is reset before 6007.
        if (prefetchSession.hasNetworkError && z) {
            pageAction = 6009;
        } else {
            prefetchSession.hasNetworkError = false;
            pageAction = 6007;
        }
        animatableTrackingActivity.dispatchPageAction(pageAction, true, true, null);
    }

    /**
     * With a valid area code (str) and phone (str2) the cached user is updated locally; if either
     * is invalid, PassportManager.refreshUser runs instead and showBindSuccess follows on all
     * three outcomes, so a failed refresh still reports success.
     */
    public static void changeBoundPhone(final AnimatableTrackingActivity animatableTrackingActivity, String str, String str2, final boolean z) {
        AccountViewUtils.hideSoftInputFromActivity(animatableTrackingActivity);
        if (PassportUtils.isInvalidString(str2) || PassportUtils.isInvalidString(str)) {
            PassportManager.refreshUser(PBUtil.getCookieQencry(), new AuthCallback() {
                @Override
                public void onSuccess() {
                    PhoneBindFlow.showBindSuccess(animatableTrackingActivity, z);
                }

                @Override
                public void onFailure(String str3, String str4) {
                    PhoneBindFlow.showBindSuccess(animatableTrackingActivity, z);
                }

                @Override
                public void onFailed2() {
                    PhoneBindFlow.showBindSuccess(animatableTrackingActivity, z);
                }
            }, false);
            return;
        }
        // The current user's login response is edited in place and saved with updateUser before
        // the success UI runs.
        UserInfo userInfo = PassportManager.getCurrentUser();
        // The phone is stored masked (maskPhone), not as typed.
        userInfo.getLoginResponse().area_code = str;
        userInfo.getLoginResponse().phone = PassportUtils.maskPhone(str2);
        PassportManager.updateUser(userInfo);
        showBindSuccess(animatableTrackingActivity, z);
    }
}
