/*
 * Exposes the passport module to web pages under the plugin name Passport. Each @PluginMethod
 * reads arguments from the PluginCall and calls the IPassportApiV2 module, fetched fresh through
 * getPassportApi. It then settles the call either at once or from an asynchronous Callback. Login
 * and logout set the shared loginCalledFlag, and only resetloginCalledFlag clears it. Results go
 * back as JSObject maps, and several methods parse a JSON string from the passport module before
 * resolving.
 */
package com.iqiyi.webview.plugins;

import android.content.Context;
import android.os.Bundle;

import process.ProcessUtils;
import app.zaldaza.ExceptionUtils2;
import app.display.ScreenUtils2;
import logging.ErrorReporter;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

/**
 * 通行证相关插件
 */
@WebViewPlugin(name = "Passport")
public class PassportPlugin extends Plugin {

    /**
     * Set to true by login and logout before anything else runs, so it records an attempt even
     * when login is then rejected; only resetloginCalledFlag sets it back to false.
     */
    public boolean loginCalledFlag = false;
    /**
     * Looks the module up under the key passport on every call instead of caching it, so each
     * plugin method uses whatever ModuleManager currently returns.
     */
    public static IPassportApiV2 getPassportApi() {
        return (IPassportApiV2) ModuleManager.getModule("passport", IPassportApiV2.class);
    }

    @PluginMethod
    public void login(PluginCall call) {
        loginCalledFlag = true;
        // Created before the asynchronous login so the success callback below can fill and resolve
        // it.
        JSObject ret = new JSObject();
        IPassportApiV2 passportApi = getPassportApi();
        // An already logged-in user is rejected at once, so no login UI is opened and no callback
        // is registered.
        if (passportApi.isLogin()) {
            call.reject("用户已登录");
            return;
        }
        // rpage defaults to the URL currently loaded in the bridge, so pages that omit it send
        // their own URL; block defaults to empty and rseat to wbv_dl.
        String rpage = call.getData().getString("rpage", getBridge().getUrl());
        String block = call.getData().getString("block", "");
        String rseat = call.getData().getString("rseat", "wbv_dl");
        Bundle extras = new Bundle();
        extras.putInt("actionid", 1);
        extras.putString("rpage", rpage);
        extras.putString("block", block);
        extras.putString("rseat", rseat);

        // 开启登录
        Context appContext = QyContext.getAppContext();
        // key_landscape is set for a tablet whose screen is wider than tall, or for any device
        // ScreenUtils2 reports as landscape; otherwise the key is absent from the extras.
        if (MixUIUtils.isTabletDevice(appContext) && ScreenUtils2.getScreenWidth(appContext) > ScreenUtils2.getScreenHeight(appContext)) {
            extras.putBoolean("key_landscape", true);
        } else if (ScreenUtils2.isLandscape(appContext))
            extras.putBoolean("key_landscape", true);

        // The app context is passed only in the main process; in any other process null is handed
        // to the passport module.
        passportApi.openLiteWithSuccessCancelCallback(
                ProcessUtils.isMainProcess() ? appContext : null,
                extras,
                new Callback() {
                    @Override
                    public void onSuccess(Object obj) {
                        ErrorReporter.debug("", "PassportPlugin", "openLiteWithSuccessCancelCallback: " + obj);
                        // The payload is compared as a string: success resolves with result 1,
                        // cancel with 0, and any other value, including null, with -1, so a page
                        // tells outcomes apart by result rather than by rejection.
                        if ("success".equals(obj)) {
                            // 登录成功
                            ret.put("result", 1);
                        } else if ("cancel".equals(obj)) {
                            // 登录取消
                            ret.put("result", 0);
                        } else {
                            // 登录失败
                            ret.put("result", -1);
                        }
                        call.resolve(ret);
                    }

                    @Override
                    public void onFail(Object obj) {
                        // Only the module's onFail path rejects the call; a cancelled login still
                        // arrives through onSuccess with result 0.
                        call.reject("登录失败");
                    }
                });
    }

    @PluginMethod
    public void getUserInfo(PluginCall call) {
        JSObject ret = new JSObject();
        IPassportApiV2 passportApi = getPassportApi();
        // Never rejects: a logged-out user, a missing current UserInfo or a missing LoginResponse
        // all resolve with an empty object, so pages must test for uid rather than catch errors.
        if (passportApi.isLogin()) {
            UserInfo userInfo = passportApi.getCurrentUser();
            if (userInfo != null) {
                UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
                if (loginResponse != null) {
                    ret.put("uid", loginResponse.getUserId());
                    ret.put("uname", loginResponse.uname);
                    ret.put("phone", loginResponse.phone);
                    ret.put("email", loginResponse.email);
                    ret.put("birthday", loginResponse.birthday);
                    ret.put("city", loginResponse.city);
                    ret.put("province", loginResponse.province);
                    ret.put("icon", loginResponse.icon);
                    ret.put("gender", loginResponse.gender);
                    // The VIP fields come from the passport API, not the login response, but are
                    // only added together with the profile fields.
                    ret.put("isVip", passportApi.isVipValid());
                    ret.put("vipTypes", passportApi.getAllVipTypes());
                    ret.put("vipLevel", passportApi.getVipLevel());
                    ret.put("encryptUid", passportApi.getEncUserId());
                }
            }
        }

        call.resolve(ret);
    }

    @PluginMethod
    public void logout(PluginCall call) {
        loginCalledFlag = true;
        IPassportApiV2 passportApi = getPassportApi();
        // Logs out with argument true and resolves right away without waiting for any
        // confirmation.
        passportApi.logout(true);
        call.resolve();
    }

    @PluginMethod
    public void getCarrierPhoneNumber(PluginCall call) {
        IPassportApiV2 passportApi = getPassportApi();
        passportApi.obtainSimRealPhonePreMsg(new Callback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // The module delivers a JSON string that is passed through unchanged as the
                    // result; a string that fails to parse rejects the call and reports the
                    // exception.
                    call.resolve(new JSObject((String) obj));
                } catch (JSONException e) {
                    call.reject("获取失败");
                    ExceptionUtils2.reportException(e);
                }
            }

            @Override
            public void onFail(Object obj) {
                super.onFail(obj);
                call.reject("获取失败");
            }
        });
    }

    @PluginMethod
    public void syncBaiduInfo(PluginCall call) {
        // Sends passport action 270 without a callback and resolves immediately, so success only
        // means the request was handed to the module.
        PassportExBean bean = PassportExBean.obtain(270);
        org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);
        call.resolve();
    }

    @PluginMethod
    public void getBaiduInfo(PluginCall call) {
        PassportExBean bean = PassportExBean.obtain(271);
        // Action 271 is sent with a callback; the module's result, whatever its type, is wrapped
        // under value in the resolved object.
        org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().sendDataToModule(bean, new Callback<Object>() {
                    @Override
                    public void onFail(Object obj) {
                        super.onFail(obj);
                        call.reject("获取失败");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        JSObject data = new JSObject();
                        data.put("value", obj);
                        call.resolve(data);
                    }
                });
    }

    @PluginMethod
    public void subscribeWXMessage(PluginCall call) {
        String weixinAppId = call.getData().optString("appid");
        String weixinTemplateId = call.getData().optString("template_id");
        String scene = call.getData().optString("scene");
        String reserved = call.getData().optString("reserved");

        // appid and template_id are required; scene is always written even when empty, while
        // reserved is only added when non-empty.
        if (StringUtils.isEmpty(weixinAppId) || StringUtils.isEmpty(weixinTemplateId)) {
            call.reject("参数错误");
            return;
        }

        // Request keys are renamed for the passport module: appid becomes wechat_appId and
        // template_id becomes templateID.
        JSONObject param = new JSONObject();
        JsonUtils.put("wechat_appId", weixinAppId, param);
        JsonUtils.put("templateID", weixinTemplateId, param);
        JsonUtils.put("scene", scene, param);
        if (StringUtils.isNotEmpty(reserved)) {
            JsonUtils.put("reserved", reserved, param);
        }

        IPassportApiV2 passportApi = getPassportApi();
        passportApi.launchWXSubscription(param.toString(), new Callback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // Response keys are mapped back to the page's naming, so
                    // {"openId":"o1","templateID":"t1"} resolves as
                    // {"openid":"o1","template_id":"t1"}, and other keys pass through untouched.
                    // Each new key is written before the old one is removed because its value is
                    // read from the old key.
                    JSObject resObject = new JSObject((String) obj);
                    if (resObject.has("openId")) {
                        JsonUtils.put("openid", resObject.optString("openId"), resObject);
                        resObject.remove("openId");
                    }
                    if (resObject.has("templateID")) {
                        JsonUtils.put("template_id", resObject.optString("templateID"), resObject);
                        resObject.remove("templateID");
                    }
                    call.resolve(resObject);
                } catch (JSONException e) {
                    call.reject("订阅失败");
                    ExceptionUtils2.reportException(e);
                }
            }

            @Override
            public void onFail(Object o) {
                ErrorReporter.debug("", "PassportPlugin", "launchWXSubscription onFail result is ", o);
                // The failure payload is appended as text to the rejection message.
                call.reject("订阅失败: " + o);
            }
        });
    }

    @PluginMethod
    public void getAuthCookie(PluginCall call) {
        JSObject data = new JSObject();

        IPassportApiV2 passportApi = getPassportApi();
        // Reads the auth cookie synchronously from the passport API and resolves it under
        // authCookie.
        data.put("authCookie", passportApi.getAuthcookie());

        call.resolve(data);
    }

    @PluginMethod
    public void checkWebviewCookie(PluginCall call) {
        // The page's cookie string goes to the passport module, whose JSON string result is parsed
        // and resolved as is; a parse failure rejects the call and reports the exception.
        String webviewCookie = call.getData().optString("webviewCookie");

        IPassportApiV2 passportApi = getPassportApi();
        passportApi.checkWebviewCookie(webviewCookie, new Callback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    call.resolve(new JSObject((String) obj));
                } catch (JSONException e) {
                    call.reject("获取失败");
                    ExceptionUtils2.reportException(e);
                }
            }
        });
    }

    @PluginMethod
    public void obtainThirdAuthInfo(PluginCall call) {
        IPassportApiV2 passportApi = getPassportApi();
        String authType = call.getData().optString("authType");
        // authType selects the provider: wx and qq each resolve the provider's string under
        // authInfo, and any other value, including a missing one, is rejected without calling the
        // module.
        if ("wx".equals(authType)) {
            passportApi.obtainWxAuthInfo(new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    JSObject data = new JSObject();
                    data.put("authInfo", (String) obj);
                    call.resolve(data);
                }

                @Override
                public void onFail(Object obj) {
                    super.onFail(obj);
                    call.reject("获取授权信息失败");
                }
            });
        } else if ("qq".equals(authType)) {
            passportApi.obtainQqAuthInfo(new Callback() {
                @Override
                public void onSuccess(Object obj) {
                    JSObject data = new JSObject();
                    data.put("authInfo", (String) obj);
                    call.resolve(data);
                }

                @Override
                public void onFail(Object obj) {
                    super.onFail(obj);
                    call.reject("获取授权信息失败");
                }
            });
        } else {
            call.reject("不支持的authType");
        }
    }

    @PluginMethod
    public void resetloginCalledFlag(PluginCall call) {
        // Clears the login flag and then always rejects the call, so the page gets an error even
        // though the reset has taken effect.
        loginCalledFlag = false;
        call.reject("仅供测试使用，禁止调用");
    }
}
