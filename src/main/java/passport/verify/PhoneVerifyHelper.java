/*
 * Drives phone-number verification and binding in the login flow. Static helpers decide how a
 * verify page closes and which protocol text to show, both keyed off the shared LoginState
 * singleton. dispatchVerify reads the width and height of the prefetch session's userInfoHolder to
 * choose a bind-phone, account-verify or bind-login request, each answered by a callback object
 * built around this helper and the activity; bind-login replies go to SwitchLoginCallback.
 * checkVerifySwitch and checkEnvironment first check switches, then fetch a phone number or access
 * code, with background work handed to EnvCheckTask or PhoneLoginRunnable.
 */
package passport.verify;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.video.module.icommunication.Callback;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.account2.BindPhoneCallback;
import passport.account2.VerifyPhoneListener;
import app.check.Bounds;
import device.HttpRequest2;
import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.login4.LoginManager;
import app.login4.LoginState;
import app.galvavan.MobileLoginHelper;
import passport.module.PassportApiProvider;
import app.page.PassportBaseActivity;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.login5.PrefetchSession;
import app.share.GroupTaskRequestUtils;
import app.theme2.ColorSchemeHolder;
import app.passport.trace.LoginStatistics;
import app.passport.trace.VerifyState;
import utils.LoginSwitches;
import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;

public final class PhoneVerifyHelper {
    /**
     * True when the activity exists and is not finishing; callbacks check this before touching the
     * UI after an asynchronous reply.
     */
    public static boolean isAlive(PhoneVerifyHelper thizz, Activity activity) {
        return null != activity && !activity.isFinishing();
    }

    /**
     * Does nothing for a null or finishing activity. When password remembering is on and the
     * activity is a PhoneAccountActivity, it switches back to the login page instead of finishing,
     * so the user stays in the flow.
     */
    public static void finishOrReturnToLogin(PhoneVerifyHelper thizz, PassportBaseActivity activity) {
        if (null != activity && !activity.isFinishing()) {
            LoginState state = LoginState.SingletonHolder.INSTANCE;
            if (state.isRememberPwd && activity instanceof PhoneAccountActivity) {
                //返回密码登录
                ((PhoneAccountActivity) activity).switchPage(UiId.LOGIN_OR_PLAYER_VERIFY_PAGE.ordinal());
            } else {
                activity.finish();
            }
        }
    }

    /**
     * 关闭验证弹框页面的正常逻辑
     */
    public static void closeVerifyPage(PhoneVerifyHelper thizz, PassportBaseActivity activity) {
        // The keyboard is hidden before any of the exits below, since every path either ends the
        // page or hands it to a page action.
        AccountViewUtils.hideSoftInputFromActivity(activity);
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        int sceneFlags = state.sceneFlags;
        // the lowest bit tells whether a value is set, the value sits in the upper bits
        if (((sceneFlags & 1) == 0 ? -1 : sceneFlags >> 1) == 2) {
            activity.dispatchPageAction(6006, false, false, null);
            return;
        }

        // A retry count of -2 also hands closing to the activity, through page action 6007,
        // instead of finishing here.
        if (state.retryCount == -2) {
            activity.dispatchPageAction(6007, true, true, null);
            return;
        }
        // The direct SMS page also finishes the activity stored in the prefetch session, so both
        // screens close together.
        if (activity instanceof PhoneUpSmsDirectActivity) {
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            if (session.getActivity() instanceof PassportBaseActivity) {
                ((PassportBaseActivity) session.getActivity()).finish();
            }
        }
        activity.finish();
    }


    /**
     * 设置运营商协议
     */
    public static void showOperatorProtocol(PassportBaseActivity context, TextView operatorProtocol) {
        String protocol = null;
        // Only scene codes 1, 2 and 3 have a protocol string; any other scene leaves protocol null
        // and the TextView untouched.
        int sceneId = LoginState.SingletonHolder.INSTANCE.sceneCode;
        switch (sceneId) {
            case 1:
                protocol = context.getString(R.string.psdk_protocol_witi_cmcc);
                break;
            case 2:
                protocol = context.getString(R.string.psdk_protocol_witi_cucc);
                break;
            case 3:
                protocol = context.getString(R.string.psdk_protocol_witi_ctcc);

                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(protocol)) {
            // A non-empty theme color from the data cache overrides the scheme's primary green as
            // the link color.
            String htmlColor = ColorSchemeHolder.instance.colorScheme.greenPrimary;
            if (!TextUtils.isEmpty(PassportManager.getDataCache().getNpTheme())) {
                htmlColor = PassportManager.getDataCache().getNpTheme();
            }
            AccountViewUtils.setHtmlTextWithLinks(operatorProtocol, protocol,
                    PassportUtils.parseColorOrDefault(0, htmlColor));
        }
    }

    /**
     * 绑定手机号码
     */
    public final void bindPhone(PassportBaseActivity activity, String agentType, String accessCode) {
        // Passing an empty token makes dispatchVerify fall back to the session token and the
        // request variants that also send the area code, which is empty here.
        dispatchVerify(activity, agentType, accessCode, "", "");
    }


    /**
     * Chooses one of three requests from the session's userInfoHolder: width 0 and height 1 binds
     * the phone, width 0 and height 0 runs account verification, width 1 runs bind login with any
     * height. Any other pair sends nothing and shows no loading message.
     */
    public final void dispatchVerify(PassportBaseActivity activity, String agentType, String accessCode, String areaCode, String token) {
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;


        Bounds bounds = session.userInfoHolder;
        // a token given by the caller selects the request variant without the area code
        boolean tokenGiven = true;
        // Without a usable caller token the account manager's session token is sent instead, and
        // tokenGiven becomes false so the area-code variants are used.
        if (PassportUtils.isInvalidString(token)) {
            token = AccountManager.getInstance().sessionToken;
            tokenGiven = false;
        }
        int width = bounds.width;
        int height = bounds.height;

        if (width == 0 && height == 1) {
            //绑定运营商手机号
            activity.showLoadingMessage(null, true);
            passport.verify.BindPhoneCallback clickAction = new passport.verify.BindPhoneCallback(this, activity);
            String cookie;
            String acceptNotice;
            String authToken;
            // Logged-in users are identified by cookie plus the stored accept_notice value, guests
            // by the session's access token; the other fields are sent empty.
            if (PassportManager.isLoggedIn()) {
                cookie = PBUtil.getCookieQencry();
                acceptNotice = PassportManager.getCurrentUser().getLoginResponse().accept_notice;
                authToken = "";
            } else {
                authToken = session.accessTokenHolder;
                cookie = "";
                acceptNotice = "";
            }
            // When there is no access token, which is always the case for logged-in users, the
            // session's fallback token is used if it has one, otherwise an empty string.
            if (TextUtils.isEmpty(authToken)) {
                if (session.hasFallbackToken()) {
                    authToken = session.fallbackToken;
                } else {
                    authToken = "";
                }
            }
            String nickname = state.nickname;
            HttpRequest2 request;
            if (tokenGiven) {
                request = PassportApiProvider.getPassportApi()
                        .bindPhoneNumber(agentType, accessCode, cookie, token, "1", ParamsEncrypt.rsaEncrypt(""), "",
                                acceptNotice, String.valueOf(26), authToken);
            } else {
                request = PassportApiProvider.getPassportApi()
                        .bindPhoneNumberNew(agentType, accessCode, areaCode, cookie, token, "1",
                                ParamsEncrypt.rsaEncrypt(""), "", acceptNotice, String.valueOf(26), authToken);
            }
            // The account-level listener gets the access code, the nickname read above and the
            // local callback that drives the activity.
            request.callback = new BindPhoneCallback(accessCode, clickAction, nickname);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request);
            return;
        }
        String userToken = "";
        VerifyState verifyState = VerifyState.INSTANCE;
        if (width == 0 && height == 0) {
            //走二次认证
            activity.showLoadingMessage(null, true);
            UnbindCallback agreeClickListener = new UnbindCallback(this, activity);
            String cookie;
            if (PassportManager.isLoggedIn()) {
                // Logged-in users send a cookie unless the access-token switch is on and a valid
                // access token exists, in which case the token replaces the cookie; guests always
                // send the access token and no cookie.
                if (!LoginSwitches.preferAccessToken || PassportUtils.isInvalidString(session.accessTokenHolder)) {
                    cookie = PBUtil.getCookieQencry();
                } else {
                    userToken = session.accessTokenHolder;
                    cookie = "";
                }
            } else {
                userToken = session.accessTokenHolder;
                cookie = "";
            }
            // The nickname and action name are recorded and the begin statistic sent before the
            // request, so tracing covers this attempt.
            verifyState.setVerifyInfo(state.nickname, "verify_account.action");
            LoginStatistics.sendVerifyBegin();
            // Only the digits of the access code are sent here, while the bind-login branch below
            // sends it unfiltered.
            String numericCode = PassportUtils.filterNumeric(accessCode);
            HttpRequest2<UserInfo.LoginResponse> request;
            if (tokenGiven) {
                IPassportApi api = PassportApiProvider.getPassportApi();
                request = api.verifyAccount(userToken, 1, agentType, numericCode, token,
                        LoginManager.getUserToken(), 26, cookie);
            } else {
                IPassportApi api = PassportApiProvider.getPassportApi();
                request = api.verifyAccountNew(userToken, 1, agentType, numericCode, areaCode, token,
                        LoginManager.getUserToken(), 26, cookie);
            }
            AccountManager.submitRequest(request, "verify_account.action", false, agreeClickListener);
            return;
        }
        if (width == 1) {
            //绑定手机号>有绑定的手机号走切换登录
            activity.showLoadingMessage(null, true);
            // The callback keeps every request parameter so that a P00705 failure can be retried
            // as a switch login with the same agent type, code, area code and token.
            SwitchLoginCallback switchLoginCallback =
                    new SwitchLoginCallback(this, activity, agentType, accessCode, areaCode, token, tokenGiven);
            String cookie;
            if (PassportManager.isLoggedIn()) {
                cookie = PBUtil.getCookieQencry();
            } else {
                cookie = "";
            }
            verifyState.setVerifyInfo(state.nickname, "bind_login.action");
            LoginStatistics.sendVerifyBegin();
            String accessToken = session.accessTokenHolder;
            HttpRequest2<UserInfo.LoginResponse> request;
            if (tokenGiven) {
                IPassportApi api = PassportApiProvider.getPassportApi();
                request = api.bindLogin(accessToken, 1, agentType, accessCode, token,
                        LoginManager.getUserToken(), 26, cookie);
            } else {
                IPassportApi api = PassportApiProvider.getPassportApi();
                request = api.bindLoginNew(accessToken, 1, agentType, accessCode, areaCode, token,
                        LoginManager.getUserToken(), 26, cookie);
            }
            AccountManager.submitRequest(request, "bind_login.action", true, switchLoginCallback);
        }
    }

    public final void checkEnvironment(final PassportBaseActivity activity, final int bizType, final ResultCallback callback) {
        // The access code arrives as the callback object; an invalid one fails the caller with
        // empty code and message, otherwise EnvCheckTask runs in the background with it.
        MobileLoginHelper.fetchAccessCode(activity, new Callback() {
            @Override
            public final void onSuccess(Object object) {
                String token = (String) object;
                if (PassportUtils.isInvalidString(token)) {
                    callback.onFailure("", "");
                    return;
                }
                GroupTaskRequestUtils.runInBackground(
                        new EnvCheckTask(PhoneVerifyHelper.this, token, bizType, callback));
            }

        });
    }

    public final void startEnvCheck(String areaCode, String phoneNumber, final ResultCallback callback) {
        // The number, area code and callback are passed to PhoneLoginRunnable, which is queued to
        // run in the background.
        GroupTaskRequestUtils.runInBackground(new PhoneLoginRunnable(this, phoneNumber, areaCode, callback));
    }

    public final void checkVerifySwitch(final PassportBaseActivity activity, final ResultCallback callback) {
        if (!MobileLoginHelper.isMobileLoginEnabled(activity)) {
            callback.onFailure("", "");
            return;
        }
        // Scene codes 1, 2 and 3 each need their own shared-preference switch, which defaults to
        // off; any other scene code goes straight to the prefetch.
        int sceneId = LoginState.SingletonHolder.INSTANCE.sceneCode;
        if (sceneId == 1 && !ScrollBridgeUtil.getBooleanConfig("PASSPORT_OPEN_CMCC_MOBILE_VERIFY",
                "com.iqiyi.passportsdk.SharedPreferences", false)) {
            callback.onFailure("", "");
            return;
        }
        if (sceneId == 2 && !ScrollBridgeUtil.getBooleanConfig("PASSPORT_OPEN_CUCC_MOBILE_VERIFY",
                "com.iqiyi.passportsdk.SharedPreferences", false)) {
            callback.onFailure("", "");
            return;
        }
        if (sceneId == 3 && !ScrollBridgeUtil.getBooleanConfig("PASSPORT_OPEN_CTCC_MOBILE_VERIFY",
                "com.iqiyi.passportsdk.SharedPreferences", false)) {
            callback.onFailure("", "");
            return;
        }
        MobileLoginHelper.prefetchPhone(activity, new Callback() {
            @Override
            public final void onSuccess(Object object) {
                String phone = (String) object;

                // An invalid prefetched number counts as failure, just like an explicit onFail.
                if (!PassportUtils.isInvalidString(phone)) {
                    callback.onSuccess(phone);
                } else {
                    callback.onFailure("", "");
                }
            }

            @Override
            public final void onFail(Object object) {
                callback.onFailure("", "");
            }
        }, "verify", true);


    }

    public final void requestPhoneVerify(String currentPhone, String inputPhone, String areaCode, final ResultCallback ac) {
        // A missing or invalid session token is sent as an empty string.
        String mSessionToken = AccountManager.getInstance().sessionToken;
        if (PassportUtils.isInvalidString(mSessionToken)) {
            mSessionToken = "";
        }
        // Adapts the account-level AuthCallback to ResultCallback: onFailed2 becomes onFailure
        // with empty strings, and success reports an empty string.
        AuthCallback authCallback = new AuthCallback() {
            @Override
            public final void onFailure(String code, String msg) {
                ac.onFailure(code, msg);
            }

            @Override
            public final void onFailed2() {
                ac.onFailure("", "");
            }

            @Override
            public final void onSuccess() {
                ac.onSuccess("");
            }
        };
        String accessToken = PrefetchSession.InstanceHolder.instance.accessTokenHolder;
        String loginToken = LoginManager.getUserToken();
        String cookie = PBUtil.getCookieQencry();
        // The cookie is dropped only when the access-token switch is on and a valid access token
        // exists, the same rule the verify branch of dispatchVerify applies to logged-in users.
        String userCookie = LoginSwitches.preferAccessToken && !PassportUtils.isInvalidString(accessToken) ? "" : cookie;
        // Only the number typed by the user is RSA-encrypted; the current number and the area code
        // are sent in plain.
        String encryptedPhone = ParamsEncrypt.rsaEncrypt(inputPhone);
        HttpRequest2 request = PassportApiProvider.getPassportApi().verifyUserPhone(accessToken, mSessionToken,
                currentPhone, areaCode, encryptedPhone, 26, 1, loginToken, userCookie);
        request.callback = new VerifyPhoneListener(authCallback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }
}
