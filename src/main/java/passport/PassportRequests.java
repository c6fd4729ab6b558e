/*
 * Builds passport HTTP requests from the API interfaces returned by PassportManager, and passes
 * the encrypted cookie from PBUtil as an argument to each API call. Each request gets a parser
 * where needed and a callback that turns the JSON reply into success or failure. Most requests are
 * then handed to the storage, cast to PassportHttpProxy. The inline callbacks treat "A00000" as
 * success. loadCityList can answer without any request, and modifyIcon is sent through the
 * passport module instead of the proxy.
 */
package passport;

import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.pexui.editinfo.AvatarSaveCallback;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.module.icommunication.ModuleManager;

import app.account.PassportHttpProxy;
import app.auth.JsonUtil;
import app.check.CheckEnvState;
import app.check.LoginSession;
import app.check.MenuItem2;
import app.common.Logger2;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import account.phone.BindResultCallback;
import callbacks.CallbackBridge;
import device.HttpRequest2;
import device.ResultCallback;
import passport.account2.AuthCallback;
import passport.parser.MessageParser;
import passport.parser.NicknameParser;

public final class PassportRequests {
    /**
     * Builds the avatar payload with keys 2d, 3d and location, plus a userType of 1, and sends
     * both objects as strings. For example, i = 4 gives "location":"4". The reply is parsed with
     * MessageParser.
     */
    public static void updateAvatarIcon2(String str, String str2, int i, AvatarSaveCallback avatarSaveCallback) {
        JSONObject avatarJson = new JSONObject();
        JsonUtil.putSafely("2d", str, avatarJson);
        JsonUtil.putSafely("3d", str2, avatarJson);
        JsonUtil.putSafely("location", String.valueOf(i), avatarJson);
        JSONObject extraJson = new JSONObject();
        JsonUtil.putSafely("userType", 1, extraJson);
        IPassportExtraApi api = PassportManager.getApi(IPassportExtraApi.class);
        HttpRequest2<String> updateAvatarIcon = api.updateAvatarIcon(PBUtil.getCookieQencry(), avatarJson.toString(), extraJson.toString());
        updateAvatarIcon.parser = new MessageParser();
        updateAvatarIcon.callback = avatarSaveCallback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(updateAvatarIcon);
    }

    /**
     * Fills only the first updateInfo slot with str and the sixth with str2, leaving every other
     * slot empty. The reply goes through NicknameParser.
     */
    public static void updateUserInfoField(String str, String str2, ResultCallback resultCallback) {
        IPassportExtraApi api = PassportManager.getApi(IPassportExtraApi.class);
        HttpRequest2<String> updateInfo = api.updateInfo(PBUtil.getCookieQencry(), str, "", "", "", "", str2, "");
        updateInfo.parser = new NicknameParser();
        updateInfo.callback = resultCallback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(updateInfo);
    }

    /**
     * Fills the first five slots and the seventh, leaving the sixth empty, which is the slot
     * updateUserInfoField writes.
     */
    public static void updateUserInfo(String str, String str2, String str3, String str4, String str5, String str6, int i, ResultCallback resultCallback) {
        IPassportExtraApi api = PassportManager.getApi(IPassportExtraApi.class);
        HttpRequest2<String> updateInfo = api.updateInfo(PBUtil.getCookieQencry(), str, str2, str3, str4, str5, "", str6);
        // A positive i replaces the request with updateInfoWithHide carrying i, while zero or a
        // negative value keeps the plain update.
        if (i > 0) {
            IPassportExtraApi api2 = PassportManager.getApi(IPassportExtraApi.class);
            updateInfo = api2.updateInfoWithHide(PBUtil.getCookieQencry(), str, str2, str3, str4, str5, "", str6, i);
        }
        updateInfo.parser = new MessageParser();
        updateInfo.callback = resultCallback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(updateInfo);
    }

    public static void loadThirdPartyInfo(int i, String str, String str2, String str3, ResultCallback<JSONObject> resultCallback) {
        HttpRequest2<JSONObject> request;
        // Type 29 with a str3 that passes isInvalidString uses getWxInfoBySdkCode, with str3 as
        // the code. Any other type, for example i = 5, or 29 with a str3 that fails that check,
        // uses thirdExtInfo with str, str2 and str3.
        if (i != 29 || PassportUtils.isInvalidString(str3)) {
            IPassportExtraApi api = PassportManager.getApi(IPassportExtraApi.class);
            String cookieQencry = PBUtil.getCookieQencry();
            String snsType = String.valueOf(i);
            PassportManager.getLoginManager();
            request = api.thirdExtInfo(cookieQencry, snsType, "1", str, str2, str3, "068");
        } else {
            IPassportApi api2 = PassportManager.getApi(IPassportApi.class);
            String cookieQencry2 = PBUtil.getCookieQencry();
            PassportManager.getLoginManager();
            request = api2.getWxInfoBySdkCode(cookieQencry2, "1", "068", str3);
        }
        // TaskCallback passes the data object of an "A00000" reply to resultCallback, and passes
        // msg to onFailed for other codes.
        request.callback = new TaskCallback(resultCallback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void unbindSns(int i, BindResultCallback bindResultCallback) {
        IPassportExtraApi api = PassportManager.getApi(IPassportExtraApi.class);
        HttpRequest2<JSONObject> snsUnBind = api.snsUnBind(PBUtil.getCookieQencry(), String.valueOf(i));
        snsUnBind.callback = new YouthModeResultCallback(bindResultCallback, 0);
        ((PassportHttpProxy) PassportManager.getStorage()).request(snsUnBind);
    }

    /**
     * Reports Boolean.TRUE on "A00000", and Boolean.FALSE on "P00704" after saving the data token.
     * Other codes give onFailed(msg), and a network failure gives onFailed(null). A null
     * resultCallback is allowed throughout.
     */
    public static void bindSns(String str, int i, String str2, String str3, String str4, ResultCallback resultCallback) {
        IPassportExtraApi api = PassportManager.getApi(IPassportExtraApi.class);
        String cookieQencry = PBUtil.getCookieQencry();
        String snsType = String.valueOf(i);
        PassportManager.getLoginManager();
        HttpRequest2<JSONObject> snsBind = api.snsBind(cookieQencry, snsType, str, str2, str3, str4, "068");
        snsBind.callback = new ResultCallback() {
            @Override
            public final void onFailed(Object obj) {
                if (resultCallback != null) {
                    resultCallback.onFailed(null);
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                JSONObject json = (JSONObject) obj;
                String code = json.optString("code");
                String msg = json.optString("msg");
                if ("A00000".equals(code)) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(Boolean.TRUE);
                    }
                } else if ("P00704".equals(code)) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // The token goes into a static field, so it outlives this request and is
                        // set even when resultCallback is null.
                        MenuItem2.selectedName = data.optString("token");
                    }
                    if (resultCallback != null) {
                        resultCallback.onSuccess(Boolean.FALSE);
                    }
                } else if (resultCallback != null) {
                    resultCallback.onFailed(msg);
                }
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(snsBind);
    }

    public static void loadCityList(ResultCallback<JSONObject> resultCallback) {
        // A request is made only when LoginSession.history or CheckEnvState.resultCache is empty.
        // When both hold entries, the callback immediately gets onSuccess(null) instead of a city
        // list.
        if (LoginSession.history.isEmpty() || CheckEnvState.resultCache.isEmpty()) {
            HttpRequest2<JSONObject> cityList = PassportManager.getApi(IPassportExtraApi.class).getCityList(PBUtil.getCookieQencry());
            cityList.callback = new ResultCallback() {
                @Override
                public final void onFailed(Object obj) {
                    if (resultCallback != null) {
                        resultCallback.onFailed(null);
                    }
                }

                @Override
                public final void onSuccess(Object obj) {
                    JSONObject json = (JSONObject) obj;
                    String code = json.optString("code");
                    String msg = json.optString("msg");
                    // An "A00000" reply delivers only its data object. With a null callback,
                    // control falls through to the null check below and stops.
                    if ("A00000".equals(code)) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(json.optJSONObject("data"));
                            return;
                        }
                    }
                    if (resultCallback != null) {
                        resultCallback.onFailed(msg);
                    }
                }
            };
            ((PassportHttpProxy) PassportManager.getStorage()).request(cityList);
            return;
        }
        // On this path resultCallback must be non-null, because it is dereferenced without a
        // check.
        resultCallback.onSuccess(null);
    }

    /**
     * Binds str as the OTT token, passing the app version name and an empty last argument. The
     * passport.account2.AuthCallback receives onFailed2 on a network failure, onSuccess on
     * "A00000", and otherwise onFailure with code and msg.
     */
    public static void bindOttToken(String str, AuthCallback ottBindCallback) {
        IPassportExtraApi api = PassportManager.getApi(IPassportExtraApi.class);
        String cookieQencry = PBUtil.getCookieQencry();
        HttpRequest2<JSONObject> ott_token_bind = api.ott_token_bind(str, cookieQencry, PackageUtils.getVersionName(PassportManager.getAppContext()), "");
        ott_token_bind.callback = new ResultCallback() {
            @Override
            public final void onFailed(Object obj) {
                if (ottBindCallback != null) {
                    ottBindCallback.onFailed2();
                }
            }

            @Override
            public final void onSuccess(Object obj) {
                JSONObject json = (JSONObject) obj;
                Logger2.debug("PassportExtraApi", "ott_token_bind result is : " + json);
                String code = JsonUtil.optStringOr(json, "code", "");
                String msg = JsonUtil.optStringOr(json, "msg", "");
                if ("A00000".equals(code)) {
                    if (ottBindCallback != null) {
                        ottBindCallback.onSuccess();
                        return;
                    }
                }
                if (ottBindCallback != null) {
                    ottBindCallback.onFailure(code, msg);
                }
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(ott_token_bind);
    }

    /**
     * Does not use PassportHttpProxy. Instead, the request is set on a PassportExBean obtained
     * with 312 and handed to the passport module through sendDataToModule, with CallbackBridge
     * adapting the reply for resultCallback.
     */
    public static void modifyIcon(String str, ResultCallback resultCallback) {
        HttpRequest2<JSONObject> modify_icon = PassportManager.getApi(IPassportExtraApi.class).modify_icon(PBUtil.getCookieQencry(), str);
        modify_icon.callback = new CallbackBridge(resultCallback);
        PassportExBean obtain = PassportExBean.obtain(312);
        obtain.httpRequest = modify_icon;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(obtain);
    }
}
