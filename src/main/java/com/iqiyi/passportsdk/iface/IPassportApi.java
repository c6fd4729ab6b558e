/*
 * Declares the passport server actions as annotated methods. Each @MethodTag holds the action URL,
 * each @MethodPriority holds 1, and each @ParamName gives the name its argument is sent under. A
 * call only yields an HttpRequest2 typed by the expected result: JSONObject for most,
 * UserInfo.LoginResponse for the bind, switch and verify-account logins, and String for
 * authorizeUserInfo. Several actions appear twice, the New variant adding area_code to the same
 * URL. @Keep stops code shrinking from removing or renaming these members, which the reflective
 * proxy looks up.
 */
package com.iqiyi.passportsdk.iface;

import androidx.annotation.Keep;

import app.annotation.MethodPriority;
import app.annotation.MethodTag;
import app.annotation.ParamName;

import com.iqiyi.passportsdk.model.UserInfo;

import device.HttpRequest2;

import org.json.JSONObject;

/**
 * The passport HTTP API of the main process: PassportInit registers it with
 * PassportManager.registerApi, and PassportApiProvider.getPassportApi() returns the proxy, whose
 * RequestInvocationHandler builds one HttpRequest2 per call from the URL and parameter names below.
 * Callers set the parser and callback and hand the request to the passport HTTP proxy.
 */
@Keep
public interface IPassportApi {
    /**
     * The only action typed HttpRequest2<String>, so its result stays text rather than a
     * JSONObject; security_param and vs appear in no other method.
     */
    @MethodTag("https://passport.example/apis/oauth/authorize_user_info.action")
    @MethodPriority(1)
    HttpRequest2<String> authorizeUserInfo(
            @ParamName("uid_enc") String uidEnc,
            @ParamName("authcookie") String authcookie,
            @ParamName("request_type") String requestType,
            @ParamName("auth_type") String authType,
            @ParamName("security") String security,
            @ParamName("trace_id") String traceId,
            @ParamName("security_param") String securityParam,
            @ParamName("version") String version,
            @ParamName("vs") String vs);

    /**
     * Shares its URL with bindLoginNew, which takes these arguments plus area_code. Here
     * request_type and ptid are int, while bindPhoneNumber sends them as Strings.
     */
    @MethodTag("https://passport.example/apis/sso/bind_login.action")
    @MethodPriority(1)
    HttpRequest2<UserInfo.LoginResponse> bindLogin(
            @ParamName("access_token") String accessToken,
            @ParamName("request_type") int requestType,
            @ParamName("agent_type") String agentType,
            @ParamName("access_code") String accessCode,
            @ParamName("token") String token,
            @ParamName("login_token") String loginToken,
            @ParamName("ptid") int ptid,
            @ParamName("authcookie") String authcookie);

    /**
     * Same action as bindLogin with area_code inserted after access_code; picking between the two
     * decides only whether area_code is sent.
     */
    @MethodTag("https://passport.example/apis/sso/bind_login.action")
    @MethodPriority(1)
    HttpRequest2<UserInfo.LoginResponse> bindLoginNew(
            @ParamName("access_token") String accessToken,
            @ParamName("request_type") int requestType,
            @ParamName("agent_type") String agentType,
            @ParamName("access_code") String accessCode,
            @ParamName("area_code") String areaCode,
            @ParamName("token") String token,
            @ParamName("login_token") String loginToken,
            @ParamName("ptid") int ptid,
            @ParamName("authcookie") String authcookie);

    /**
     * Every argument is a String, ptid and request_type included, unlike the int ptid of the login
     * actions, so callers format numbers themselves.
     */
    @MethodTag("https://passport.example/apis/phone/bind_phone_number.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> bindPhoneNumber(
            @ParamName("agent_type") String agentType,
            @ParamName("access_code") String accessCode,
            @ParamName("authcookie") String authcookie,
            @ParamName("token") String token,
            @ParamName("request_type") String requestType,
            @ParamName("password") String password,
            @ParamName("envinfo") String envinfo,
            @ParamName("accept_notice") String acceptNotice,
            @ParamName("ptid") String ptid,
            @ParamName("auth_token") String authToken);

    /**
     * Same URL and names as bindPhoneNumber with area_code third, which shifts every later
     * argument one place compared with the plain variant.
     */
    @MethodTag("https://passport.example/apis/phone/bind_phone_number.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> bindPhoneNumberNew(
            @ParamName("agent_type") String agentType,
            @ParamName("access_code") String accessCode,
            @ParamName("area_code") String areaCode,
            @ParamName("authcookie") String authcookie,
            @ParamName("token") String token,
            @ParamName("request_type") String requestType,
            @ParamName("password") String password,
            @ParamName("envinfo") String envinfo,
            @ParamName("accept_notice") String acceptNotice,
            @ParamName("ptid") String ptid,
            @ParamName("auth_token") String authToken);

    /**
     * Takes only agent_type and token; unlike qrTokenLoginConfirm it sends no authcookie.
     */
    @MethodTag("https://passport.example/apis/qrcode/cancel_auth.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> cancelAuthFromScan(
            @ParamName("agent_type") String agentType,
            @ParamName("token") String token);

    /**
     * Sends uid_enc with authcookie, as authorizeUserInfo does; request_type is a String here,
     * whereas the login actions take an int.
     */
    @MethodTag("https://passport.example/apis/secure/charge_auth_types.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> chargeAuthTypes(
            @ParamName("uid_enc") String uidEnc,
            @ParamName("authcookie") String authcookie,
            @ParamName("request_type") String requestType);

    /**
     * Sends only the authcookie, the same single-parameter shape as getAccountNum, getBindInfo,
     * isSatisfyMultiAccount, queryIfSetYouthPwd and turnOffSelfKeystoreFinger.
     */
    @MethodTag("https://passport.example/apis/phone/charge_bind_limit.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> chargePhoneBindLimit(
            @ParamName("authcookie") String authcookie);

    /**
     * Has exactly the parameter list of checkEnvironmentRetry and differs only in URL, so choosing
     * the method chooses the action. timestamp is a long; request_type and deny_type are int.
     */
    @MethodTag("https://passport.example/apis/secure/check_environment.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> checkEnvironment(
            @ParamName("authcookie") String authcookie,
            @ParamName("version") String version,
            @ParamName("phone") String phone,
            @ParamName("auth_code") String authCode,
            @ParamName("request_type") int requestType,
            @ParamName("token") String token,
            @ParamName("timestamp") long timestamp,
            @ParamName("deny_type") int denyType,
            @ParamName("agent_type") String agentType,
            @ParamName("qyid") String qyid);

    /**
     * Identical arguments to checkEnvironment, so a retry can pass the same values and only swap
     * the method.
     */
    @MethodTag("https://passport.example/apis/secure/check_environment_retry.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> checkEnvironmentRetry(
            @ParamName("authcookie") String authcookie,
            @ParamName("version") String version,
            @ParamName("phone") String phone,
            @ParamName("auth_code") String authCode,
            @ParamName("request_type") int requestType,
            @ParamName("token") String token,
            @ParamName("timestamp") long timestamp,
            @ParamName("deny_type") int denyType,
            @ParamName("agent_type") String agentType,
            @ParamName("qyid") String qyid);

    /**
     * Paired with logoutFinger: both send authcookie and an int finger_type, and neither sends the
     * public_key that regIqiyiKeystoreFinger does.
     */
    @MethodTag("https://passport.example/apis/finger/check_finger.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> checkIfSetFingerAlready(
            @ParamName("authcookie") String authcookie,
            @ParamName("finger_type") int fingerType);

    /**
     * Sends phone with its own area_code, a pic_url and a caller-supplied long timestamp; the
     * process_id name also appears in verifyIdentityTailNum.
     */
    @MethodTag("https://passport.example/apis/youth/check_real_name.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> checkRealName(
            @ParamName("authcookie") String authcookie,
            @ParamName("process_id") String processId,
            @ParamName("phone") String phone,
            @ParamName("area_code") String areaCode,
            @ParamName("pic_url") String picUrl,
            @ParamName("timestamp") long timestamp);

    /**
     * Sends no authcookie, only phone, content, service_number, a String request_type and token;
     * getUpSmsInfo also sends phone and a String request_type.
     */
    @MethodTag("https://passport.example/apis/phone/check_up_sms_status.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> checkUpSmsStatus(
            @ParamName("phone") String phone,
            @ParamName("content") String content,
            @ParamName("service_number") String serviceNumber,
            @ParamName("request_type") String requestType,
            @ParamName("token") String token);

    /**
     * Carries two area names, area_code and cellphone_area, beside cellphone; style_code and
     * request_type are int. findPasswd shares area_code, session_token, password, style_code,
     * request_type, envinfo and version.
     */
    @MethodTag("https://passport.example/apis/user/chpasswd.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> chpasswd(
            @ParamName("area_code") String areaCode,
            @ParamName("authcookie") String authcookie,
            @ParamName("version") String version,
            @ParamName("session_token") String sessionToken,
            @ParamName("password") String password,
            @ParamName("cellphone_area") String cellphoneArea,
            @ParamName("cellphone") String cellphone,
            @ParamName("style_code") int styleCode,
            @ParamName("request_type") int requestType,
            @ParamName("envinfo") String envinfo,
            @ParamName("extra") String extra);

    /**
     * The widest signature here, at thirteen arguments. It is the only method that takes timestamp
     * as a String rather than a long, so the caller formats it; biz_type is its only int, and ptid
     * is a String.
     */
    @MethodTag("https://passport.example/apis/secure/env_check_refresh_token.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> envCheckRefreshToken(
            @ParamName("token") String token,
            @ParamName("authcookie") String authcookie,
            @ParamName("agent_type") String agentType,
            @ParamName("login_token") String loginToken,
            @ParamName("biz_type") int bizType,
            @ParamName("ptid") String ptid,
            @ParamName("qyid") String qyid,
            @ParamName("extra") String extra,
            @ParamName("timestamp") String timestamp,
            @ParamName("version") String version,
            @ParamName("app_id") String appId,
            @ParamName("platform") String platform,
            @ParamName("prefetch_token") String prefetchToken);

    /**
     * Identifies the user by account where chpasswd sends authcookie and cellphone, and it sends
     * no extra.
     */
    @MethodTag("https://passport.example/apis/user/find_passwd.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> findPasswd(
            @ParamName("account") String account,
            @ParamName("area_code") String areaCode,
            @ParamName("session_token") String sessionToken,
            @ParamName("password") String password,
            @ParamName("style_code") int styleCode,
            @ParamName("request_type") int requestType,
            @ParamName("envinfo") String envinfo,
            @ParamName("version") String version);

    /**
     * Authcookie only; the result arrives as a JSONObject for the caller's parser.
     */
    @MethodTag("https://passport.example/apis/user/get_account_num.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getAccountNum(
            @ParamName("authcookie") String authcookie);

    /**
     * Has no plain counterpart in this interface. It sends mobile with operator_type, operator_tag
     * and user_token, an int request_type, and the security name that authorizeUserInfo also uses.
     */
    @MethodTag("https://passport.example/apis/sso/mobile_token_login.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getAuthcookieByMobileTokenNew(
            @ParamName("mobile") String mobile,
            @ParamName("operator_type") String operatorType,
            @ParamName("user_token") String userToken,
            @ParamName("extra") String extra,
            @ParamName("app_id") String appId,
            @ParamName("request_type") int requestType,
            @ParamName("operator_tag") String operatorTag,
            @ParamName("security") String security);

    /**
     * Same single-authcookie shape as getAccountNum.
     */
    @MethodTag("https://passport.example/apis/user/get_bind_info.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getBindInfo(
            @ParamName("authcookie") String authcookie);

    /**
     * Sends authcookie next to last, with bind_mobile, profile and visit_params; request_type is a
     * String here, as in checkUpSmsStatus.
     */
    @MethodTag("https://passport.example/apis/phone/get_up_sms_info.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getUpSmsInfo(
            @ParamName("action") String action,
            @ParamName("phone") String phone,
            @ParamName("profile") String profile,
            @ParamName("request_type") String requestType,
            @ParamName("bind_mobile") String bindMobile,
            @ParamName("authcookie") String authcookie,
            @ParamName("visit_params") String visitParams);

    /**
     * The only method with a parameter named code; request_type goes as a String.
     */
    @MethodTag("https://passport.example/apis/sns/wx_info_by_sdk_code.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getWxInfoBySdkCode(
            @ParamName("authcookie") String authcookie,
            @ParamName("request_type") String requestType,
            @ParamName("agent_type") String agentType,
            @ParamName("code") String code);

    /**
     * Single authcookie parameter, like chargePhoneBindLimit.
     */
    @MethodTag("https://passport.example/apis/user/is_satisfy_multi_account.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> isSatisfyMultiAccount(
            @ParamName("authcookie") String authcookie);

    /**
     * The only action whose sole parameter is switch_token; loginBySwitchToken sends login_token
     * and session_token instead.
     */
    @MethodTag("https://passport.example/apis/sso/delete_switch_token.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> deleteSwitchToken(
            @ParamName("switch_token") String switchToken);

    /**
     * Returns a JSONObject, not the UserInfo.LoginResponse of switchLogin, and uses its own URL.
     */
    @MethodTag("https://passport.example/apis/sso/login_by_switch_token.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> loginBySwitchToken(
            @ParamName("login_token") String loginToken,
            @ParamName("session_token") String sessionToken);

    /**
     * Same two parameters as checkIfSetFingerAlready, so a finger_type used there can be passed
     * here unchanged.
     */
    @MethodTag("https://passport.example/apis/finger/logout_finger.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> logoutFinger(
            @ParamName("authcookie") String authcookie,
            @ParamName("finger_type") int fingerType);

    /**
     * Sends both token and verify_token beside authcookie and password; verify_token is the name
     * the verifyCenter send and verify actions also use.
     */
    @MethodTag("https://passport.example/apis/user/modify_password_by_captcha.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> modifyPasswordByCaptcha(
            @ParamName("authcookie") String authcookie,
            @ParamName("token") String token,
            @ParamName("verify_token") String verifyToken,
            @ParamName("password") String password);

    /**
     * Sends old_pwd and new_pwd, where setYouthPwd and verifyYouthPwd send a single pwd; none of
     * the three takes a timestamp.
     */
    @MethodTag("https://passport.example/apis/youth/modify_pwd.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> modifyYouthPwd(
            @ParamName("authcookie") String authcookie,
            @ParamName("old_pwd") String oldPwd,
            @ParamName("new_pwd") String newPwd);

    /**
     * Returns a JSONObject rather than UserInfo.LoginResponse. request_type, keep_login and
     * login_type are int here, while verifyNewDevice sends keep_login and login_type as Strings.
     */
    @MethodTag("https://passport.example/apis/reglogin/pwd_login.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> pwdLogin(
            @ParamName("area_code") String areaCode,
            @ParamName("account") String account,
            @ParamName("password") String password,
            @ParamName("request_type") int requestType,
            @ParamName("fields") String fields,
            @ParamName("keep_login") int keepLogin,
            @ParamName("device_id") String deviceId,
            @ParamName("login_type") int loginType,
            @ParamName("session_token") String sessionToken);

    /**
     * Sends qr_login, phone and profile with no authcookie and no token, whereas qrIsTokenLogin
     * and qrTokenLoginConfirm each take a token.
     */
    @MethodTag("https://passport.example/apis/qrcode/gen_login_token.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> qrGenLoginToken(
            @ParamName("qr_login") String qrLogin,
            @ParamName("phone") String phone,
            @ParamName("profile") String profile);

    /**
     * Single token parameter; no authcookie or device_id is sent, unlike qrTokenLoginConfirm.
     */
    @MethodTag("https://passport.example/apis/qrcode/is_token_login.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> qrIsTokenLogin(
            @ParamName("token") String token);

    /**
     * Adds authcookie and device_id to the token; pwdLogin also sends device_id.
     */
    @MethodTag("https://passport.example/apis/qrcode/token_login_confirm.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> qrTokenLoginConfirm(
            @ParamName("token") String token,
            @ParamName("authcookie") String authcookie,
            @ParamName("device_id") String deviceId);

    /**
     * Takes a long timestamp beside authcookie, like checkRealName, verifyIdentityTailNum and
     * verifyRealName under the same URL directory; the pwd actions there take none.
     */
    @MethodTag("https://passport.example/apis/youth/query_appeal_status.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> queryAppealStatus(
            @ParamName("authcookie") String authcookie,
            @ParamName("timestamp") long timestamp);

    /**
     * Authcookie only, with no pwd, unlike setYouthPwd and verifyYouthPwd.
     */
    @MethodTag("https://passport.example/apis/youth/query_if_set_pwd.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> queryIfSetYouthPwd(
            @ParamName("authcookie") String authcookie);

    /**
     * The only method sending public_key and signature; turnOffSelfKeystoreFinger sends only
     * authcookie.
     */
    @MethodTag("https://passport.example/apis/finger/reg_keystore_finger.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> regIqiyiKeystoreFinger(
            @ParamName("authcookie") String authcookie,
            @ParamName("public_key") String publicKey,
            @ParamName("signature") String signature);

    /**
     * Sends old_phone and new_phone with a single area_code for both. setOrChangePhoneNum sends
     * valid_code and auth_code where this sends captcha.
     */
    @MethodTag("https://passport.example/apis/phone/replace_phone_by_captcha.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> replacePhoneByCaptcha(
            @ParamName("authcookie") String authcookie,
            @ParamName("old_phone") String oldPhone,
            @ParamName("new_phone") String newPhone,
            @ParamName("captcha") String captcha,
            @ParamName("area_code") String areaCode);

    /**
     * Identifies the user by uid and session_token rather than authcookie, but shares password and
     * extra with setPassword.
     */
    @MethodTag("https://passport.example/apis/user/save_pwd.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> savePwd(
            @ParamName("uid") String uid,
            @ParamName("session_token") String sessionToken,
            @ParamName("password") String password,
            @ParamName("extra") String extra);

    /**
     * request_type is an int here but action is a String; the action name is also sent by
     * getUpSmsInfo and verifyStrangeLogin.
     */
    @MethodTag("https://passport.example/apis/user/send_verify_email.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> sendVerifyEmail(
            @ParamName("request_type") int requestType,
            @ParamName("authcookie") String authcookie,
            @ParamName("action") String action);

    /**
     * Mixes String codes (valid_code, auth_code, auth_token) with an int channel and an int
     * request_type; area_code and area_prefix are sent as separate names.
     */
    @MethodTag("https://passport.example/apis/phone/set_or_change_phone.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> setOrChangePhoneNum(
            @ParamName("valid_code") String validCode,
            @ParamName("area_code") String areaCode,
            @ParamName("authcookie") String authcookie,
            @ParamName("auth_code") String authCode,
            @ParamName("area_prefix") String areaPrefix,
            @ParamName("gdpr") String gdpr,
            @ParamName("auth_token") String authToken,
            @ParamName("channel") int channel,
            @ParamName("request_type") int requestType,
            @ParamName("version") String version);

    /**
     * Four Strings with authcookie first; its token is a different name from the verify_token of
     * modifyPasswordByCaptcha.
     */
    @MethodTag("https://passport.example/apis/user/set_password.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> setPassword(
            @ParamName("authcookie") String authcookie,
            @ParamName("password") String password,
            @ParamName("token") String token,
            @ParamName("extra") String extra);

    /**
     * Same signature as verifyYouthPwd, authcookie and pwd, but a different URL, so the compiler
     * cannot catch one being called in place of the other.
     */
    @MethodTag("https://passport.example/apis/youth/set_pwd.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> setYouthPwd(
            @ParamName("authcookie") String authcookie,
            @ParamName("pwd") String pwd);

    /**
     * Like bindLogin, except the code goes out as auth_code instead of access_code, on its own
     * URL; switchLoginNew adds area_code.
     */
    @MethodTag("https://passport.example/apis/sso/switch_login.action")
    @MethodPriority(1)
    HttpRequest2<UserInfo.LoginResponse> switchLogin(
            @ParamName("access_token") String accessToken,
            @ParamName("request_type") int requestType,
            @ParamName("agent_type") String agentType,
            @ParamName("auth_code") String authCode,
            @ParamName("token") String token,
            @ParamName("login_token") String loginToken,
            @ParamName("ptid") int ptid,
            @ParamName("authcookie") String authcookie);

    /**
     * Same URL as switchLogin, with area_code between auth_code and token, where bindLoginNew and
     * verifyAccountNew also put it.
     */
    @MethodTag("https://passport.example/apis/sso/switch_login.action")
    @MethodPriority(1)
    HttpRequest2<UserInfo.LoginResponse> switchLoginNew(
            @ParamName("access_token") String accessToken,
            @ParamName("request_type") int requestType,
            @ParamName("agent_type") String agentType,
            @ParamName("auth_code") String authCode,
            @ParamName("area_code") String areaCode,
            @ParamName("token") String token,
            @ParamName("login_token") String loginToken,
            @ParamName("ptid") int ptid,
            @ParamName("authcookie") String authcookie);

    /**
     * Authcookie only, with no finger_type, unlike logoutFinger.
     */
    @MethodTag("https://passport.example/apis/finger/turn_off_keystore_finger.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> turnOffSelfKeystoreFinger(
            @ParamName("authcookie") String authcookie);

    /**
     * The only action with two authcookies. Both are Strings, so swapping the two arguments swaps
     * the names they are sent under without any compile error.
     */
    @MethodTag("https://passport.example/apis/user/upgrade_authcookie.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> upgradeAuthcookie(
            @ParamName("authcookie") String authcookie,
            @ParamName("target_authcookie") String targetAuthcookie);

    /**
     * Mirrors switchLogin's list but sends user_token first where switchLogin sends access_token;
     * returns UserInfo.LoginResponse.
     */
    @MethodTag("https://passport.example/apis/sso/verify_account.action")
    @MethodPriority(1)
    HttpRequest2<UserInfo.LoginResponse> verifyAccount(
            @ParamName("user_token") String userToken,
            @ParamName("request_type") int requestType,
            @ParamName("agent_type") String agentType,
            @ParamName("auth_code") String authCode,
            @ParamName("token") String token,
            @ParamName("login_token") String loginToken,
            @ParamName("ptid") int ptid,
            @ParamName("authcookie") String authcookie);

    /**
     * Same URL as verifyAccount, with area_code added after auth_code.
     */
    @MethodTag("https://passport.example/apis/sso/verify_account.action")
    @MethodPriority(1)
    HttpRequest2<UserInfo.LoginResponse> verifyAccountNew(
            @ParamName("user_token") String userToken,
            @ParamName("request_type") int requestType,
            @ParamName("agent_type") String agentType,
            @ParamName("auth_code") String authCode,
            @ParamName("area_code") String areaCode,
            @ParamName("token") String token,
            @ParamName("login_token") String loginToken,
            @ParamName("ptid") int ptid,
            @ParamName("authcookie") String authcookie);

    /**
     * Sends a prebuilt body string and session_token with a long timestamp; the other verifyCenter
     * actions take verify_token and no body.
     */
    @MethodTag("https://passport.example/apis/verifycenter/init.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyCenterInit(
            @ParamName("timestamp") long timestamp,
            @ParamName("body") String body,
            @ParamName("qyid") String qyid,
            @ParamName("agent_type") String agentType,
            @ParamName("platform") String platform,
            @ParamName("session_token") String sessionToken,
            @ParamName("app_version") String appVersion);

    /**
     * Shares timestamp, qyid, agent_type, verify_token, app_version and platform with
     * verifyCenterSendSmsV2, but sends email where that action sends auth_token and phone.
     */
    @MethodTag("https://passport.example/apis/verifycenter/send_email_code.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyCenterSendEmailCode(
            @ParamName("timestamp") long timestamp,
            @ParamName("qyid") String qyid,
            @ParamName("agent_type") String agentType,
            @ParamName("verify_token") String verifyToken,
            @ParamName("email") String email,
            @ParamName("app_version") String appVersion,
            @ParamName("platform") String platform);

    /**
     * phone is the last parameter, after platform, and auth_token follows verify_token; in the
     * email variant the address comes before app_version.
     */
    @MethodTag("https://passport.example/apis/verifycenter/send_sms.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyCenterSendSmsV2(
            @ParamName("timestamp") long timestamp,
            @ParamName("qyid") String qyid,
            @ParamName("agent_type") String agentType,
            @ParamName("verify_token") String verifyToken,
            @ParamName("auth_token") String authToken,
            @ParamName("app_version") String appVersion,
            @ParamName("platform") String platform,
            @ParamName("phone") String phone);

    /**
     * The only method with user_id and verify_code; it sends both session_token and verify_token.
     */
    @MethodTag("https://passport.example/apis/verifycenter/verify.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyCenterVerify(
            @ParamName("timestamp") long timestamp,
            @ParamName("qyid") String qyid,
            @ParamName("user_id") String userId,
            @ParamName("verify_code") String verifyCode,
            @ParamName("agent_type") String agentType,
            @ParamName("platform") String platform,
            @ParamName("session_token") String sessionToken,
            @ParamName("verify_token") String verifyToken,
            @ParamName("app_version") String appVersion);

    /**
     * Sends the process_id name that checkRealName also uses, a String tail_num and a long
     * timestamp.
     */
    @MethodTag("https://passport.example/apis/youth/verify_identity_tail_num.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyIdentityTailNum(
            @ParamName("authcookie") String authcookie,
            @ParamName("process_id") String processId,
            @ParamName("tail_num") String tailNum,
            @ParamName("timestamp") long timestamp);

    /**
     * Every parameter is a String, login_type, keep_login and service_id included; it sends both
     * app_version and version, and no authcookie.
     */
    @MethodTag("https://passport.example/apis/secure/verify_new_device.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyNewDevice(
            @ParamName("request_type") String requestType,
            @ParamName("phone") String phone,
            @ParamName("auth_code") String authCode,
            @ParamName("login_type") String loginType,
            @ParamName("keep_login") String keepLogin,
            @ParamName("service_id") String serviceId,
            @ParamName("envinfo") String envinfo,
            @ParamName("fields") String fields,
            @ParamName("app_version") String appVersion,
            @ParamName("version") String version);

    /**
     * Sends name, id_num and id_type, all as Strings, with a long timestamp.
     */
    @MethodTag("https://passport.example/apis/youth/verify_real_name.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyRealName(
            @ParamName("authcookie") String authcookie,
            @ParamName("name") String name,
            @ParamName("id_num") String idNum,
            @ParamName("id_type") String idType,
            @ParamName("timestamp") long timestamp);

    /**
     * Three Strings: action, authcookie and request_type. request_type is an int in
     * sendVerifyEmail, which also sends action.
     */
    @MethodTag("https://passport.example/apis/secure/verify_strange_login.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyStrangeLogin(
            @ParamName("action") String action,
            @ParamName("authcookie") String authcookie,
            @ParamName("request_type") String requestType);

    /**
     * Sends both phone and encrypted_phone, with area_code, beside access_token, session_token,
     * login_token and authcookie; ptid and request_type are int, as in the login actions.
     */
    @MethodTag("https://passport.example/apis/phone/verify_user_phone.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyUserPhone(
            @ParamName("access_token") String accessToken,
            @ParamName("session_token") String sessionToken,
            @ParamName("phone") String phone,
            @ParamName("area_code") String areaCode,
            @ParamName("encrypted_phone") String encryptedPhone,
            @ParamName("ptid") int ptid,
            @ParamName("request_type") int requestType,
            @ParamName("login_token") String loginToken,
            @ParamName("authcookie") String authcookie);

    /**
     * Same signature as setYouthPwd on its own URL; pwd goes under the same name in both.
     */
    @MethodTag("https://passport.example/apis/youth/verify_pwd.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyYouthPwd(
            @ParamName("authcookie") String authcookie,
            @ParamName("pwd") String pwd);
}
