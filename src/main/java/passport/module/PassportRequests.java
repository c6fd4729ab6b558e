/*
 * Static request helpers for passport endpoints. Each builds an HttpRequest2 from the IPassportApi
 * given by PassportApiProvider, attaches an optional parser and a callback, and dispatches it
 * through PassportManager's storage cast to PassportHttpProxy. The inline callbacks read the
 * response's code field, treat A00000 as success and map other codes and transport failures to the
 * caller's callback type. Phone numbers are RSA-encrypted through ParamsEncrypt before sending.
 * The verify-center calls read their session and verify tokens from the AccountManager singleton.
 */
package passport.module;

import android.os.Build;

import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.auth.JsonUtil;
import app.chat.ui2.AuthCodeCallback;
import app.check.AccountInfo2;
import app.check.CheckEnvResult;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.model7.LoginStorage;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.viewhistory.LoginQrCallback;

import com.iqiyi.passportsdk.iface.IPassportApi;

import callbacks.CallbackBridge;
import callbacks.LoginResultListener;

import device.HttpRequest2;
import device.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import passport.account2.AuthCallback;
import passport.account2.GenericCallback;
import passport.account2.AccountManager;
import passport.parser.BindInfoParser;
import passport.parser.SecureLevelParser;
import passport.parser.VerifyCenterInitParser;


public final class PassportRequests {

    /**
     * Checks the device environment; on failure the check is retried once.
     */
    public static void checkEnvironment(int denyType, String smsCode, String rawPhone, final String token, final ResultCallback<CheckEnvResult> callback) {
        IPassportApi api = PassportApiProvider.getPassportApi();
        String phoneCookie = PBUtil.getCookieQencry();
        String encryptedPhone = ParamsEncrypt.rsaEncrypt(rawPhone);
        // This endpoint takes the timestamp in seconds, e.g. 12345678 ms becomes 12345, while the
        // verify-center calls below send milliseconds.
        long timestamp = System.currentTimeMillis() / 1000L;
        String qiyiId = PassportUtils.getQiyiId();
        HttpRequest2 request = api.checkEnvironment(phoneCookie, "1.1", encryptedPhone, smsCode, 1, token, timestamp, denyType, "929", qiyiId);
        // The parser yields the object that onSuccess casts to CheckEnvResult.
        request.parser = new SecureLevelParser();
        request.callback = new ResultCallback() {
            @Override
            public final void onFailed(Object errorInfo) {
                // The retry rebuilds cookie, encrypted phone and timestamp, so the second attempt
                // carries fresh values, and it calls the retry endpoint.
                IPassportApi api = PassportApiProvider.getPassportApi();
                String phoneCookie = PBUtil.getCookieQencry();
                String encryptedPhone = ParamsEncrypt.rsaEncrypt(rawPhone);
                long timestamp = System.currentTimeMillis() / 1000L;
                String qiyiId = PassportUtils.getQiyiId();
                HttpRequest2 request = api.checkEnvironmentRetry(phoneCookie, "1.1", encryptedPhone, smsCode, 1, token, timestamp, denyType, "929", qiyiId);
                request.parser = new SecureLevelParser();
                // The caller's callback is attached directly, so a second failure reaches it
                // without another retry: at most one retry happens.
                request.callback = callback;
                ((PassportHttpProxy) PassportManager.getStorage()).request(request);
            }

            @Override
            public final void onSuccess(Object data) {
                CheckEnvResult result = (CheckEnvResult) data;
                callback.onSuccess(result);
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Checks the status of an upstream SMS.
     */
    public static void checkUpSmsStatus(String phone, String content, String serviceNumber, String token, ResultCallback callback) {
        HttpRequest2 request = PassportApiProvider.getPassportApi().checkUpSmsStatus(phone, content, serviceNumber, "1", token);
        // Both up-SMS status checks use a timeout of 3000 and hand the response to
        // AuthCodeCallback, which stands between the server and the caller's callback.
        request.timeout = 3000;
        request.callback = new AuthCodeCallback(callback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * The upstream-SMS check poll of the verify pages: the same check_up_sms_status request, with
     * the page's request (vcode) type and the up-SMS token, without message content or service
     * number. The endpoint takes no area code, so areaCode is not sent.
     */
    public static void checkUpSmsStatus2(String requestType, String phone, String areaCode, String upToken, ResultCallback callback) {
        // Content and service number go as empty strings, and the request-type slot carries the
        // page's type instead of the fixed "1" used by checkUpSmsStatus.
        HttpRequest2 request = PassportApiProvider.getPassportApi().checkUpSmsStatus(phone, "", "", requestType, upToken);
        request.timeout = 3000;
        request.callback = new AuthCodeCallback(callback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Initializes the verify center with the encrypted phone number and area code.
     */
    public static void verifyCenterInit(String phone, String areaCode, final ResultCallback<AccountInfo2> callback) {
        JSONObject params = new JSONObject();
        // If building the JSON fails, the body stays empty and the request is still sent rather
        // than dropped.
        String requestBody = "";
        try {
            params.put("cellphoneNumber", ParamsEncrypt.rsaEncrypt(phone));
            params.put("areaCode", areaCode);
            requestBody = params.toString();
        } catch (JSONException e) {
            Logger2.d("verifyCenterInit:%s", e.getMessage());
        }

        IPassportApi api = PassportApiProvider.getPassportApi();
        long timestamp = System.currentTimeMillis();
        String qiyiId = PassportUtils.getQiyiId();
        // The session token is read from the shared AccountManager at call time, so whatever token
        // it holds then is sent.
        AccountManager accountManager = AccountManager.getInstance();
        String appVersion = PackageUtils.getVersionName(PassportManager.getAppContext());

        HttpRequest2 request = api.verifyCenterInit(timestamp, requestBody, qiyiId, "929", "android_native",
                accountManager.sessionToken, appVersion);
        // The parser's result goes straight to the caller's callback, which is typed for
        // AccountInfo2.
        request.parser = new VerifyCenterInitParser();
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * 验证中心发送邮箱验证码
     */
    public static void verifyCenterSendEmailCode(final String verifyToken, String email, final AuthCallback callback) {
        IPassportApi api = PassportApiProvider.getPassportApi();
        long timestamp = System.currentTimeMillis();
        String qiyiId = PassportUtils.getQiyiId();
        String appVersion = PackageUtils.getVersionName(PassportManager.getAppContext());
        HttpRequest2 request = api.verifyCenterSendEmailCode(timestamp, qiyiId, "929", verifyToken, email, appVersion, "android_native");

        // The User-Agent header is built from Build fields: release 14, manufacturer M, product P
        // and model X give "Android14-M-P(X)". The header map travels as the request payload.
        Map<String, String> headers = new HashMap<String, String>();
        int androidSdkInt = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER + "-" + Build.PRODUCT;
        String userAgent = "Android" + release + "-" + manufacturer + "(" + Build.MODEL + ")";
        headers.put("User-Agent", userAgent);
        request.payload = headers;
        request.callback = new ResultCallback() {
            @Override
            public final void onFailed(Object error) {
                // A transport failure maps to onFailed2, and a parsed response with any code other
                // than A00000 maps to onFailure with the server's code and msg.
                callback.onFailed2();
            }

            @Override
            public final void onSuccess(Object data) {
                JSONObject response = (JSONObject) data;
                // optString yields "" for a missing code, which falls through to onFailure.
                String responseCode = response.optString("code");
                if ("A00000".equals(responseCode)) {
                    callback.onSuccess();
                } else {
                    String responseMsg = response.optString("msg");
                    callback.onFailure(responseCode, responseMsg);
                }
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * 验证中心发送短信验证码
     */
    public static void verifyCenterSendSmsV2(String phone, String verifyToken, String authToken, String areaCode,
                                             final LoginResultListener callback) {
        // Holds the JSON text of the encrypted phone and area code, sent as the last request
        // argument; it stays empty if building fails.
        String phoneNumber = "";
        try {
            JSONObject params = new JSONObject();
            params.put("cellphoneNumber", ParamsEncrypt.rsaEncrypt(phone));
            params.put("areaCode", areaCode);
            phoneNumber = params.toString();
        } catch (JSONException e) {
            Logger2.d("verifyCenterSendSmsV2:%s", e.getMessage());
        }

        IPassportApi api = PassportApiProvider.getPassportApi();
        long timestamp = System.currentTimeMillis();
        String qiyiId = PassportUtils.getQiyiId();
        String appVersion = PackageUtils.getVersionName(PassportManager.getAppContext());

        HttpRequest2 request = api.verifyCenterSendSmsV2(timestamp, qiyiId, "929", verifyToken, authToken, appVersion, "android_native", phoneNumber);
        request.callback = new ResultCallback() {
            @Override
            public final void onFailed(Object error) {
                // A transport failure is reported as a cancel, not as an error with a code.
                callback.onCancel();
            }

            @Override
            public final void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                String code = json.optString("code");
                String message = JsonUtil.optStringOr(json, "msg", "");
                if ("A00000".equals(code)) {
                    callback.onSuccess();
                    return;
                }
                // Code B00023 with a non-empty secondToken stores that token through
                // AccountManager.setSessionToken and passes the server message to onMessage
                // instead of failing.
                if ("B00023".equals(code)) {
                    JSONObject jsonData = json.optJSONObject("data");
                    if (jsonData != null && jsonData.has("secondToken")) {
                        String sessionToken = jsonData.optString("secondToken");
                        if (!PassportUtils.isInvalidString(sessionToken)) {
                            AccountManager.getInstance().setSessionToken(sessionToken);
                            callback.onMessage(message);
                            return;
                        }
                    }
                }
                // Any other code, and B00023 without a usable secondToken, ends here with its code
                // and message.
                callback.onFailedWithCode(code, message);
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * 验证码中心 认证
     */
    public static void verifyCenterVerify(String verificationCode, final AuthCallback callback) {
        IPassportApi api = PassportApiProvider.getPassportApi();
        long timestamp = System.currentTimeMillis();
        String qiyiId = PassportUtils.getQiyiId();
        String userId = PBUtil.getUserId4();
        AccountManager accountManager = AccountManager.getInstance();
        // Both tokens come from AccountManager as it stands at call time; nothing in this method
        // sets them.
        String sessionToken = accountManager.sessionToken;
        String verifyToken = accountManager.verifyToken;
        String appVersion = PackageUtils.getVersionName(PassportManager.getAppContext());
        HttpRequest2 request = api.verifyCenterVerify(timestamp, qiyiId, userId, verificationCode, "929", "android_native",
                sessionToken, verifyToken, appVersion);
        request.callback = new ResultCallback() {
            @Override
            public final void onFailed(Object error) {
                callback.onFailed2();
            }

            @Override
            public final void onSuccess(Object data) {
                JSONObject response = (JSONObject) data;
                String responseCode = response.optString("code");
                if ("A00000".equals(responseCode)) {
                    callback.onSuccess();
                } else {
                    String responseMsg = response.optString("msg");
                    callback.onFailure(responseCode, responseMsg);
                }
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Requests a QR login token and passes the result to the callback.
     */
    public static void qrGenLoginToken2(final String qrLogin, String phone, String profile, final ResultCallback<String> callback) {
        // Adapts the GenericCallback results that arrive through LoginQrCallback to the caller's
        // ResultCallback. A server failure passes the message, a network error passes null and
        // success passes the authcookie.
        final GenericCallback<String> wrappedCallback = new GenericCallback<String>() {
            @Override
            public final void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailed(errorMessage);
                }
            }

            @Override
            public final void onNetworkError() {
                callback.onFailed(null);
            }

            @Override
            public final void onSuccess(String authcookie) {
                if (callback != null) {
                    callback.onSuccess(authcookie);
                }
            }
        };

        // An invalid phone is sent as an empty string.
        String normalizedPhone = PassportUtils.isInvalidString(phone) ? "" : phone;
        IPassportApi api = PassportApiProvider.getPassportApi();
        HttpRequest2 request = api.qrGenLoginToken(qrLogin, normalizedPhone, profile);
        request.callback = new LoginQrCallback(wrappedCallback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Fetches the account bind info.
     */
    public static void getBindInfo2(ResultCallback callback) {
        String authcookie = PBUtil.getCookieQencry();
        IPassportApi api = PassportApiProvider.getPassportApi();
        HttpRequest2 request = api.getBindInfo(authcookie);
        // BindInfoParser parses the response before the caller's callback receives it.
        request.parser = new BindInfoParser();
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Fetches the upstream SMS info for the given action.
     */
    public static void getUpSmsInfo2(int action, String phone, String profile, String visitParams, ResultCallback<JSONObject> callback) {
        PrefetchSession phoneInfo = PrefetchSession.InstanceHolder.instance;
        // The prefetched number, if there is one, is sent as the bind mobile; otherwise an empty
        // string is sent.
        String bindMobile = phoneInfo.hasPhoneNumber() ? phoneInfo.phoneNumber : "";
        // The auth cookie is withheld when switch-login is enabled, except for action 44, and also
        // for action 43 whenever visitParams is valid. For example, switch-login off, action 43
        // and visitParams "v" give an empty cookie, while switch-login on and action 44 send the
        // cookie.
        String authcookie = (SwitchLoginHelper.enabled && action != 44) ? "" : PBUtil.getCookieQencry();

        if (!PassportUtils.isInvalidString(visitParams) && action == 43) {
            authcookie = "";
        }

        String encryptedPhone = ParamsEncrypt.rsaEncrypt(phone);
        IPassportApi api = PassportApiProvider.getPassportApi();
        // The action is sent as its decimal string, e.g. 43 becomes "43".
        HttpRequest2 request = api.getUpSmsInfo("" + action, encryptedPhone, profile, "1", bindMobile, authcookie, visitParams);
        request.timeout = 1;
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Checks whether the QR token has been used to log in; on success the authcookie is returned.
     */
    public static void qrIsTokenLogin2(String loginToken, final GenericCallback<String> callback) {
        IPassportApi api = PassportApiProvider.getPassportApi();
        HttpRequest2 request = api.qrIsTokenLogin(loginToken);
        request.callback = new ResultCallback() {
            @Override
            public final void onFailed(Object errorInfo) {
                // A transport failure is logged and reported as a network error.
                Logger2.log("PassportApi", String.valueOf(errorInfo));
                callback.onNetworkError();
            }

            @Override
            public final void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                Logger2.log("PassportApi", "isQrTokenLogin " + json);
                String code = JsonUtil.optStringOr(json, "code", "");
                String msg = JsonUtil.optStringOr(json, "msg", "");
                // Every parsed response is recorded under is_token_login.action before the success
                // check.
                LoginStatState.INSTANCE.recordResult(code, msg, "is_token_login.action");
                if ("A00000".equals(code)) {
                    LoginStatistics.sendVerifySuccess("");
                    JSONObject jsonData = JsonUtil.optJsonObject("data", json);
                    // A missing data object or authcookie gives an empty authcookie, which is
                    // still delivered as success.
                    String authcookie = JsonUtil.optStringOr(jsonData, "authcookie", "");
                    if (callback != null) {
                        callback.onSuccess(authcookie);
                    }
                } else if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Logs in with a switch token.
     */
    public static void loginBySwitchToken2(String loginToken, final GenericCallback<String> callback) {
        IPassportApi passportApiService = PassportApiProvider.getPassportApi();
        // The stored session token is sent together with the switch token.
        String sessionToken = PassportUtil.getStoredSessionToken();

        HttpRequest2 request = passportApiService.loginBySwitchToken(loginToken, sessionToken);
        request.callback = new ResultCallback() {
            @Override
            public final void onFailed(Object errorInfo) {
                // Null error info is recorded as networkError, any other error as its class name,
                // both under code NET001.
                String errorReason = errorInfo == null ? "networkError" : PassportUtils.getClassName(errorInfo);
                LoginStatState.INSTANCE.recordResult("NET001", errorReason, "dol.action");
                callback.onNetworkError();
            }

            @Override
            public final void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                Logger2.log("PassportApi", " loginBySwitchToken result is : " + json);
                String code = JsonUtil.optStringOr(json, "code", "");
                String msg = JsonUtil.optStringOr(json, "msg", "");
                LoginStatState.INSTANCE.recordResult(code, msg, "dol.action");
                if ("A00000".equals(code)) {
                    JSONObject responseData = JsonUtil.optJsonObject("data", json);
                    String authcookie = JsonUtil.optStringOr(responseData, "authcookie", "");
                    callback.onSuccess(authcookie);
                } else {
                    // For P00950 and P00960, the response's data object is saved in LoginStorage
                    // before the failure is reported.
                    if ("P00950".equals(code) || "P00960".equals(code)) {
                        LoginStorage.save(code, JsonUtil.optJsonObject("data", json));
                    }
                    callback.onFailure(code, msg);
                }
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Sends a verification email.
     */
    public static void sendVerifyEmail2(String authAction, final ResultCallback callback) {
        // A logged-out user sends an empty auth cookie.
        String authcookie = PassportManager.isLoggedIn() ? PBUtil.getCookieQencry() : "";
        IPassportApi api = PassportApiProvider.getPassportApi();
        HttpRequest2 request = api.sendVerifyEmail(16, authcookie, authAction);
        // CallbackBridge sits between the raw response and the caller's callback.
        request.callback = new CallbackBridge(callback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }
}
