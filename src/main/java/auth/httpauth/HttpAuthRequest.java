/*
 * Sends two passport HTTP requests through the shared PassportHttpProxy storage. generateOpt asks
 * the server for an opt_key, sending the encrypted cookie only for a logged-in user. optLogin
 * trades such a key for a login response and, when the code is "A00000", passes the returned
 * cookie to PassportLoginManager.requestUserInfo, which then reports to the AuthCallback. Each
 * method builds an HttpRequest2 from HttpAuthApi and attaches its parser and callback before
 * handing the request to storage.
 */
package auth.httpauth;

import android.text.TextUtils;

import app.common.Logger2;

import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatState;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.account.PassportHttpProxy;
import app.login5.PassportLoginManager;

import callback.StringCallback;

import com.iqiyi.passportsdk.zalvofen.api.HttpAuthApi;
import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.share.helper.IdlLibVerifier;

import device.HttpRequest2;
import device.ResultCallback;

import org.json.JSONObject;

import passport.account2.AuthCallback;
import passport.parser.LoginResponseParser;

public final class HttpAuthRequest {

    /**
     * The callback gets the non-empty opt_key from an "A00000" response through onFailure(String)
     * (StringCallback's string slot, as its implementers read it). A different code, missing data,
     * an empty key or a transport error all end in onSuccess() with no details.
     */
    public static void generateOpt(final int type, final StringCallback callback) {
        // Guests send an empty cookie, so generate_opt always gets a non-null value.
        String cookie = "";
        if (PassportManager.isLoggedIn()) {
            cookie = PBUtil.getCookieQencry();
        }
        HttpRequest2 request = PassportManager.getApi(HttpAuthApi.class)
                .generate_opt(cookie, type);
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Logger2.log("HttpAuthRequest", "generate_opt result is : " + result);
                // Only the code "A00000" with a non-empty data.opt_key reaches onFailure; every
                // other outcome falls through to onSuccess.
                if ("A00000".equals(result.optString("code"))) {
                    JSONObject data = result.optJSONObject("data");
                    if (data != null) {
                        String optKey = data.optString("opt_key");
                        if (!TextUtils.isEmpty(optKey)) {
                            callback.onFailure(optKey);
                            return;
                        }
                    }
                    // Reached when the code matches but data is missing or opt_key is empty.
                    callback.onSuccess();
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(Object error) {
                // A transport error looks the same to the caller as a response without a key.
                callback.onSuccess();
            }
        };
        PassportHttpProxy storage = (PassportHttpProxy) PassportManager.getStorage();
        storage.request(request);
    }

    public static void optLogin(boolean isLaunchUserInfo, String opt_key, String intent, AuthCallback callback) {
        IdlLibVerifier.setPendingLoginIntent(intent);
        // The value sent is the app's version name; when PassportUtils rejects it, an empty string
        // is sent instead.
        String packageName = PackageUtils.getVersionName(PassportManager.getAppContext());
        HttpAuthApi api = PassportManager.getApi(HttpAuthApi.class);
        if (PassportUtils.isInvalidString(packageName)) {
            packageName = "";
        }

        HttpRequest2<UserInfo.LoginResponse> request = api.opt_login(opt_key, "userinfo", packageName, "1");
        // The parser turns the raw response into a LoginResponse before onSuccess receives it.
        request.parser = new LoginResponseParser(3);
        request.callback = new ResultCallback<UserInfo.LoginResponse>() {
            @Override
            public void onSuccess(UserInfo.LoginResponse loginResponse) {
                if (loginResponse != null) {
                    // Every non-null response is recorded under "opt_login.action", whether or not
                    // it succeeded.
                    LoginStatState.INSTANCE.recordResult(loginResponse.code, loginResponse.msg, "opt_login.action");
                    if ("A00000".equals(loginResponse.code)) {

                        String cookie_qencry = loginResponse.cookie_qencry;
                        PassportLoginManager passportLoginManager = PassportLoginManager.getInstance();
                        // Login is not finished here: the cookie from this response is used to
                        // fetch user info, and requestUserInfo reports the final result to
                        // callback.
                        passportLoginManager.requestUserInfo(isLaunchUserInfo, cookie_qencry, false, false, callback);
                    } else {
                        callback.onFailure(loginResponse.code, loginResponse.msg);
                    }

                } else {
                    // A response the parser could not produce arrives as null and is reported with
                    // a null code and message.
                    callback.onFailure(null, null);
                }
            }

            @Override
            public void onFailed(Object error) {
                Logger2.log("HttpAuthRequest", "optLogin onFailed");
                // Transport failures go to onFailed2, kept apart from onFailure, which carries
                // server codes.
                if (callback != null) {
                    callback.onFailed2();
                }
            }
        };
        PassportHttpProxy storage = (PassportHttpProxy) PassportManager.getStorage();
        storage.request(request);
    }

}
