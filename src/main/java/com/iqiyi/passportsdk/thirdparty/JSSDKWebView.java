/*
 * Extends the passport WebView with a JSON message bridge to the page. Page script calls invoke on
 * the object exposed as IqiyiJsBridge, and the message is posted to the UI thread and dispatched
 * by its type. Depending on the type, the view closes the hosting activity with a result, sets its
 * title, sends initial user and device data, syncs an auth cookie, or forwards an account switch.
 * Replies go back through callJsMethod, which calls window.iqiyi.invoke with a JSON envelope. A
 * Context implementing SwitchAccountListener or WebViewCallback is picked up at construction,
 * while uiCallback must be set from outside and hold a PWebViewActivity.ActivityUiCallback.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;

import app.executor.SdkUtils;
import com.iqiyi.passportsdk.model.UserInfo;

import cupid.union.CupidUnionUtils;

import device.HttpRequest2;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

/**
 * 跟前端定制出一套jsbridg
 */
@Keep
public class JSSDKWebView extends EzWebView {
    public static final String TAG = "JSSDKWebView-->";
    /**
     * H5请求的处理
     */
    public final static String JSBRIDGE_SET_TITLE = "JSBRIDGE_SET_TITLE";
    public final static String JSBRIDGE_CLOSE_PAGE = "JSBRIDGE_CLOSE_PAGE";
    public final static String JSBRIDGE_INIT_PAGE = "JSBRIDGE_INIT_PAGE";
    public final static String JSBRIDGE_SYNC_USER = "JSBRIDGE_SYNC_USER";
    public final static String JSBRIDGE_ACCOUNT_MANAGER = "JSBRIDGE_ACCOUNT_MANAGER";

    /**
     * Cast to PWebViewActivity.ActivityUiCallback when used, so any other implementation fails
     * with ClassCastException on close or title messages. While it is null, those messages are
     * ignored.
     */
    public UiCallback uiCallback;
    private WebViewCallback webviewCallback;

    public JSSDKWebView(Context context) {
        super(context);
        addJsAndListener(context);
    }

    public JSSDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJsAndListener(context);
    }

    public JSSDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJsAndListener(context);
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJS() {
        // Only methods marked @JavascriptInterface on this object, here invoke, are callable from
        // page script under the name IqiyiJsBridge.
        addJavascriptInterface(new IqiyiJsBridge(), "IqiyiJsBridge");
    }

    public interface UiCallback {

    }

    private SwitchAccountListener mSwitchAccountListener;

    /**
     * Listeners come only from the constructor's Context; a Context implementing neither interface
     * leaves both null, and their messages are dropped.
     */
    private void addJsAndListener(Context context) {
        addJS();
        if (context instanceof SwitchAccountListener) {
            mSwitchAccountListener = (SwitchAccountListener) context;
        }
        if (context instanceof WebViewCallback) {
            webviewCallback = (WebViewCallback) context;
        }
    }

    @Keep
    public class IqiyiJsBridge {

        private IqiyiJsBridge() {

        }

        @JavascriptInterface
        public void invoke(String json) {
            // Bridge calls arrive on a WebView background thread, so the work is posted to the UI
            // thread, where the activity and evaluateJavascript must be used.
            post(() -> invokeJson(json));
        }
    }

    /**
     * Expects {"type": ..., "request": {...}}. Invalid JSON or an empty type is logged and
     * dropped, and unknown types do nothing. The title message reads title from the top level, not
     * from request.
     */
    private void invokeJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            Logger2.debug("json error : json = ", json);
            return;
        }

        String type = jsonObject.optString("type");
        if (PassportUtils.isInvalidString(type)) {
            Logger2.log(TAG, "type is empty");
            return;
        }
        Logger2.debug("json = ", json);
        JSONObject request = jsonObject.optJSONObject("request");
        switch (type) {
            // The whole message, not just request, is handed to the listener.
            case JSBRIDGE_ACCOUNT_MANAGER:
                updateAuthAndUserInfo(jsonObject);
                break;
            case JSBRIDGE_CLOSE_PAGE:
                if (uiCallback != null) {
                    PWebViewActivity activity = ((PWebViewActivity.ActivityUiCallback) uiCallback).activity;
                    Logger2.log("PWebViewActivity--->", "closePage request is : " + request);
                    // Only a result of RESULT_OK sets RESULT_OK with the login data and the launch
                    // intent's inspect_request_type, which defaults to 0. The activity finishes in
                    // every case, so any other result leaves the activity's default result,
                    // RESULT_CANCELED unless it was set elsewhere.
                    if ("RESULT_OK".equals(JsonUtil.optStringOr(request, "result", ""))) {
                        String token = JsonUtil.optStringOr(request, "token", "");
                        String authCode = JsonUtil.optStringOr(request, "authCode", "");
                        int serviceId = JsonUtil.optIntOr(request, "serviceId", 0);
                        String phoneNumber = JsonUtil.optStringOr(request, "cellphoneNumber", "");
                        String areaCode = JsonUtil.optStringOr(request, "area_code", "");
                        Intent intent = new Intent();
                        intent.putExtra("phoneNumber", phoneNumber);
                        intent.putExtra("areaCode", areaCode);
                        intent.putExtra("token", token);
                        intent.putExtra("authCode", authCode);
                        intent.putExtra("serviceId", serviceId);
                        intent.putExtra("inspect_request_type",
                                PassportUtils.getSafeIntExtra(0, "inspect_request_type", activity.getIntent()));
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    activity.finish();
                }
                break;
            case JSBRIDGE_INIT_PAGE:
                // The message type itself is passed as the reply type, so the page receives
                // JSBRIDGE_INIT_PAGE back.
                initPage(JSBRIDGE_INIT_PAGE);
                break;
            case JSBRIDGE_SYNC_USER:
                updateUserAuthCookie(request);
                break;
            case JSBRIDGE_SET_TITLE:
                if (uiCallback != null) {
                    String title = jsonObject.optString("title");
                    PWebViewActivity activity = ((PWebViewActivity.ActivityUiCallback) uiCallback).activity;
                    activity.titleView.setText(title);
                }
                break;
        }
    }

    private void updateAuthAndUserInfo(JSONObject jsonObject) {
        String t = String.valueOf(jsonObject);
        Logger2.log(TAG, t);
        if (mSwitchAccountListener != null) {
            mSwitchAccountListener.onSwitchAccount(jsonObject);
        }
    }

    public interface SwitchAccountListener {
        void onSwitchAccount(JSONObject jsonObject);
    }

    /**
     * Envelope shape: {"type": type, "response": {"result": result, "msg": msg, "data": data}}. A
     * null msg or data drops that key, because JSONObject.put with a null value removes the
     * mapping. Example: a msg of it's appears as it\'s after escaping. Must run on the UI thread,
     * and the script's return value is discarded.
     */
    public void callJsMethod(String type, int result, String msg, JSONObject data) {
        JSONObject target = new JSONObject();
        JSONObject res = new JSONObject();
        try {
            res.put("result", result);
            res.put("msg", msg);
            res.put("data", data);
            target.put("type", type);
            target.put("response", res);
        } catch (JSONException e) {
            Logger2.log(TAG, "callJsMethod error : " + e.getMessage());
            return;
        }
        // escape for embedding in a single-quoted JS string literal
        String escaped = target.toString().replace("\\", "\\\\").replace("'", "\\'");
        String js = "javascript:window.iqiyi.invoke('" + escaped + "')";
        Logger2.debug("callJsMethod : js = ", js);
        evaluateJavascript(js, null);
    }

    /**
     * The parameter is used only as the reply type. User fields go under P00001 to P00003 only
     * when logged in with a non-null login response, and device fields follow. A JSONException
     * stops the filling, but the params gathered so far are still sent with result 1.
     */
    public void initPage(String access_token) {
        JSONObject params = new JSONObject();
        JSONObject userJson = new JSONObject();
        try {
            if (PassportManager.isLoggedIn()) {
                UserInfo.LoginResponse response = PassportManager.getCurrentUser().getLoginResponse();
                if (response != null) {
                    userJson.put("uid", response.getUserId());
                    userJson.put("user_name", response.uname);
                    userJson.put("email", response.email);
                    userJson.put("nickname", response.uname);
                    userJson.put("pru", response.getUserId());
                    userJson.put("type", response.accountType);
                    userJson.put("pnickname", response.uname);
                    userJson.put("env", false);
                    userJson.put("icon", response.icon);
                    userJson.put("gender", response.gender);
                    userJson.put("isvip", PBUtil.isVipValid());
                    if (response.vip != null) {
                        userJson.put("viplevel", response.vip.level);
                    }
                    params.put("P00001", response.cookie_qencry);
                    params.put("P00002", userJson);
                    params.put("P00003", response.getUserId());
                }
            }
            params.put("agenttype", "929");
            // Reports pps when the running package equals tvMobilePackage, and iqiyi otherwise.
            String pkgName = PackageUtils.tvMobilePackage.equals(getContext().getPackageName()) ? "pps" : "iqiyi";
            params.put("type", pkgName);
            params.put("deviceId", PassportUtils.getQiyiIdV2());
            params.put("qyID", PassportUtils.getQiyiId());
            params.put("dfp", CupidUnionUtils.getFingerprint());
            params.put("version", PackageUtils.getVersionName(getContext()));
            params.put("deviceType", "GPhone");
        } catch (JSONException e) {
            Logger2.log(TAG, e.getMessage());
        }
        callJsMethod(access_token, 1, null, params);
    }

    @Override
    public void onTitleChanged(String title) {
        if (webviewCallback != null) {
            webviewCallback.onPageTitle(title);
        }
    }

    public interface WebViewCallback {
        void onPageTitle(String title);
    }

    /**
     * When not logged in, this returns with no reply to the page. An authcookie that is missing or
     * invalid gets a reply of result 0; optString gives an empty string when the key is absent.
     * Otherwise it sends the upgrade request, calls PBUtil.markVipActive, and replies result 1 at
     * once without waiting for the request's outcome.
     */
    public void updateUserAuthCookie(JSONObject jsonObject) {
        Logger2.log(TAG, "updateUserAuthCookie");
        if (PassportManager.isLoggedIn() == false) {
            return;
        }
        String authCookie = null;
        if (jsonObject != null) {
            authCookie = jsonObject.optString("authcookie");
        }
        if (PassportUtils.isInvalidString(authCookie)) {
            callJsMethod(JSBRIDGE_SYNC_USER, 0, "authcookie is null", null);
            return;
        }

        HttpRequest2 httpRequest =
                PassportManager.getHttpApi().upgradeAuthcookie(PBUtil.getCookieQencry(), authCookie);
        httpRequest.callback = new SdkUtils(); // 然后就不管它了，直接刷新本地的authcookie就好

        PassportManager.getStorage().request(httpRequest);
        PBUtil.markVipActive();
        callJsMethod(JSBRIDGE_SYNC_USER, 1, null, null);
    }
}
