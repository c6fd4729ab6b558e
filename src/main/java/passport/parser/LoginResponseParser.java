/*
 * Parses login responses into a UserInfo.LoginResponse and writes side effects to session
 * singletons and shared preferences. When a user is logged in, it updates that user's existing
 * response in place. The code picks a branch: P02040 hands data to oj_2.h with the stored keys,
 * P00223 records an environment-check result on PrefetchSession, and A00000 fills the profile,
 * edit flags, audit flags and VIP list. Mode 0 also saves the raw code and data through
 * LoginStorage, while mode 1 reads the profile from login_userinfo.
 */
package passport.parser;

import androidx.annotation.Nullable;

import app.zaldaza.SharedPrefsHelper;

import passport.module.PassportUtil;
import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import app.account.VipParser;

import app.auth.JsonUtil;

import app.check.CheckEnvResult;

import app.common.Logger2;

import app.login5.PrefetchSession;

import app.model7.LoginStorage;

import app.passport.login.PassportUtils;

import app.passport.util.PassportManager;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import com.velreren.baselib.utils.StringUtils;

public final class LoginResponseParser extends VipParser<UserInfo.LoginResponse> {
    /**
     * Mode 0 saves to LoginStorage and records avatarInfoJson. Mode 1 reads the profile from
     * data.login_userinfo. Any other value skips both.
     */
    public final int mode;
    /**
     * uidKey and sessionKey are set only by the two-string constructor and read only in the P02040
     * branch; the int constructor leaves both null.
     */
    public String uidKey;
    public String sessionKey;

    public LoginResponseParser(int mode) {
        this.mode = mode;
    }

    /**
     * Always uses mode 0, so responses parsed this way are saved to LoginStorage.
     */
    public LoginResponseParser(String uidKey, String sessionKey) {
        mode = 0;
        this.uidKey = uidKey;
        this.sessionKey = sessionKey;
    }

    @Nullable
    @Override
    public final UserInfo.LoginResponse parse(JSONObject object) {
        Logger2.info("AbsParser-->", String.valueOf(object));
        UserInfo.LoginResponse loginResponse;
        // Reusing the current user's object mutates what other code holds. Any field this response
        // does not set keeps its value from the earlier login.
        if (PassportManager.isLoggedIn()) {
            loginResponse = PassportManager.getCurrentUser().getLoginResponse();
        } else {
            loginResponse = new UserInfo.LoginResponse();
        }
        String code = JsonUtil.optStringOr(object, "code", "");
        JSONObject data = JsonUtil.optJsonObject("data", object);
        loginResponse.msg = JsonUtil.optStringOr(object, "msg", "");
        loginResponse.code = code;
        loginResponse.isDegrade = JsonUtil.optBooleanOr(data, "degrade", false);
        // Makes sure all four VIP holders exist before any branch returns, including the early
        // P02040 and P00223 returns and a null data object.
        if (loginResponse.vip == null) {
            loginResponse.vip = new UserInfo.Vip();
        }
        if (loginResponse.tennisVip == null) {
            loginResponse.tennisVip = new UserInfo.TennisVip();
        }
        if (loginResponse.funVip == null) {
            loginResponse.funVip = new UserInfo.FunVip();
        }
        if (loginResponse.sportVip == null) {
            loginResponse.sportVip = new UserInfo.SportVip();
        }
        // Runs before the data null check and for every code, so LoginStorage.save can receive a
        // null data object and a code other than A00000.
        if (mode == 0) {
            LoginStorage.save(code, data);
        }
        if (data != null) {
            loginResponse.token = JsonUtil.optStringOr(data, "token", "");
            loginResponse.newdevice_phone = JsonUtil.optStringOr(data, "phone", "");
            loginResponse.newdevice_area_code = JsonUtil.optStringOr(data, "area_code", "");
            loginResponse.newDeviceBindPhone = JsonUtil.optBooleanOr(data, "guide_to_bind_phone", false);
            loginResponse.need_up_msg = JsonUtil.optBooleanOr(data, "need_up_msg", false);
            loginResponse.recommend_qrcode = JsonUtil.optBooleanOr(data, "recommend_qrcode", false);
            loginResponse.master_device = JsonUtil.optStringOr(data, "master_device", "");
            loginResponse.isNeedCode = JsonUtil.optIntOr(data, "needcode", 0);
            loginResponse.imgtype = JsonUtil.optIntOr(data, "imgtype", 0);
            loginResponse.setEncUid(JsonUtil.optStringOr(data, "encrypt_id", ""));
            String deviceUid = JsonUtil.optStringOr(data, "device_auth_uid", "");
            // Only a valid device uid overwrites the session's passportId; an empty or invalid one
            // leaves the earlier value.
            if (!PassportUtils.isInvalidString(deviceUid)) {
                PrefetchSession.InstanceHolder.instance.passportId = deviceUid;
            }
            // This branch and the P00223 branch return early, skipping all profile and VIP parsing
            // below.
            if ("P02040".equals(code)) {
                oj_2.h(data, uidKey, sessionKey);
                return loginResponse;
            } else if ("P00223".equals(code)) {
                // The environment-check details sit one level deeper, under data.data. If that
                // object is absent, the session's authListener is left as it was.
                JSONObject jsonObject = JsonUtil.optJsonObject("data", data);
                if (jsonObject != null) {
                    CheckEnvResult envResult = new CheckEnvResult();
                    envResult.level = jsonObject.optInt("level");
                    envResult.token = jsonObject.optString("token");
                    envResult.authType = jsonObject.optInt("auth_type");
                    PrefetchSession.InstanceHolder.instance.authListener = envResult;
                }
                return loginResponse;
            } else if ("A00000".equals(code)) {
                // In mode 1, data is replaced by data.login_userinfo. If that is missing, the
                // method returns null, which is its only null result, even though fields above
                // were already written to the possibly shared response object.
                if (mode == 1) {
                    data = JsonUtil.optJsonObject("login_userinfo", data);
                    if (data == null) {
                        return null;
                    }
                }
                JSONObject userinfo = JsonUtil.optJsonObject("userinfo", data);
                JSONObject guid = JsonUtil.optJsonObject("guid", data);
                JSONObject update_items = JsonUtil.optJsonObject("update_items", data);
                JSONArray vip_list = JsonUtil.optJsonArray("vip_list", data);
                JSONObject reginfo = JsonUtil.optJsonObject("reginfo", data);
                JSONObject icon_pendant = JsonUtil.optJsonObject("icon_pendant", data);
                JSONObject taodou = JsonUtil.optJsonObject("taodou", data);
                JSONObject sportsinfo = JsonUtil.optJsonObject("sportsinfo", data);
                if (sportsinfo != null) {
                    loginResponse.sportUid = JsonUtil.optStringOr(sportsinfo, "xuid", "");
                }
                if (guid != null) {
                    loginResponse.privilege_content = JsonUtil.optStringOr(guid, "privilege_content", "");
                    loginResponse.choose_content = JsonUtil.optStringOr(guid, "choose_content", "");
                    loginResponse.accept_notice = JsonUtil.optStringOr(guid, "accept_notice", "");
                    loginResponse.bind_type = JsonUtil.optStringOr(guid, "bind_type", "");
                }
                loginResponse.insecure_account = JsonUtil.optIntOr(data, "insecure_account", 0);
                loginResponse.cookie_qencry = JsonUtil.optStringOr(data, "authcookie", "");
                // The uid also picks the per-user preference file that the update_items flags are
                // written to below.
                String uid = JsonUtil.optStringOr(userinfo, "uid", "");
                loginResponse.setUserId(uid);
                loginResponse.uname = JsonUtil.optStringOr(userinfo, "nickname", "");
                loginResponse.phone = JsonUtil.optStringOr(userinfo, "phone", "");
                // A valid phone is also kept in shared preferences under KEY_LOGIN_HIDDEN_PHONE.
                if (!PassportUtils.isInvalidString(loginResponse.phone)) {
                    String phone = loginResponse.phone;
                    SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "KEY_LOGIN_HIDDEN_PHONE", phone, "com.iqiyi.passportsdk.SharedPreferences", false);
                }
                loginResponse.area_code = JsonUtil.optStringOr(userinfo, "area_code", "");
                loginResponse.email = JsonUtil.optStringOr(userinfo, "email", "");
                loginResponse.icon = JsonUtil.optStringOr(userinfo, "icon", "");
                String account_type1 = JsonUtil.optStringOr(userinfo, "account_type", "");
                String account_type2 = JsonUtil.optStringOr(userinfo, "accountType", "");
                // The snake_case key wins when it is non-empty; for example, account_type "" and
                // accountType "2" yield "2".
                loginResponse.accountType = StringUtils.isEmpty(account_type1) ? account_type2 : account_type1;
                loginResponse.email = JsonUtil.optStringOr(userinfo, "email", "");
                loginResponse.edu = JsonUtil.optStringOr(userinfo, "edu", "");
                loginResponse.birthday = JsonUtil.optStringOr(userinfo, "birthday", "");
                loginResponse.industry = JsonUtil.optStringOr(userinfo, "industry", "");
                loginResponse.hide = JsonUtil.optIntOr(userinfo, "hide", 0);
                loginResponse.self_intro = JsonUtil.optStringOr(userinfo, "self_intro", "");
                loginResponse.gender = JsonUtil.optStringOr(userinfo, "gender", "");
                loginResponse.province = JsonUtil.optStringOr(userinfo, "province", "");
                loginResponse.city = JsonUtil.optStringOr(userinfo, "city", "");
                loginResponse.real_name = JsonUtil.optStringOr(userinfo, "real_name", "");
                loginResponse.work = JsonUtil.optStringOr(userinfo, "work", "");
                loginResponse.activated = JsonUtil.optStringOr(userinfo, "activated", "");
                loginResponse.jointime = JsonUtil.optLong("join_time", userinfo);
                if (reginfo != null) {
                    loginResponse.ptid = JsonUtil.optStringOr(reginfo, "ptid", "");
                    loginResponse.agenttype = JsonUtil.optStringOr(reginfo, "agenttype", "");
                }
                // An absent pendant or avatar object is stored as an empty string rather than left
                // unchanged. This matters because the response object may be reused from an
                // earlier login.
                if (icon_pendant == null) {
                    loginResponse.pendantInfo = "";
                } else {
                    loginResponse.pendantInfo = String.valueOf(icon_pendant);
                }
                if (mode == 0) {
                    if (taodou == null) {
                        loginResponse.avatarInfoJson = "";
                    } else {
                        loginResponse.avatarInfoJson = String.valueOf(taodou);
                    }
                }
                if (update_items != null) {
                    boolean nick = update_items.optBoolean("NICK");
                    boolean gender = update_items.optBoolean("GENDER");
                    boolean icon = update_items.optBoolean("ICON");
                    boolean selfIntro = update_items.optBoolean("SELF_INTRO");
                    boolean birthday = update_items.optBoolean("BIRTHDAY");
                    // CITY and PROVINCE default to true when missing, while the other five flags
                    // default to false. So an update_items object without CITY still stores true
                    // for it.
                    boolean city = update_items.optBoolean("CITY", true);
                    boolean province = update_items.optBoolean("PROVINCE", true);
                    ScrollBridgeUtil.putBooleanConfig("NICK", PassportUtil.getUserPrefsName(uid), nick);
                    ScrollBridgeUtil.putBooleanConfig("ICON", PassportUtil.getUserPrefsName(uid), icon);
                    ScrollBridgeUtil.putBooleanConfig("GENDER", PassportUtil.getUserPrefsName(uid), gender);
                    ScrollBridgeUtil.putBooleanConfig("BIRTHDAY", PassportUtil.getUserPrefsName(uid), birthday);
                    ScrollBridgeUtil.putBooleanConfig("SELF_INTRO", PassportUtil.getUserPrefsName(uid), selfIntro);
                    ScrollBridgeUtil.putBooleanConfig("CITY", PassportUtil.getUserPrefsName(uid), city);
                    ScrollBridgeUtil.putBooleanConfig("PROVINCE", PassportUtil.getUserPrefsName(uid), province);
                }
                JSONArray auditing = JsonUtil.optJsonArray("auditing", data);
                // Both audit flags are reset to false on every A00000 parse before the array is
                // scanned. A flag is true only while the server still lists it, and other entries
                // are ignored.
                ScrollBridgeUtil.putBooleanConfig("key_icon_auditing", "com.iqiyi.passportsdk.SharedPreferences", false);
                ScrollBridgeUtil.putBooleanConfig("key_nickname_auditing", "com.iqiyi.passportsdk.SharedPreferences", false);
                if (auditing != null) {
                    for (int i = 0; i < auditing.length(); i++) {
                        String string = auditing.optString(i);
                        if ("ICON".equals(string)) {
                            ScrollBridgeUtil.putBooleanConfig("key_icon_auditing", "com.iqiyi.passportsdk.SharedPreferences", true);
                        } else if ("NICKNAME".equals(string)) {
                            ScrollBridgeUtil.putBooleanConfig("key_nickname_auditing", "com.iqiyi.passportsdk.SharedPreferences", true);
                        }
                    }
                }
                // VIP details are filled last by VipParser.parseVipList, into the holders made
                // sure of above.
                VipParser.parseVipList(vip_list, loginResponse);
            }
        }
        return loginResponse;
    }
}
