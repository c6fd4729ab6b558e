/*
 * Handles the server reply fetched when the third-party web view reaches a login callback URL. The
 * reply text is parsed into a code and a message. Depending on the code, side data is stored in
 * the shared login state, the passport session or LoginStorage for later steps. The result is then
 * recorded for statistics, and either the login restarts in the same web view or
 * ThirdPartyLoginHelper.handleResultCode dispatches the code to the view's listener.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.login4.LoginState;
import device.ResultCallback;
import report.ErrorReporter;
import session.PassportSession;
import app.model7.LoginStorage;
import app.passport.trace.LoginStatState;

public final class LoginResponseCallback implements ResultCallback {
    /**
     * The fetched callback URL, used only as the label for statistics and error reports.
     */
    public final String url;
    public final ThirdPartyWebView webView;

    public LoginResponseCallback(ThirdPartyWebView thirdPartyView, String tokenUrl) {
        this.webView = thirdPartyView;
        this.url = tokenUrl;
    }

    @Override
    public final void onSuccess(Object data) {
        String responseText = (String) data;

        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        // Null text or invalid JSON leaves the response's code and msg unset, and the response
        // still flows on to statistics and handleResultCode.
        if (responseText != null) {
            try {
                jsonString2LoginResponse(response, responseText);
            } catch (JSONException e) {
                Logger2.debug("SNSLoginParser---->", e.getMessage());
            }
        }
        LoginStatState.INSTANCE.recordResult(response.code, response.msg, url);
        // P01119 restarts the whole login with the stored login type, reloading the start page
        // instead of reporting a result.
        if ("P01119".equals(response.code)) {
            webView.startLogin(webView.loginType);
        } else {
            ThirdPartyLoginHelper.handleResultCode(webView.loginType, response.code, response.msg,
                    webView.getThirdpartyLoginCallback());
        }
    }

    private void jsonString2LoginResponse(UserInfo.LoginResponse response, String responseText) throws JSONException {
        // Fields parsed on success go into this separate object, which is stored as the login
        // state's loginResponse; the passed response only receives code and msg.
        UserInfo.LoginResponse result = new UserInfo.LoginResponse();
        JSONObject jsonObject = new JSONObject(responseText);
        String code = JsonUtil.optStringOr(jsonObject, "code", "");
        String msg = JsonUtil.optStringOr(jsonObject, "msg", "");
        response.code = code;
        response.msg = msg;
        final JSONObject data = JsonUtil.optJsonObject("data", jsonObject);
        switch (code) {
            // P00950 clears the stored SMS code and keeps the data object in LoginStorage under
            // the code.
            case "P00950": {
                LoginState.SingletonHolder.INSTANCE.smsCode = "";
                LoginStorage.save(code, data);
                break;
            }

            case "A00000": {//登录成功
                // Reads the cookie_qencry, userinfo and guidResult objects from data; the guide
                // fields are filled only when guidResult exists.
                final JSONObject cookieQencrypt = JsonUtil.optJsonObject("cookie_qencry", data);
                final JSONObject userInfo = JsonUtil.optJsonObject("userinfo", data);
                final JSONObject guid = JsonUtil.optJsonObject("guidResult", data);
                result.setUserId(JsonUtil.optStringOr(userInfo, "uid", ""));
                result.cookie_qencry = JsonUtil.optStringOr(cookieQencrypt, "value", "");
                result.uname = JsonUtil.optStringOr(userInfo, "nickname", "");
                result.phone = JsonUtil.optStringOr(userInfo, "phoneno", "");
                if (guid != null) {
                    result.privilege_content = JsonUtil.optStringOr(guid, "privilege_content", "");
                    result.choose_content = JsonUtil.optStringOr(guid, "choose_content", "");
                    result.accept_notice = JsonUtil.optStringOr(guid, "accept_notice", "");
                    result.bind_type = JsonUtil.optStringOr(guid, "bind_type", "");
                }

                // Clears the email-login token, phone and area code that codes such as P00801
                // store.
                LoginState.SingletonHolder.INSTANCE.setEmailLogin(null, true);
                LoginState.SingletonHolder.INSTANCE.phone = null;
                LoginState.SingletonHolder.INSTANCE.areaCode = null;
                LoginState.SingletonHolder.INSTANCE.loginResponse = result;
                break;
            }
            case "P00960": {
                LoginStorage.save(code, data);
                break;
            }
            // P00807 stores the data token as the session's prior access token; a missing data
            // object leaves that token untouched.
            case "P00807": {
                if (data != null) {
                    final String token = JsonUtil.optStringOr(data, "token", "");
                    PassportSession.Holder.INSTANCE.loginPriorAccessToken = token;
                }
                break;
            }
            // P00801 and P00803 store the data token through setEmailLogin, alongside the phone
            // and area code or the email.
            case "P00801": {
                if (data != null) {
                    LoginState.SingletonHolder.INSTANCE.setEmailLogin(JsonUtil.optStringOr(data, "token", ""), true);
                    LoginState.SingletonHolder.INSTANCE.phone = JsonUtil.optStringOr(data, "phone", "");
                    LoginState.SingletonHolder.INSTANCE.areaCode = JsonUtil.optStringOr(data, "area_code", "");
                }
                break;
            }
            case "P00803": {
                if (data != null) {
                    LoginState.SingletonHolder.INSTANCE.setEmailLogin(JsonUtil.optStringOr(data, "token", ""), true);
                    LoginState.SingletonHolder.INSTANCE.email = JsonUtil.optStringOr(data, "email", "");
                }
                break;
            }
            // P01118 keeps the data token in the login state's password field.
            case "P01118": {
                if (data != null) {
                    LoginState.SingletonHolder.INSTANCE.password = JsonUtil.optStringOr(data, "token", "");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFailed(Object data) {
        // getThirdpartyLoginCallback throws NullPointerException when no listener is set, so a
        // listener must be set before the request runs.
        webView.getThirdpartyLoginCallback().onLoginError("", "");
        ErrorReporter.reportFailure(data, "ThirdpartyWebView", url);
    }
}
