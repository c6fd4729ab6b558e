/*
 * Hosts a web page for phone binding and new-device login, and turns the page's JavaScript result
 * calls into native state changes. Two bridge objects are registered under the names newDevice and
 * bindPhone, and each exposes bindResult(success, data). Both move their work onto the view's
 * thread with post, apply their effects, then report exactly one boolean to the BindResultListener
 * if one is set. The new-device bridge parses data as a login response and performs a full local
 * login with it. The phone-bind bridge only marks the current user as bound and refreshes that
 * user.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.helper.IdlLibVerifier;

import app.zaldaza.ExceptionUtils2;
import core.SpUtils;
import app.common.Logger2;
import app.login4.LoginState;
import passport.parser.LoginResponseParser;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import session.PassportSession;
import session.PassportStateManager;
import app.login5.UserInfoCallback;
import app.passport.trace.CookieRecordStore;
import app.passport.login.PassportUtils;
import util.UserRecords;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public final class BindPhoneWebView extends EzWebView {
    /**
     * Read inside each posted runnable, so it may be set or left null at any time; when null,
     * results are dropped after their side effects have run.
     */
    public BindResultListener bindResultListener;

    public BindPhoneWebView(Context context) {
        super(context);
        // Each object's public @JavascriptInterface methods become callable from page scripts as
        // newDevice.bindResult and bindPhone.bindResult.
        addJavascriptInterface(new NewDeviceBridge(), "newDevice");
        addJavascriptInterface(new PhoneBindBridge(), "bindPhone");
    }

    public void setBindResultListener(BindResultListener listener) {
        this.bindResultListener = listener;
    }

    public final class PhoneBindBridge {
        @JavascriptInterface
        public void bindResult(final boolean success, String data) {
            // JavaScript bridge methods are called on a WebView background thread, so the work is
            // posted to the view's message queue and runs on the UI thread, where user state and
            // the listener are touched.
            post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // On success the current user's login response gets bind type "3" before
                        // the user is refreshed with the auth cookie; a failed bind changes
                        // nothing and only reports false.
                        PassportManager.getCurrentUser().getLoginResponse().bind_type = "3";
                        PassportManager.refreshUser(PBUtil.getCookieQencry(), null, false);
                    }
                    if (bindResultListener != null) {
                        bindResultListener.onBindResult(success);
                    }
                }
            });
        }
    }

    public final class NewDeviceBridge {
        @JavascriptInterface
        public void bindResult(final boolean success, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        try {
                            // data must be JSON text; malformed text raises JSONException, which
                            // is caught below and reports false instead of logging in.
                            JSONObject dataObj = new JSONObject(data);
                            UserInfo.LoginResponse response = new LoginResponseParser(1).parse(dataObj);
                            // A null parse result reports false and returns before any state is
                            // written, so the listener is not called a second time at the end.
                            if (response == null) {
                                if (bindResultListener != null) {
                                    bindResultListener.onBindResult(false);
                                }
                                return;
                            }
                            // The phone and area code held in the login state take priority over
                            // the parsed response when the user is built below.
                            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                            String areaCode = loginState.areaCode;
                            String phone = loginState.phone;
                            PassportStateManager stateManager = PassportStateManager.getInstance();
                            Logger2.debug("PBLoginMgr---> ", "onGetUserInfo");
                            oj_2.g();
                            ScrollBridgeUtil.putBooleanConfig("KEY_PSDK_LOGIN_SIGN",
                                    "com.iqiyi.passportsdk.SharedPreferences", true);
                            ScrollBridgeUtil.putStringConfig("KEY_LAST_USER_DEVICE_TYPE", PassportUtils.getDeviceType(),
                                    "com.iqiyi.passportsdk.SharedPreferences");
                            // One timestamp is written both to the in-memory session and to
                            // preferences, keeping the two copies equal.
                            long now = System.currentTimeMillis();
                            PassportSession.Holder.INSTANCE.authCookieUpdateTime = now;
                            ScrollBridgeUtil.putLongConfig(now, "AUTHCOOKIE_UPDATE_STAMP",
                                    "com.iqiyi.passportsdk.SharedPreferences");
                            String loginIntent = ScrollBridgeUtil.getStringConfig("PSDK_INTENT_TO_LOGIN", "",
                                    "com.iqiyi.passportsdk.SharedPreferences");
                            // A pending login intent stored in preferences is processed here and
                            // then replaced with an empty value.
                            if (!PassportUtils.isInvalidString(loginIntent)) {
                                IdlLibVerifier.processLoginIntent(loginIntent);
                                IdlLibVerifier.setLoginIntent("");
                            }
                            SpUtils.save(QyContext.getAppContext(), "risk_logout_data_info", "",
                                    "com.iqiyi.passportsdk.SharedPreferences", false);
                            // The cookie_qencry value becomes the user's auth and is also recorded
                            // in the cookie store; email, icon and the whole response are attached
                            // next.
                            UserInfo info = new UserInfo();
                            String cookieQencry = response.cookie_qencry;
                            info.setAuth(cookieQencry);
                            CookieRecordStore.Holder.INSTANCE.record(cookieQencry);
                            info.setUserAccount(!PassportUtils.isInvalidString("") ? "" : response.uname);
                            // The area code falls back to the response only when the login state
                            // has none, and the next line gives the phone the same preference: a
                            // state phone of null and a response phone of "123" yields "123".
                            info.setAreaCode(PassportUtils.isInvalidString(areaCode) ? response.area_code : areaCode);
                            info.setUserPhoneNum(!PassportUtils.isInvalidString(phone) ? phone : response.phone);
                            info.setUserEmail(response.email);
                            info.setLastIcon(response.icon);
                            info.setLoginResponse(response);
                            info.setUserStatus(UserInfo.USER_STATUS.LOGIN);
                            // The user is saved to records before loginUser makes it the current
                            // user.
                            UserRecords.Writer.save(info, "", 0L, true);
                            PassportManager.loginUser(info, true, new UserInfoCallback(stateManager, false, null));
                            // Bind state becomes 1 only when it is not already 1 and the response
                            // carries a phone or bind type "3" or "4". For example, an empty phone
                            // with bind type "2" leaves the state unchanged.
                            if (stateManager.getBindState() != 1 && (!PassportUtils.isInvalidString(response.phone)
                                    || "3".equals(response.bind_type) || "4".equals(response.bind_type))) {
                                PassportStateManager.getInstance().setBindState(1);
                            }
                            ScrollBridgeUtil.putBooleanConfig("LOGIN_MAIL_ACTIVATED",
                                    "com.iqiyi.passportsdk.SharedPreferences", "1".equals(response.activated));
                            ScrollBridgeUtil.putStringConfig("LATEST_LOGIN_USER_ID", response.getUserId(),
                                    "com.iqiyi.passportsdk.SharedPreferences");
                            // 判断是否为会员类型
                            ArrayList<String> vipTypes = new ArrayList<>();
                            vipTypes.add("1");
                            vipTypes.add("3");
                            vipTypes.add("4");
                            vipTypes.add("16");
                            vipTypes.add("13");
                            vipTypes.add("14");
                            vipTypes.add("58");
                            vipTypes.add("56");
                            boolean lastLoginIsVip = false;
                            // Any comma-separated type from getAllVipTypes that appears in the
                            // list sets the flag. "2,4" gives true through "4", while an empty
                            // string splits into one empty token and gives false.
                            for (String type : PBUtil.getAllVipTypes().split(",")) {
                                if (vipTypes.contains(type)) {
                                    lastLoginIsVip = true;
                                    break;
                                }
                            }
                            ScrollBridgeUtil.putBooleanConfig("LAST_LOGIN_IS_VIP",
                                    "com.iqiyi.passportsdk.SharedPreferences", lastLoginIsVip);
                            // Status is set to 0 only when the login status code reads -1.
                            if (PBUtil.getLoginStatusCode() == -1) {
                                PassportStateManager.getInstance().setUserStatus(0);
                            }
                        } catch (JSONException e) {
                            ExceptionUtils2.reportException(e);
                            if (bindResultListener != null) {
                                bindResultListener.onBindResult(false);
                            }
                            return;
                        }
                    }
                    // Reached after a failed bind or a completed login, and reports the raw
                    // success flag.
                    if (bindResultListener != null) {
                        bindResultListener.onBindResult(success);
                    }
                }
            });
        }
    }

    public interface BindResultListener {
        void onBindResult(boolean success);
    }
}
