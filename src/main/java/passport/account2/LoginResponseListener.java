/*
 * Handles the parsed reply to a phone verification login. Every non-null reply is recorded in
 * LoginStatState under the account. On A00000 it sets the verification state to 1, sends a
 * pingback chosen by the recorded btype, refreshes the user with the reply's cookie_qencry and
 * sends a verify-success statistic. Other codes go to onFailure, and a null reply is recorded as
 * NET001 networkError and reported as a login failure. Transport failures call onFailed2 and
 * ErrorReporter.
 */
package passport.account2;

import app.login4.LoginManager;
import app.login5.PassportLoginManager;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import device.ResultCallback;
import report.ErrorReporter;

public final class LoginResponseListener implements ResultCallback {
    public final boolean rememberLogin ;
    public final String account ;
    public final AuthCallback callback ;

    public LoginResponseListener(String account, AuthCallback callback, boolean rememberLogin) {
        this.account = account ;
        this.rememberLogin = rememberLogin;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        if (callback != null) {
            callback.onFailed2();
        }

        ErrorReporter.reportFailure(object, "RMVerificationPhoneE", account);
    }

    @Override
    public final void onSuccess(Object object) {
        // This listener receives an already parsed LoginResponse, not a JSONObject.
        UserInfo.LoginResponse loginResponse = (UserInfo.LoginResponse) object;
        String account = this.account; // for stat record

        if (loginResponse != null) {
            LoginStatState statState = LoginStatState.INSTANCE;
            statState.recordResult(loginResponse.code, loginResponse.msg, account);

            if ("A00000".equals(loginResponse.code)) {
                LoginManager.getInstance();
                PassportLoginManager.getInstance().setVerificationState(1) ;

                // A btype matching none of the branches below sends no pingback.
                String bType = statState.btype;
                if ("pwechat".equals(bType)) {
                    //微信登录成功1、首次登录2、重复登录
                    if ("TAG_WEIXIN_LOGIN_FIRST".equals(ScrollBridgeUtil.getStringConfig("KEY_RE_SNS_LOGIN_TYPE", "",
                            "com.iqiyi.passportsdk.SharedPreferences"))) {
                        PingbackUtils.sendVipPingback("pssdkhf-tp1-wxscs");
                    }else{
                        PingbackUtils.sendVipPingback("pssdkhf-wxscs");
                    }
                } else if ("pqq".equals(bType)) {
                    //QQ登录成功
                    PingbackUtils.sendVipPingback("pssdkhf-qqscs");
                } else if ("pdouyin".equals(bType)) {
                    PingbackUtils.sendVipPingback("pssdkhf-dyscs");
                } else if ("psina".equals(bType)) {
                    PingbackUtils.sendVipPingback("pssdkhf-sinascs");
                }

                // callback.onSuccess is not called in this method; the callback and rememberLogin
                // are handed to refreshUser.
                PassportManager.refreshUser(loginResponse.cookie_qencry, callback, rememberLogin);

                LoginStatistics.sendVerifySuccess("RMVerificationPhone");
            } else {
                callback.onFailure(loginResponse.code, loginResponse.msg);
                // Code P00705 still reaches onFailure but is left out of the login-failed
                // statistic.
                if (!"P00705".equals(loginResponse.code)) {
                    LoginStatistics.sendLoginFailed("RMVerificationPhoneResponse");
                }
            }

        } else {
            callback.onFailure(null, null);

            // A null reply is counted as a network error with code NET001.
            LoginStatState.INSTANCE.recordResult("NET001", "networkError", account);
            LoginStatistics.sendLoginFailed("RMVerificationPhone");
        }
    }
}
