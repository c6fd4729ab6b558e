/*
 * Declares the passport requests as one interface. Every method returns an HttpRequest2 typed to
 * JSONObject, so each response reaches the caller as a JSON object. Arguments are only strings,
 * ints and, once, a boolean. @Keep carries the interface and its method names through code
 * shrinking.
 */
package com.iqiyi.psdk.base.iface;

import androidx.annotation.Keep;

import device.HttpRequest2;

import org.json.JSONObject;

/**
 * The main passport HTTP API: PassportManager registers it with registerApi(BaseHttpApi.class)
 * and hands out the proxy from getHttpApi(). Each call builds one HttpRequest2 through
 * RequestInvocationHandler; callers set its callback/parser/timeout and give it to the passport
 * HTTP proxy. The endpoints and parameter names of these calls appear nowhere in the tree, so the
 * methods carry no @MethodTag / @ParamName yet.
 */
@Keep
public interface BaseHttpApi {
    /**
     * All seven parameters are Strings, so swapping two arguments still compiles; callers must
     * keep the declared order.
     */
    HttpRequest2<JSONObject> verifySmsCode(String token, String phone, String smsCode, String type,
                                           String authCookie, String serviceId, String expand);

    HttpRequest2<JSONObject> authTask(String authCookie, String task);

    /**
     * Both a and b are ints, so passing them in the wrong order compiles without complaint.
     */
    HttpRequest2<JSONObject> info(String authCookie, int a, int b, String fields, String appVersion,
                                  String serviceId, String abVersion);

    HttpRequest2<JSONObject> smsLoginOrRegister(String phone, String areaCode, String smsCode,
                                                int isWifiCall, int c, String d, String token,
                                                String hierarchyInfo);

    HttpRequest2<JSONObject> queryVerificationState(String authCookie);

    /**
     * renewAuthcookie, refreshNewAuthCookie and upgradeAuthcookie are three separate requests;
     * their names differ by letter case and wording, so pick the exact one.
     */
    HttpRequest2<JSONObject> renewAuthcookie(String authCookie, String a, String deviceId, String iqid);

    HttpRequest2<JSONObject> getSmsCodeWithVcode(int requestType, String phone, String a, String b,
                                                 String c, String d, String e, String f);

    /**
     * Takes the same requestType and a to f as getSmsCodeWithVcode, only without the phone
     * argument.
     */
    HttpRequest2<JSONObject> getSmsCodeNoPhone(int requestType, String a, String b, String c,
                                               String d, String e, String f);

    HttpRequest2<JSONObject> logout(String authCookie, String a, int type);

    HttpRequest2<JSONObject> updateInfoUserReach(String authCookie, int type);

    /**
     * The only boolean parameter in the interface; every other flag here is passed as an int.
     */
    HttpRequest2<JSONObject> requestAuthcookie2ForOther(String authCookie, String a, String agentType,
                                                        String clientId, boolean b);

    HttpRequest2<JSONObject> getMobileLoginAppKey(String type);

    HttpRequest2<JSONObject> checkAccount(String account, String password, String a, int b, int useRsa);

    HttpRequest2<JSONObject> authTokenLogin(String a, String b, String c, String d, String e);

    HttpRequest2<JSONObject> checkAccSecConStatus(String a, String password, String b, String c,
                                                  String qiyiId, String d);

    HttpRequest2<JSONObject> chargeScanTokenType(String token);

    HttpRequest2<JSONObject> getAreaCode(int a, int b, int responseType);

    HttpRequest2<JSONObject> checkAuthStatus(String authCookie, String type);

    HttpRequest2<JSONObject> refreshNewAuthCookie(String authCookie, String preU, String deviceInfo, String type);

    /**
     * timestamp travels as a String, so the caller formats it before the call.
     */
    HttpRequest2<JSONObject> getConcurrentDevices(String authCookie, String qiyiId, String serviceCode,
                                                  String timestamp, String a, String b);

    HttpRequest2<JSONObject> upgradeAuthcookie(String authCookie, String newAuthCookie);

    HttpRequest2<JSONObject> snatchBindPhone(String authCookie, String snatchToken);

    /**
     * serviceId is an int here, while verifySmsCode and info take it as a String.
     */
    HttpRequest2<JSONObject> sportMergeLogin(String mergeConfirmToken, int loginType, int serviceId,
                                             String requestType, String authCode, String phone,
                                             String areaCode);
}
