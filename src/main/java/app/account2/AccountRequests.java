/*
 * Static helpers for passport account checks. Each method builds an HttpRequest2 from the passport
 * HTTP API and attaches an anonymous ResultCallback that turns the server reply into calls on the
 * caller's callback. It then hands the request to the storage object, cast to PassportHttpProxy,
 * which runs it. Most handlers read the JSON "code" field and treat "A00000" as success. Several
 * handlers also record the code and message in the LoginStatState or VerifyState singletons before
 * answering, and checkAccountStatus can write the response data into LoginStorage. Results come
 * back only through callbacks; no method returns a value.
 */
package app.account2;

import androidx.annotation.NonNull;

import com.iqiyi.psdk.base.iface.BaseHttpApi;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.auth.JsonUtil;
import report.ErrorReporter;
import app.model7.LoginStorage;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import device.HttpRequest2;
import device.ResultCallback;
import passport.account2.AuthCallback;
import passport.account2.RegionCallback;
import passport.parser.AreaCodeParser;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.trace.VerifyState;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import java.util.Map;

public final class AccountRequests {
    /**
     * When no user is logged in, onFailed2 fires at once and no request is sent. Otherwise
     * onSuccess fires only for code A00000 with data.userinfo.userReachable equal to 1, and a
     * value of 0 gives onFailure(code, "0").
     */
    public static void checkUserReachable(@NonNull final AuthCallback callback) {
        if (!PassportManager.isLoggedIn()) {
            callback.onFailed2();
            return;
        }

        HttpRequest2 request = PassportManager.getHttpApi().authTask(PBUtil.getCookieQencry(), "show_user_reach");
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object e) {
                callback.onFailed2();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null body is reported with onFailed2, the same call a transport error gets.
                if (jsonObject == null) {
                    callback.onFailed2();
                    return;
                }

                String code = jsonObject.optString("code");
                if ("A00000".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");

                    if (data != null) {
                        JSONObject userInfo = data.optJSONObject("userinfo");
                        // If data exists but userinfo is absent, or userReachable is neither 0 nor
                        // 1 (for example 2), the return below runs and no callback method is
                        // called.
                        if (userInfo != null && userInfo.optInt("userReachable") == 1) {
                            callback.onSuccess();
                            return;
                        } else if (userInfo != null && userInfo.optInt("userReachable") == 0) {
                            callback.onFailure(code, "0");
                        }
                        return;
                    }
                }

                // This is reached for any code other than A00000, and for A00000 without a data
                // object. optString gives "" when msg is missing.
                callback.onFailure(code, jsonObject.optString("msg"));
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Before the request is built, the check_account stage is stored in VerifyState and the
     * verify-begin statistic is sent. param is passed through unchanged; only str may be
     * encrypted.
     */
    public static void checkAccount2(final String param, final String str, final ResultCallback<Boolean> callback) {
        VerifyState.INSTANCE.setVerifyInfo("psms", "check_account.action");

        LoginStatistics.sendVerifyBegin();
        // The account is sent RSA-encrypted only when the preference switch is "1".
        boolean useRsa = "1".equals(ScrollBridgeUtil.getStringConfig("pas_check_account_use_rsa", "", "com.iqiyi.passportsdk.SharedPreferences"));
        String newPasswd = useRsa ? ParamsEncrypt.rsaEncrypt(str) : str;
        // The last argument tells the server whether str was encrypted, so it must follow the same
        // useRsa value as the line above.
        HttpRequest2 request = PassportManager.getApi(BaseHttpApi.class).checkAccount(param, newPasswd, "1", 1, useRsa ? 1 : 0);
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object e) {
                // A transport failure is reported under the check_account.action tag before the
                // caller hears of it. On this path a null callback is tolerated.
                ErrorReporter.reportFailure(e, "", "check_account.action");
                if (callback != null) {
                    callback.onFailed(e);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                String code = JsonUtil.optStringOr(result, "code", "");
                String errReason = JsonUtil.optStringOr(result, "msg", "");
                VerifyState verifyState = VerifyState.INSTANCE;
                // The code and message are written to both singletons for every parsed reply,
                // success or not, so later statistics see the latest result.
                verifyState.errCode = code;
                verifyState.errInfo = errReason;
                LoginStatState.INSTANCE.recordResult(code, errReason, "check_account.action");

                if ("A00000".equals(code)) {
                    LoginStatistics.sendVerifySuccess("");
                    // A missing data field counts as true. The msg value "A00302" also forces
                    // true: code A00000, data false and msg A00302 give onSuccess(true).
                    boolean isSecurePhone = JsonUtil.optBooleanOr(result, "data", true);
                    if ("A00302".equals(errReason)) {
                        isSecurePhone = true;
                    }
                    callback.onSuccess(isSecurePhone);
                } else if ("P00159".equals(code)) {
                    callback.onFailed("P00159");
                    LoginStatistics.sendVerifySuccess("");
                } else if ("P02040".equals(code)) {
                    // A shrunk call stood here: the P02040 data, account and param went to a store
                    // that the tree does not hold.
                    callback.onFailed(code);
                    LoginStatistics.sendVerifySuccess("");
                } else {
                    callback.onFailed(errReason);
                    LoginStatistics.sendVerifyFailed(code, errReason);
                }
            }
        };

        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * i is sent as a string. The callback is raw, so a success delivers the authcookie String,
     * while some failures deliver the whole JSONObject or a message string. A transport failure
     * gives onFailed("").
     */
    public static void loginWithAuthToken(int i, String str, String str2, String str3, ResultCallback callback) {
        HttpRequest2 request = PassportManager.getHttpApi().authTokenLogin(str, str2, i+"", str3, "1");
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object e) {
                if (callback != null) {
                    callback.onFailed("");
                }
            }

            @Override
            public void onSuccess(JSONObject jSONObject) {
                String authcookie;
                String code = JsonUtil.optStringOr(jSONObject, "code", "");
                JSONObject data = JsonUtil.optJsonObject("data", jSONObject);
                String msg = JsonUtil.optStringOr(jSONObject, "msg", "");
                LoginStatState.INSTANCE.recordResult(code, msg, "auth_token_login.action");
                authcookie = JsonUtil.optStringOr(data, "authcookie", "");
                // Success needs both code A00000 and a valid authcookie. A00000 with an invalid
                // cookie is not in the list below, so it ends in onFailed(msg).
                if ("A00000".equals(code) && !PassportUtils.isInvalidString(authcookie) && callback != null) {
                    callback.onSuccess(authcookie);
                } else if (!"P00951".equals(code) && !"P00801".equals(code) && !"P00807".equals(code) && !"P00182".equals(code) && !"P00223".equals(code) && !"P01120".equals(code) && !"P00180".equals(code)) {
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                } else if (!PassportUtils.isInvalidString(msg) && callback != null) {
                    // These codes hand the whole response to the caller.
                    callback.onFailed(jSONObject);
                } else if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        };

        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * str2 is RSA-encrypted for the request, and str is sent as is; both are used again in the
     * clear to build the masked phone. A transport failure and a null body both produce onSuccess,
     * so errors let the caller continue.
     */
    public static void checkAccountStatus(String str, final String str2, final AuthCallback callback, String str3) {
        String rsa = ParamsEncrypt.rsaEncrypt(str2);
        HttpRequest2 httpRequest = PassportManager.getHttpApi().checkAccSecConStatus(str, rsa, "0", "1", PassportUtils.getQiyiId(), str3);
        httpRequest.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object e) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataObj;
                if (response == null) {
                    callback.onSuccess();
                    return;
                }

                String code = JsonUtil.optStringOr(response, "code", "");
                String msg = JsonUtil.optStringOr(response, "msg", "");
                LoginStatState.INSTANCE.recordResult(code, msg, "account_status.action");
                dataObj = JsonUtil.optJsonObject("data", response);

                // P01120 is reported right away, without saving anything.
                if ("P01120".equals(code)) {
                    callback.onFailure(code, msg);
                } else {
                    // Only P00950 with a non-empty uid_enc in data is reported as a failure. Every
                    // other code, including P00950 without uid_enc, ends in onSuccess.
                    if ("P00950".equals(code) && dataObj != null
                            && !PassportUtils.isInvalidString(JsonUtil.optStringOr(dataObj, "uid_enc", ""))) {
                        if (PassportUtils.isInvalidString(
                                JsonUtil.optStringOr(dataObj, "phone", ""))) {
                            // The masked phone is added before the save, so the stored data
                            // carries it. For example, with code P00950, data {uid_enc: "u"} and
                            // no phone, phone becomes formatPhoneMasked(str, str2, "****").
                            JsonUtil.putSafely("phone",
                                    PassportUtils.formatPhoneMasked(str, str2, "****"), dataObj);
                        }
                        LoginStorage.save(code, dataObj);
                        callback.onFailure(code, msg);
                        return;
                    }
                    callback.onSuccess();
                }
            }
        };

        ((PassportHttpProxy) PassportManager.getStorage()).request(httpRequest);
    }

    /**
     * A null callback returns before any request is made. An invalid str or a logged-out user
     * gives onFail(null) without a request.
     */
    public static void requestScanToken(String str, final Callback callback) {
        if (callback == null) {
            return;
        }
        if (PassportUtils.isInvalidString(str) || !PassportManager.isLoggedIn()) {
            callback.onFail(null);
            return;
        }
        HttpRequest2 request = PassportManager.getHttpApi().chargeScanTokenType(str);
        request.retryCount = 2000;
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onFailed(Object e) {
                callback.onFail(e);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A null body calls neither callback method.
                if (response != null) {
                    String code = JsonUtil.optStringOr(response, "code", "");
                    JSONObject dataObj = JsonUtil.optJsonObject("data", response);
                    if ("A00000".equals(code) && dataObj != null) {
                        // The caller gets the data first; the scan_image_stop pingback follows
                        // only when data.camera is 1.
                        callback.onSuccess(dataObj);
                        if (JsonUtil.optIntOr(dataObj, "camera", 0) == 1) {
                            LoginStatistics.sendSmsQualityPingback("scan_image_stop", dataObj.toString());
                        }
                        return;
                    }
                    // Reached for any code other than A00000, or when data is missing.
                    callback.onFail(null);
                }
            }
        };

        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void fetchAreaCode(final int responseType, final RegionCallback callback) {
        HttpRequest2 httpRequest = PassportManager.getHttpApi().getAreaCode(1, 1, responseType);
        // AreaCodeParser turns the body into a Map before the callback sees it, which is why this
        // ResultCallback is typed on Map. responseType is passed to the API unchanged.
        httpRequest.parser = new AreaCodeParser(false);
        httpRequest.callback = new ResultCallback<Map>() {
            @Override
            public void onFailed(Object e) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Map map) {
                // A null map is treated the same as a transport failure and gives onError.
                if (map != null) {
                    callback.onRegions(map);
                } else {
                    callback.onError();
                }
            }
        };

        ((PassportHttpProxy) PassportManager.getStorage()).request(httpRequest);
    }
}
