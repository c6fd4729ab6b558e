/*
 * Drives the phone verification page: it reads the area code, phone number, verify code and mode
 * from a LoginView, sends a request chosen by action code, and routes each result back to that
 * view. handleRequest is the entry point for a submitted code. SMS and verify-center checks go
 * through sendSmsCode, whose success calls handleAction with the view's login mode to open the
 * next page or start a bind, primary-device or environment-check step. Callbacks such as
 * SetPrimaryDeviceCallback call back into the static helpers and into showMessageDialog or
 * showErrorAndExit, which end by calling exitFlow. State is shared through singletons such as
 * AccountManager, LoginState, PrefetchSession, MenuItem2 and LiteSelfInfoShowHelper.pendingInfo,
 * and several requests are skipped without notice when pendingInfo is null.
 */
package app.account3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.account2.DirectBindCallback;
import passport.account2.LoginResponseCallback;
import passport.account2.LoginSuccessCallback;
import account.bind.PhoneBindFlow;
import passport.LocalDataCallback;
import app.design.AuthTypeUtils;
import account.dialog.ToastHelper;
import account.finger.FingerLoginCallback;
import finger.FingerVerifyHelper;
import fingerprint.FingerprintPrefs;
import device.HttpRequest2;
import device.ResultCallback;
import app.login7.LiteSelfInfoShowHelper;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.check.MenuItem2;
import passport.module.PassportApiProvider;
import passport.module.PassportRequests;
import passport.module.PassportUtil;
import app.account.CommonParams;
import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import app.page.PageActivity;
import app.page.PassportBaseActivity;
import pagestack.BasePassportPage;
import login.response.CookieLoginResponseParser;
import app.login.PhoneUpSmsCallback;
import app.login.PrimaryDeviceDismissListener;
import account.state.PhoneReplaceCallback;
import app.login4.LoginState;
import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;
import login.match.CountdownHandler;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import passport.verify.PhoneVerifyHelper;

public final class PhoneVerifyPresenter {
    /**
     * When a dialog carrying this listener is dismissed, this finishes the host activity only if
     * it is a PhoneUpSmsDirectActivity. Any other host stays open.
     */
    public final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            if (((LoginView) view).getActivity2() instanceof PhoneUpSmsDirectActivity) {
                ((LoginView) view).getActivity2().finish();
            }
        }
    };
    /**
     * The page's LoginView. A null view is only tolerated by isViewAttached and getActionCode.
     */
    public LoginView view;

    public PhoneVerifyPresenter(LoginView loginView) {
        this.view = loginView;
    }

    /**
     * Callbacks check this before touching the view, so a result that arrives after the page has
     * gone is dropped. It is false for a null view or a view that reports it is no longer alive.
     */
    public static boolean isViewAttached(PhoneVerifyPresenter presenter) {
        Object obj = presenter.view;
        if (obj == null) {
            return false;
        }
        return ((LoginView) obj).isViewAlive();
    }

    /**
     * Shows the success dialog only while LiteSelfInfoShowHelper.pendingInfo is set; otherwise it
     * does nothing. The dialog's dismiss listener gets the area code, the phone number and the
     * activity.
     */
    public static void showPrimaryDeviceSuccess(PhoneVerifyPresenter phoneVerifyPresenter) {
        PageActivity activity2 = ((LoginView) phoneVerifyPresenter.view).getActivity2();
        String userPhone = ((LoginView) phoneVerifyPresenter.view).getUserPhone();
        String phoneNumber = ((LoginView) phoneVerifyPresenter.view).getPhoneNumber();
        if (LiteSelfInfoShowHelper.pendingInfo != null) {
            int i = R.string.psdk_account_primarydevice_setsuccuss;
            int i2 = R.string.psdk_account_primarydevice_setsuccusstext;
            // An authCookie of exactly "1" switches both the title and the body to the edit
            // variants. Any other value, including null, keeps the default pair.
            if ("1".equals(AccountManager.getInstance().authCookie)) {
                i = R.string.psdk_account_primarydevice_setsuccuss_edit;
                i2 = R.string.psdk_account_primarydevice_setsuccusstext_edit;
            }
            String string = activity2.getString(i);
            String string2 = activity2.getString(i2);
            PrimaryDeviceDismissListener primaryDeviceDismissListener = new PrimaryDeviceDismissListener(userPhone, phoneNumber, activity2);
            ToastHelper.showTitledDialog(activity2, string, string2, primaryDeviceDismissListener);
        }
    }

    /**
     * Posts message 2 to the view's CountdownHandler when there is one. The success and failure
     * paths of the callbacks all send it before showing their result.
     */
    public static void sendEmptyHandlerMessage(PhoneVerifyPresenter phoneVerifyPresenter) {
        if (((LoginView) phoneVerifyPresenter.view).getLoginParams() != null) {
            ((LoginView) phoneVerifyPresenter.view).getLoginParams().sendEmptyMessage(2);
        }
    }

    /**
     * Chooses where to go after the flow ends. An edit-info step coded in sessionCount comes
     * first, then a retryCount of -2, then the direct SMS activity. Anything else just finishes
     * the activity.
     */
    public static void closeOrRedirect(PhoneVerifyPresenter phoneVerifyPresenter) {
        PageActivity activity2 = ((LoginView) phoneVerifyPresenter.view).getActivity2();
        AccountViewUtils.hideSoftInputFromActivity(activity2);
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        int sessionCount = loginState.sessionCount;
        // An even sessionCount decodes to -1. An odd one decodes to sessionCount shifted right by
        // one. For example, 5 (binary 101) is odd and gives 2, so it opens EDIT_PERSONAL_INFO,
        // while 4 gives -1 and falls through.
        if (((sessionCount & 1) == 0 ? -1 : sessionCount >> 1) == 2) {
            activity2.switchPage(UiId.EDIT_PERSONAL_INFO.ordinal());
        } else if (loginState.retryCount == -2) {
            activity2.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
        } else if (activity2 instanceof PhoneUpSmsDirectActivity) {
            phoneVerifyPresenter.finishPhoneVerifyActivity();
        } else {
            activity2.finish();
        }
    }

    public final void hideLoading() {
        ((LoginView) this.view).dismissLoading();
    }

    /**
     * Finishes the current activity when it is present. When that activity is the direct SMS
     * activity, it also finishes the PassportBaseActivity held by PrefetchSession, so both screens
     * close together.
     */
    public final void finishPhoneVerifyActivity() {
        if (((LoginView) this.view).getActivity2() != null) {
            ((LoginView) this.view).getActivity2().finish();
        }
        // A null activity fails instanceof, so a missing activity returns here without touching
        // PrefetchSession.
        if (!(((LoginView) this.view).getActivity2() instanceof PhoneUpSmsDirectActivity)) {
            return;
        }
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        if (prefetchSession.getActivity() instanceof PassportBaseActivity) {
            ((PassportBaseActivity) prefetchSession.getActivity()).finish();
        }
    }

    /**
     * This is the view's login mode, and it is 0 when there is no view. handleAction and the
     * style-code lookups read it instead of a stored code.
     */
    public final int getActionCode() {
        if (this.view == null) {
            return 0;
        }
        return ((LoginView) this.view).getLoginMode();
    }

    /**
     * Returns the activity that later verification steps should attach to. A direct SMS activity
     * is replaced by PrefetchSession's PageActivity when one exists; otherwise the current
     * activity is returned.
     */
    public final PageActivity getCurrentActivity() {
        PageActivity activity2 = ((LoginView) this.view).getActivity2();
        if (!(activity2 instanceof PhoneUpSmsDirectActivity)) {
            return activity2;
        }
        Activity activity = PrefetchSession.InstanceHolder.instance.getActivity();
        if (!(activity instanceof PageActivity)) {
            return activity2;
        }
        // This finishes the direct activity as a side effect, so each finger-verify branch of
        // handleRequest that calls this method closes that screen before the verify starts.
        activity2.finish();
        return (PageActivity) activity;
    }

    /**
     * Runs the step after a code has been checked, keyed by i; sendSmsCode's success passes
     * getActionCode(). Trace: in SMS mode, outside bind mode, handleRequest(7) calls sendSmsCode,
     * and on success handleAction(7) opens CHANGE_PHONE with vcode 7.
     */
    public final void handleAction(int i) {
        AccountViewUtils.hideSoftInputFromActivity(((LoginView) this.view).getActivity2());
        // Outside SMS mode, codes 2 and 7 ask the account manager to bind the number instead of
        // opening a page.
        if (i == 2 || i == 7) {
            if (((LoginView) this.view).isSmsMode()) {
                if (((LoginView) this.view).isBindMode()) {
                    PhoneBindFlow.verifyAndBind(((LoginView) this.view).getActivity2(), ((LoginView) this.view).getRegion(), ((LoginView) this.view).getPhoneNumber(), ((LoginView) this.view).getUserPhone(), getActionCode(), false, ((LoginView) this.view).getRpage2(), null);
                    return;
                }
                hideLoading();
                // The page is chosen by getActionCode(), not by i. If i is 2 or 7 but the login
                // mode is neither, loading is hidden and no page opens.
                if (getActionCode() == 7) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_INSPECT_FLAG", true);
                    bundle.putInt("page_action_vcode", 7);
                    ((LoginView) this.view).getActivity2().showPage(UiId.CHANGE_PHONE.ordinal(), bundle, false);
                } else if (getActionCode() == 2) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("page_action_vcode", 2);
                    bundle2.putBoolean("KEY_INSPECT_FLAG", true);
                    ((LoginView) this.view).getActivity2().switchPageWithData(UiId.BIND_PHONE_NUMBER.ordinal(), bundle2);
                }
            } else {
                sendVerifyCode();
            }
        } else if (i == 8 || i == 11) {
            hideLoading();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("page_action_vcode", getActionCode());
            // The phoneNumber key takes getPhoneNumber() and the areaCode key takes
            // getUserPhone(). The request URLs pair cellphoneNumber and area_code the same way.
            bundle3.putString("phoneNumber", ((LoginView) this.view).getPhoneNumber());
            bundle3.putString("areaCode", ((LoginView) this.view).getUserPhone());
            if (((LoginView) this.view).isSmsMode()) {
                bundle3.putBoolean("KEY_INSPECT_FLAG", true);
            }
            ((LoginView) this.view).getActivity2().showPage(UiId.MODIFY_PWD_APPLY.ordinal(), bundle3, true);
        } else if (i == 12) {
            hideLoading();
            Bundle bundle4 = new Bundle();
            // Unlike the 8/11 branch, the inspect flag is always written here, with the SMS-mode
            // value.
            bundle4.putBoolean("KEY_INSPECT_FLAG", ((LoginView) this.view).isSmsMode());
            bundle4.putBoolean("isMdeviceChangePhone", false);
            bundle4.putString("psdk_hidden_phoneNum", ((LoginView) this.view).getRegion());
            ((LoginView) this.view).getActivity2().showPage(UiId.CHANGE_PHONE.ordinal(), bundle4, false);
        } else if (i == 6) {
            // In SMS mode, code 6 sets this device as the main device through PhoneBindFlow.
            // Otherwise it falls back to the bind-number request.
            if (((LoginView) this.view).isSmsMode()) {
                PhoneBindFlow.setMainDevice(((LoginView) this.view).getActivity2(), ((LoginView) this.view).getRegion(), getActionCode(), ((LoginView) this.view).getPhoneNumber(), ((LoginView) this.view).getUserPhone(), PBUtil.getEmail(), false, ((LoginView) this.view).getRpage2(), null);
            } else {
                sendVerifyCode();
            }
        } else if (i == 9) {
            // A fresh helper is created for each call. In SMS mode that same instance goes into
            // SecondInspectCallback, whose success calls bindPhone on it.
            PhoneVerifyHelper phoneVerifyHelper = new PhoneVerifyHelper();
            if (!((LoginView) this.view).isSmsMode()) {
                // Outside SMS mode, the helper dispatches the verify directly, passing an empty
                // string in its fourth argument.
                phoneVerifyHelper.dispatchVerify(((LoginView) this.view).getActivity2(), ((LoginView) this.view).getUserPhone(), ((LoginView) this.view).getPhoneNumber(), "", ((LoginView) this.view).getLoginType());
                return;
            }
            phoneVerifyHelper.startEnvCheck(((LoginView) this.view).getUserPhone(), ((LoginView) this.view).getPhoneNumber(), new SecondInspectCallback(this, phoneVerifyHelper));
        } else {
            // Every other code, including 0 from a missing view, sends the bind-number request.
            sendVerifyCode();
        }
    }

    /**
     * Sends the request for a submitted code, keyed by actionCode. Codes 1, 4 and 5 skip the
     * dispatch chain and reach the SMS login-or-register call at the end. Finger codes pass token
     * on, and only that final call uses smsCode.
     */
    public final void handleRequest(int actionCode, String token, String smsCode) {
        if (actionCode != 1 && actionCode != 4 && actionCode != 5) {
            if (actionCode == 9) {
                if (AccountManager.getInstance().pendingStatus == 4) {
                    throw null;
                }
                // Code 9 goes through the shared SMS check, whose success leads to handleAction.
                sendSmsCode();
                return;
            }
            // Checks the incoming token against AccountManager's bizToken. FingerLoginCallback
            // gets the activity from getCurrentActivity, so a direct SMS screen is already
            // finished by then.
            if (actionCode == 141) {
                PageActivity activity2 = this.getCurrentActivity();
                BasePassportPage page = ((LoginView) this.view).getPresenterHost();
                CountdownHandler handler = ((LoginView) this.view).getLoginParams();
                FingerprintPrefs.verifyBizToken(token, AccountManager.getInstance().bizToken, new FingerLoginCallback(activity2, page, handler));
                return;
            }
            // For code 3, the email state picks a hand-built token-login URL; otherwise the
            // verifyNewDevice API is used. Both end in a PhoneLoginCallback and send the same
            // pingback first.
            if (actionCode == 3) {
                PingbackUtils.sendPassportPingback("xsb_sryzm_wcbd", "xsb_sryzm");
                AccountManager accountManager = AccountManager.getInstance();
                String userPhone = ((LoginView) this.view).getUserPhone();
                String phoneNumber = ((LoginView) this.view).getPhoneNumber();
                String loginType = ((LoginView) this.view).getLoginType();
                PhoneLoginCallback phoneLoginCallback = new PhoneLoginCallback(this);
                // The query carries requestType 18, serviceId 1 and new_device_login 1, with the
                // login type as authCode. CommonParams then appends the shared GET parameters.
                if (LoginState.SingletonHolder.INSTANCE.isEmail) {
                    CookieLoginResponseParser cookieLoginResponseParser = new CookieLoginResponseParser();
                    HttpRequest2 httpRequest = new HttpRequest2<>();
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://passport.example/apis/phone/mobile_thirdparty_token_login.action");
                    sb.append("?requestType=18");
                    sb.append("&area_code=");
                    sb.append(userPhone);
                    sb.append("&cellphoneNumber=");
                    sb.append(phoneNumber);
                    sb.append("&authCode=");
                    sb.append(loginType);
                    sb.append("&serviceId=1");
                    sb.append("&new_device_login=1");
                    PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
                    // The token parameter is added only when PrefetchSession holds a phone number,
                    // and that number is URL-encoded.
                    if (prefetchSession.hasPhoneNumber()) {
                        String phoneNumber2 = prefetchSession.phoneNumber;
                        sb.append("&token=");
                        sb.append(PassportUtils.urlEncode(phoneNumber2));
                    }
                    httpRequest.url = CommonParams.appendParamsForGet(sb.toString());
                    httpRequest.parser = cookieLoginResponseParser;
                    httpRequest.cacheable = true;
                    // The parser answers the code and keeps the response in LoginState; A00000 goes on to
                    // the user info as the phone path does, copying the guide fields back on success.
                    httpRequest.callback = new ResultCallback() {
                        @Override
                        public void onFailed(Object o) {
                            phoneLoginCallback.onFailed2();
                        }

                        @Override
                        public void onSuccess(Object code) {
                            if ("A00000".equals(code)) {
                                PassportManager.refreshUser(LoginState.SingletonHolder.INSTANCE.loginResponse.cookie_qencry,
                                        new LoginSuccessCallback(phoneLoginCallback), false);
                            } else {
                                phoneLoginCallback.onFailure((String) code, null);
                            }
                        }
                    };
                    ((PassportHttpProxy) PassportManager.getStorage()).request(httpRequest);
                    return;
                }
                PrefetchSession prefetchSession2 = PrefetchSession.InstanceHolder.instance;
                // Without a prefetched phone number, the token argument is an empty string. A null
                // version name is also sent as an empty string.
                String urlEncode = prefetchSession2.hasPhoneNumber() ? PassportUtils.urlEncode(prefetchSession2.phoneNumber) : "";
                Context appContext = PassportManager.getAppContext();
                String versionName = PackageUtils.getVersionName(appContext);
                if (versionName == null) {
                    versionName = "";
                }
                HttpRequest2 verifyNewDevice = PassportApiProvider.getPassportApi().verifyNewDevice("18", userPhone, phoneNumber, loginType, "1", "1", urlEncode, "userinfo", versionName, "1");
                verifyNewDevice.callback = new LoginResponseCallback(phoneLoginCallback);
                ((PassportHttpProxy) PassportManager.getStorage()).request(verifyNewDevice);
                return;
            }
            if (actionCode == 6) {
                // In SMS mode, codes 6 and 7 first run the SMS check. Its success reaches
                // handleAction, which does the main-device or change-phone step there.
                if (((LoginView) this.view).isSmsMode()) {
                    sendSmsCode();
                    return;
                }
                String loginType6 = ((LoginView) this.view).getLoginType();
                String userPhone4 = ((LoginView) this.view).getUserPhone();
                String phoneNumber4 = ((LoginView) this.view).getPhoneNumber();
                SetPrimaryDeviceCallback setPrimaryDeviceCallback = new SetPrimaryDeviceCallback(this);
                // With no pending info, the method returns without a request and without hiding
                // any loading state.
                if (LiteSelfInfoShowHelper.pendingInfo == null) {
                    return;
                }
                // The device request type is 25 when authCookie is "1" and 24 otherwise.
                int i5 = 25;
                if (!"1".equals(AccountManager.getInstance().authCookie)) {
                    i5 = 24;
                }
                MdeviceApiNew.setMdevice(i5, userPhone4, loginType6, phoneNumber4, setPrimaryDeviceCallback);
                return;
            }
            if (actionCode == 7) {
                if (((LoginView) this.view).isSmsMode()) {
                    sendSmsCode();
                    return;
                }
                boolean isRegisterMode = ((LoginView) this.view).isRegisterMode();
                String loginType5 = ((LoginView) this.view).getLoginType();
                String userPhone3 = ((LoginView) this.view).getUserPhone();
                String phoneNumber3 = ((LoginView) this.view).getPhoneNumber();
                PhoneChangeCallback phoneChangeCallback2 = new PhoneChangeCallback(this);
                if (LiteSelfInfoShowHelper.pendingInfo == null) {
                    return;
                }
                String str5 = PassportLoginManager.getInstance().bindToken;
                String str6 = "";
                // The bind token is kept only outside register mode and only when it is non-empty.
                // Otherwise an empty token is sent with a "1" flag after it. For example, register
                // mode with bindToken "abc" still sends "" and "1".
                if (isRegisterMode || TextUtils.isEmpty(str5)) {
                    str5 = "";
                    str6 = "1";
                }
                HttpRequest2 replacePhone2 = PassportManager.getApi(IPassportExtraApi.class).replacePhone(PBUtil.getCookieQencry(), loginType5, userPhone3, phoneNumber3, "1", str5, str6, "");
                replacePhone2.callback = new PhoneReplaceCallback(phoneNumber3, phoneChangeCallback2);
                ((PassportHttpProxy) PassportManager.getStorage()).request(replacePhone2);
                return;
            }
            if (actionCode == 13) {
                // Code 13 picks between the direct and the normal finger verify by
                // LoginState.isDirect. Both get the current activity, the token, the countdown
                // handler and the host page.
                if (LoginState.SingletonHolder.INSTANCE.isDirect) {
                    PageActivity activity3 = this.getCurrentActivity();
                    BasePassportPage page = ((LoginView) this.view).getPresenterHost();
                    FingerVerifyHelper.startDirectVerify(activity3, token, ((LoginView) this.view).getLoginParams(), page);
                    return;
                }
                PageActivity activity = this.getCurrentActivity();
                BasePassportPage page = ((LoginView) this.view).getPresenterHost();
                FingerVerifyHelper.startVerify(activity, token, ((LoginView) this.view).getLoginParams(), page);
                return;
            }
            if (actionCode == 14) {
                // Code 14 adds the authType stored in AccountManager to the verify call.
                String authType = AccountManager.getInstance().authType;
                PageActivity activity4 = this.getCurrentActivity();
                BasePassportPage page = ((LoginView) this.view).getPresenterHost();
                FingerVerifyHelper.startVerifyWithType(
                        activity4,
                        authType,
                        token,
                        ((LoginView) this.view).getLoginParams(), page
                );
                return;
            }
            if (actionCode == 130) {
                // Codes 130 and 131 pass the same four values in a different order than codes 13
                // and 14 do.
                FingerVerifyHelper.verifyToken(this.getCurrentActivity(), token, ((LoginView) this.view).getPresenterHost(), ((LoginView) this.view).getLoginParams());
                return;
            }
            if (actionCode == 131) {
                FingerVerifyHelper.reverifyToken(this.getCurrentActivity(), token, ((LoginView) this.view).getPresenterHost(),
                        ((LoginView) this.view).getLoginParams());
                return;
            }
            switch (actionCode) {
                case 18:
                case 19:
                case 20:
                case 21:
                case 24: {
                    ((LoginView) this.view).getActivity2().showLoadingMessage("", true);
                    String loginType2 = ((LoginView) this.view).getLoginType();
                    String ctCode = ((LoginView) this.view).getUserPhone();
                    String ctNo = ((LoginView) this.view).getPhoneNumber();
                    BindPhoneCallback bindPhoneCallback = new BindPhoneCallback(this, actionCode);
                    if (LiteSelfInfoShowHelper.pendingInfo == null) {
                        return;
                    }
                    // requestType is 29 for 18/20, 4 for 19/21, and MenuItem2.selectedId for 24.
                    // For example, code 20 gives requestType 29 and bindType 51 with selectedCode.
                    int requestType = 4;
                    if (actionCode == 18 || actionCode == 20) {
                        requestType = 29;
                    }
                    if (actionCode == 24) {
                        requestType = MenuItem2.selectedId;
                    }
                    String selectedCode;
                    int bindType;
                    // Codes 18 and 19 send MenuItem2.selectedName with bindType 50. For example,
                    // code 19 gives requestType 4, bindType 50 and the selected name.
                    if (actionCode != 18 && actionCode != 19) {
                        selectedCode = MenuItem2.selectedCode;
                        bindType = 51;
                    } else {
                        selectedCode = MenuItem2.selectedName;
                        bindType = 50;
                    }
                    // The phone number is RSA-encrypted before sending. requestType and bindType
                    // go as strings in the query and again as ints to LocalDataCallback.
                    HttpRequest2 verifyAndBind = PassportManager.getApi(IPassportExtraApi.class).verifyAndBind(PBUtil.getCookieQencry(), "" + requestType, ParamsEncrypt.rsaEncrypt(ctNo), "" + bindType, "1", ctCode, loginType2, selectedCode);
                    verifyAndBind.callback = new LocalDataCallback(bindPhoneCallback, requestType, bindType);
                    ((PassportHttpProxy) PassportManager.getStorage()).request(verifyAndBind);
                    return;
                }
                case 22: {
                    // Code 22 deletes a device using the view's auth token plus the incoming
                    // token. Loading is shown only once the pendingInfo check has passed.
                    PageActivity activity2 = ((LoginView) this.view).getActivity2();
                    String str2 = ((LoginView) this.view).getAuthToken();
                    String ctCode2 = ((LoginView) this.view).getUserPhone();
                    String ctNo2 = ((LoginView) this.view).getPhoneNumber();
                    if (LiteSelfInfoShowHelper.pendingInfo == null) {
                        return;
                    }
                    activity2.showLoadingMessage(null, true);
                    MdeviceApiNew.deleteDevice(str2, token, ctNo2, ctCode2, new PhoneUpSmsCallback(activity2));
                    return;
                }
                case 23: {
                    String loginType3 = ((LoginView) this.view).getLoginType();
                    String ctCode3 = ((LoginView) this.view).getUserPhone();
                    String ctNo3 = ((LoginView) this.view).getPhoneNumber();
                    PrimaryDeviceCloseCallback primaryDeviceCloseCallback = new PrimaryDeviceCloseCallback(this);
                    if (LiteSelfInfoShowHelper.pendingInfo == null) {
                        return;
                    }
                    // Code 23 closes the primary device with type 52. PrimaryDeviceCloseCallback
                    // reports the result.
                    MdeviceApiNew.unbindMdevice(52, ctCode3, loginType3, ctNo3, primaryDeviceCloseCallback);
                    return;
                }
                default:
                    // Any other code runs the shared SMS check.
                    sendSmsCode();
                    return;
            }
        }
        // Reached only for codes 1, 4 and 5. The wait message is shown only when an activity
        // exists.
        int i10 = org.velreren.android.video.ui.account.R.string.psdk_loading_wait;
        if (((LoginView) this.view).getActivity2() != null) {
            ((LoginView) this.view).showMessage(((LoginView) this.view).getActivity2().getString(i10));
        }
        PassportLoginManager passportLoginManager = PassportLoginManager.getInstance();
        // The style code comes from getActionCode(), not from the actionCode argument. The stored
        // session token is sent along with the SMS code.
        int styleCodeFor = AuthTypeUtils.getStyleCodeFor(getActionCode());
        String userPhone5 = ((LoginView) this.view).getUserPhone();
        String phoneNumber5 = ((LoginView) this.view).getPhoneNumber();
        String loginType7 = ((LoginView) this.view).getLoginType();
        PhoneSmsCallback phoneSmsCallback = new PhoneSmsCallback(this, smsCode);
        passportLoginManager.smsLoginOrRegister2(styleCodeFor, userPhone5, phoneNumber5, loginType7, smsCode, phoneSmsCallback, PassportUtil.getStoredSessionToken());
    }

    /**
     * Handles the result of request code 1. On RESULT_OK (-1), it replaces the phone number using
     * the captcha token from the returned intent. Other request codes are ignored.
     */
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i == 1 && i2 == -1) {
            // The token is null when no intent came back, and it is sent that way.
            String stringExtra = intent != null ? intent.getStringExtra("token") : null;
            int i3 = org.velreren.android.video.ui.account.R.string.psdk_loading_wait;
            if (((LoginView) this.view).getActivity2() != null) {
                ((LoginView) this.view).showMessage(((LoginView) this.view).getActivity2().getString(i3));
            }

            String userPhone = ((LoginView) this.view).getUserPhone();
            String phoneNumber = ((LoginView) this.view).getPhoneNumber();
            PhoneChangeFallbackCallback phoneChangeFallbackCallback = new PhoneChangeFallbackCallback(this);
            // The cookie is sent only when logged in; otherwise an empty string is passed.
            // AccountManager's stored phone number goes as the last argument.
            String cookieQencry = PassportManager.isLoggedIn() ? PBUtil.getCookieQencry() : "";
            String str = AccountManager.getInstance().phoneNumber;
            HttpRequest2 replacePhoneByCaptcha = PassportApiProvider.getPassportApi().replacePhoneByCaptcha(cookieQencry, userPhone, phoneNumber, stringExtra, str);
            replacePhoneByCaptcha.callback = new DirectBindCallback(phoneNumber, phoneChangeFallbackCallback);
            ((PassportHttpProxy) PassportManager.getStorage()).request(replacePhoneByCaptcha);
        } else if (i == 1) {
            ((LoginView) this.view).getActivity2().switchPage(UiId.UNDERLOGIN.ordinal());
            // Request code 1 with any other result returns to the under-login page and then shows
            // the change-phone failure toast.
            showToast(org.velreren.android.video.ui.account.R.string.psdk_account_changephone_setfail);
        }
    }

    /**
     * Shows a dialog with only an OK button. The flow ends when OK is pressed, after a failure
     * pingback with the code, sent only when the code is non-null.
     */
    public final void showMessageDialog(String str, String code) {
        ToastHelper.showConfirmDialog(((LoginView) this.view).getActivity2(), str, ((LoginView) this.view).getActivity2().getString(org.velreren.android.video.ui.account.R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (code != null) {
                    PingbackUtils.sendPsprtPingback(((LoginView) PhoneVerifyPresenter.this.view).getRpage2(), false, code, "1/1");
                }
                exitFlow();
            }
        });
    }

    /**
     * Unlike showMessageDialog, this ends the flow at once. The pingback and the toast are each
     * skipped when their string is judged invalid by PassportUtils.
     */
    public final void showErrorAndExit(String str, String code) {
        if (!PassportUtils.isInvalidString(code)) {
            PingbackUtils.sendPsprtPingback(((LoginView) this.view).getRpage2(), false, code, "1/1");
        }
        FontScaleHelper.isFontChanged();
        if (!PassportUtils.isInvalidString(str)) {
            TipHelper.showToast(PassportManager.getAppContext(), str);
        }
        exitFlow();
    }

    /**
     * Both exit paths, the error toast and the OK dialog, end here by dismissing the view's
     * loading state.
     */
    public final void exitFlow() {
        ((LoginView) this.view).dismissLoading2();
    }

    /**
     * Asks the account manager to bind the view's number, passing false first and an empty string
     * in the fifth argument. ThirdPartyLoginCallback handles the outcome.
     */
    public final void sendVerifyCode() {
        String userPhone = ((LoginView) this.view).getUserPhone();
        String phoneNumber = ((LoginView) this.view).getPhoneNumber();
        String loginType = ((LoginView) this.view).getLoginType();
        ThirdPartyLoginCallback thirdPartyLoginCallback = new ThirdPartyLoginCallback(this);
        AccountManager.bindPhoneNumber(false, userPhone, phoneNumber, loginType, "", thirdPartyLoginCallback);
    }

    /**
     * Falls back to the application context when the view has no activity, so the toast can still
     * show.
     */
    public final void showToast(@StringRes int resId) {
        Context activity = ((LoginView) this.view).getActivity2();
        if (activity == null) {
            activity = PassportManager.getAppContext();
        }
        TipHelper.showToastRes(resId, activity);
    }

    /**
     * Runs the shared code check and shows loading first. In SMS mode it asks the verify center
     * with the login type; otherwise it verifies the SMS code with the style code from
     * getActionCode().
     */
    public final void sendSmsCode() {
        AuthCallback authCallback = new AuthCallback() {
            @Override
            public final void onFailure(String str, String str2) {
                // Each branch returns early once the view is detached, so a late reply neither
                // touches a dead page nor continues the flow.
                if (!isViewAttached(PhoneVerifyPresenter.this)) {
                    return;
                }
                hideLoading();
                PingbackUtils.sendPsprtPingback(((LoginView) view).getRpage2(), false, str);
                sendEmptyHandlerMessage(PhoneVerifyPresenter.this);
                // A server failure shows its message, str2, and waits for OK. The error code, str,
                // is used for the pingbacks.
                showMessageDialog(str2, str);
            }

            @Override
            public final void onFailed2() {
                if (!isViewAttached(PhoneVerifyPresenter.this)) {
                    return;
                }
                hideLoading();
                PingbackUtils.sendPassportPingback("psprt_timeout", ((LoginView) view).getRpage2());
                sendEmptyHandlerMessage(PhoneVerifyPresenter.this);
                // A network failure sends a timeout pingback and exits at once with the retry
                // message.
                showErrorAndExit(((LoginView) view).getActivity2().getString(org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try), null);
            }

            @Override
            public final void onSuccess() {
                if (!isViewAttached(PhoneVerifyPresenter.this)) {
                    return;
                }
                hideLoading();
                sendEmptyHandlerMessage(PhoneVerifyPresenter.this);
                TipHelper.showToastRes(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_vcode_success, PassportManager.getAppContext());
                // On success, the next step runs through handleAction using the view's current
                // login mode.
                PhoneVerifyPresenter.this.handleAction(getActionCode());
            }
        };

        ((LoginView) view).getActivity2().showLoadingMessage(null, true);
        if (((LoginView) view).isSmsMode()) {
            PassportRequests.verifyCenterVerify(((LoginView) view).getLoginType(), authCallback);
            return;
        }
        String userPhone = ((LoginView) view).getUserPhone();
        String loginType = ((LoginView) view).getLoginType();
        String phoneNumber = ((LoginView) view).getPhoneNumber();
        int styleCodeFor = AuthTypeUtils.getStyleCodeFor(getActionCode());
        PassportLoginManager.getInstance().verifySmsCode2(userPhone, loginType, phoneNumber, styleCodeFor, authCallback);
    }
}
