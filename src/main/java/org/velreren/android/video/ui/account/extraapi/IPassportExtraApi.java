/*
 * Describes passport account endpoints as annotated request factories. Each method returns an
 * HttpRequest2 typed by how its response is read: a String, a JSONObject or a QR login result.
 * @MethodTag names the endpoint, @ParamName gives each argument's wire key, and @MethodPriority
 * and @SecurityFlag attach numeric settings. The methods cover QR and partner token login, profile
 * and avatar updates, pendant and city settings, contact import, third-party binding, phone
 * verification and replacement, and a token pair for a lottery H5 page. Nothing here sends a
 * request; a caller configures the returned object and hands it on.
 */
package org.velreren.android.video.ui.account.extraapi;

import androidx.annotation.Keep;

import app.annotation.MethodPriority;
import app.annotation.MethodTag;
import app.annotation.ParamName;
import app.annotation.SecurityFlag;

import app.login4.QrLoginParser;

import device.HttpRequest2;

import org.json.JSONObject;

@Keep
public interface IPassportExtraApi {
    @MethodTag("https://passport.example/apis/qrcode/token_login.action")
    @MethodPriority(1)
    HttpRequest2<QrLoginParser.QrLoginResult> qrTokenLogin(
            @ParamName("token") String token,
            @ParamName("authcookie") String authcookie,
            @ParamName("version") String version,
            @ParamName("envinfo") String envInfo);


    /**
     * Update user info interface
     */
    @MethodTag("https://passport.example/apis/user/update_info.action")
    @MethodPriority(1)
    @SecurityFlag(1)
    HttpRequest2<String> updateInfo(@ParamName("authcookie") String authCookie,
                                   @ParamName("nickname") String nickname,
                                   @ParamName("gender") String gender,
                                   @ParamName("birthday") String birthday,
                                   @ParamName("province") String province,
                                   @ParamName("city") String city,
                                   @ParamName("self_intro") String selfIntro,
                                   @ParamName("industry") String industry);

    /**
     * Update user info interface with the hide flag
     */
    @MethodTag("https://passport.example/apis/user/update_info.action")
    @MethodPriority(1)
    @SecurityFlag(1)
    HttpRequest2<String> updateInfoWithHide(@ParamName("authcookie") String authCookie,
                                   @ParamName("nickname") String nickname,
                                   @ParamName("gender") String gender,
                                   @ParamName("birthday") String birthday,
                                   @ParamName("province") String province,
                                   @ParamName("city") String city,
                                   @ParamName("self_intro") String selfIntro,
                                   @ParamName("industry") String industry,
                                   @ParamName("hide") int hide);

    @MethodTag("https://passport.example/apis/user/update_info.action")
    @MethodPriority(1)
    @SecurityFlag(1)
    HttpRequest2<JSONObject> updateInfoPaopao(@ParamName("authcookie") String authCookie,
                                             @ParamName("nickname") String nickname,
                                             @ParamName("gender") String gender,
                                             @ParamName("birthday") String birthday,
                                             @ParamName("province") String province,
                                             @ParamName("city") String city,
                                             @ParamName("self_intro") String selfIntro);

    /**
     * Query pendant list interface
     */
    @MethodTag("https://passport.example/ext/icon/pendant_list.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> queryPendantList();

    /**
     * Query pendant configuration interface
     */
    @MethodTag("https://passport.example/ext/icon/pendant_conf.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> queryPendantParams(@ParamName("authcookie") String authcookie);

    /**
     * Sends only the avatar and a remark on the shared update endpoint. The remark argument
     * travels under audit_ext, so updateAvatarIcon(cookie, url, "x") sends authcookie, avatar and
     * audit_ext set to "x".
     */
    @MethodTag("https://passport.example/apis/user/update_info.action")
    @MethodPriority(1)
    @SecurityFlag(1)
    HttpRequest2<String> updateAvatarIcon(@ParamName("authcookie") String authCookie,
                                         @ParamName("avatar") String avatar,
                                         @ParamName("audit_ext") String remark);

    /**
     * Modify icon interface
     */
    @MethodTag("https://passport.example/apis/user/update_info.action")
    @MethodPriority(1)
    @SecurityFlag(1)
    HttpRequest2<JSONObject> modify_icon(@ParamName("authcookie") String authCookie,
                                        @ParamName("icon") String icon);

    /**
     * Nickname recommendation interface
     */
    @MethodTag("https://passport.example/apis/ext/get_nick_rec.action")
    @MethodPriority(1)
    @SecurityFlag(1)
    HttpRequest2<JSONObject> nickRec(@ParamName("authcookie") String authCookie,
                                    @ParamName("nickname") String nickname);

    /**
     * Get city list related interface
     */
    @MethodTag("https://passport.example/apis/user/setting_conf.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getCityList(@ParamName("authcookie") String authcookie);

    /**
     * Import contacts interface
     */
    @MethodTag("https://passport.example/apis/user/import_contacts.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> importContacts(@ParamName("authcookie") String authcookie,@ParamName("contacts") String contacts);


    /**
     * Get third-party bind information
     */
    @MethodTag("https://passport.example/apis/thirdparty/bind_info.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> getSnsBindInfo(@ParamName("authcookie") String authCookie);

    /**
     * Unbind a third-party account
     */
    @MethodTag("https://passport.example/apis/thirdparty/unbind_third.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> snsUnBind(@ParamName("authcookie") String authCookie, @ParamName("type") String type);

    /**
     * Bind a third-party account
     */
    @MethodTag("https://passport.example/apis/thirdparty/doBind.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> snsBind(@ParamName("authcookie") String authCookie,
                                              @ParamName("source") String source,
                                              @ParamName("ouid") String ouid,
                                              @ParamName("atoken") String accessToken,
                                              @ParamName("expire") String expire,
                                              @ParamName("code") String code,
                                              @ParamName("union_app") String union_app);

    /**
     * Third-party extended information query
     */
    @MethodTag("https://passport.example/apis/thirdparty/third_ext_info.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> thirdExtInfo(@ParamName("authcookie") String authCookie,
                                         @ParamName("source") String source,
                                         @ParamName("isapp") String appType,
                                         @ParamName("ouid") String ouid,
                                         @ParamName("atoken") String accessToken,
                                         @ParamName("code") String code,
                                         @ParamName("union_app") String union_app);


    /**
     * The parameter resquestType is sent as requestType and phoneNumber as cellphoneNumber. All
     * eight arguments are plain strings, so callers must keep the declared order; swapping
     * authCode and token would compile but send the wrong values.
     */
    @MethodTag("https://passport.example/apis/phone/third_do.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> verifyAndBind(@ParamName("authcookie") String authCookie,
                                          @ParamName("type") String type,
                                          @ParamName("cellphoneNumber") String phoneNumber,
                                          @ParamName("requestType") String resquestType,
                                          @ParamName("serviceId") String serviceId,
                                          @ParamName("area_code") String areaCode,
                                          @ParamName("authCode") String authCode, @ParamName("token") String token);


    /**
     * Uses many of the same keys as verifyAndBind, plus is_direct and envinfo, but in a different
     * argument order, so arguments cannot be passed positionally from one call to the other.
     */
    @MethodTag("https://passport.example/apis/phone/replace_phone.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> replacePhone(@ParamName("authcookie") String authCookie,
                                                   @ParamName("authCode") String authCode,
                                                   @ParamName("area_code") String areaCode,
                                                   @ParamName("cellphoneNumber") String phoneNumber,
                                                   @ParamName("serviceId") String serviceId,
                                                   @ParamName("token") String token,
                                                   @ParamName("is_direct") String is_direct,
                                                   @ParamName("envinfo") String envInfo);

    /**
     * Takes the same four keys, in the same order, as qrTokenLogin but returns raw JSON instead of
     * a parsed QR login result.
     */
    @MethodTag("https://passport.example/apis/partner/ott_token_bind.action")
    @MethodPriority(1)
    HttpRequest2<JSONObject> ott_token_bind(@ParamName("token") String token,
                                                   @ParamName("authcookie") String authcookie,
                                                   @ParamName("version") String version,
                                                   @ParamName("envinfo") String envinfo);

    /**
     * Sends no authcookie, only app and platform identifiers and vip_type. Priority 0 here is
     * shared only with the two lottery H5 methods below; every other method uses 1.
     */
    @MethodTag("https://iface2.example/fusion/3.0/scan_qr")
    @MethodPriority(0)
    HttpRequest2<JSONObject> queryScanReg(@ParamName("app_v") String app_v,
                                          @ParamName("app_k") String app_k,
                                          @ParamName("qr_platform_id") String qr_platform_id,
                                          @ParamName("platform_id") String platform_id,
                                          @ParamName("vip_type") String vip_type);

    /**
     * The keys match the OAuth 2.0 token request fields client_id, client_secret, grant_type and
     * refresh_token. grant_type is not fixed here, so the caller must supply it.
     */
    @MethodTag("https://openapi.example/api/oauth2/token")
    @MethodPriority(0)
    HttpRequest2<org.json.JSONObject> refreshTokenForLotteryH5Page(@ParamName("client_id") String clientId,
                                                              @ParamName("client_secret") String secret,
                                                              @ParamName("grant_type") String grantType,
                                                              @ParamName("refresh_token") String refreshToken);

    @MethodTag("https://openapi.example/api/qipa/authorize")
    @MethodPriority(0)
    HttpRequest2<org.json.JSONObject> authForLotteryH5Page(@ParamName("client_id") String clientId,
                                                              @ParamName("client_secret") String secret,
                                                              @ParamName("uid") String uid,
                                                              @ParamName("authtoken") String authtoken);
}
