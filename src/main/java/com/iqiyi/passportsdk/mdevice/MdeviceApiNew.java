/*
 * Wraps each device call in a static method that builds the request, sometimes attaches a response
 * parser, sets a callback and hands the request to the storage object for sending, so results
 * arrive through callbacks. Most methods pass the caller's callback through unchanged.
 * getDeviceProtectStatus, getSmsCode and openDeviceProtect each install their own callback that
 * branches on the response code before reporting or updating UI. getSmsCode uses
 * PassportManager.getHttpApi() instead of IMdeviceApi, and it writes an auth-check result into the
 * shared PrefetchSession singleton. Every phone number passes through PassportUtils.filterNumeric
 * before it is sent.
 */
package com.iqiyi.passportsdk.mdevice;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;
import com.velreren.share.helper.IdlLibVerifier;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.check.CheckEnvResult;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.LoginStatistics;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.account.PassportHttpProxy;
import app.account.ParamsEncrypt;

import account.state.DeviceLockCallback;

import devicemanage.DeviceProtectCallback;
import devicemanage.PrimaryDeviceFragment;

import device.HttpRequest2;
import device.ResultCallback;

import device.parser.MdeviceInfoParser;
import device.parser.OnlineDeviceInfoParser;

import org.json.JSONObject;

/**
 * Static helpers around IMdeviceApi. Each call reads the current cookie through
 * PBUtil.getCookieQencry() and sends it as authcookie. Every request is queued through the storage
 * object, which must be a PassportHttpProxy or the cast throws.
 */
@Keep
public class MdeviceApiNew {
    /**
     * deleteDevice and kickDevice send the literals 29 and 28, which equal
     * SMS_REQUEST_TYPE_DELETE_TRUST and SMS_REQUEST_TYPE_KICK, so editing a constant here does not
     * change those requests.
     */
    public static final int SMS_REQUEST_TYPE_ADD = 24;
    public static final int SMS_REQUEST_TYPE_DELETE = 52;
    public static final int SMS_REQUEST_TYPE_DELETE_TRUST = 29;
    public static final int SMS_REQUEST_TYPE_KICK = 28;
    public static final int SMS_REQUEST_TYPE_MODIFY = 25;

    /**
     * Only static members, so instances are blocked.
     */
    private MdeviceApiNew() {
    }

    /**
     * deviceId goes out as add_qyid and addAgentType as add_agenttype, and the raw JSON response
     * reaches the callback unparsed.
     */
    public static void addTrustDevice(String deviceId, String addAgentType, ResultCallback<JSONObject> callback) {
        HttpRequest2 request = PassportManager.getApi(IMdeviceApi.class).addTrustDevice(PBUtil.getCookieQencry(), deviceId, addAgentType);
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void closeDeviceProtect(ResultCallback<JSONObject> callback) {
        HttpRequest2 request = PassportManager.getApi(IMdeviceApi.class).closeDeviceProtectNew(PBUtil.getCookieQencry());
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * The caller's order (deviceId, authCode, phoneNumber, areaCode) is rearranged to match the
     * interface, and serviceId 1 and requestType 29 are fixed.
     */
    public static void deleteDevice(String deviceId, String authCode, String phoneNumber, String areaCode, ResultCallback<JSONObject> callback) {
        String phoneNumberOnly = PassportUtils.filterNumeric(phoneNumber);
        HttpRequest2 request = PassportManager.getApi(IMdeviceApi.class).deleteDeviceNew(1, 29, PBUtil.getCookieQencry(), deviceId, areaCode, phoneNumberOnly, authCode);
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Translates the raw JSON into a plain status string. For
     * {"code":"A00000","data":{"status":"1"}} the caller gets onSuccess("1"); any other code, or a
     * missing data object, goes to onFailed.
     */
    public static String getDeviceProtectStatus(ResultCallback<String> callback) {
        HttpRequest2<JSONObject> request = PassportManager.getApi(IMdeviceApi.class).getDeviceProtectStatus(PBUtil.getCookieQencry());
        request.callback = new ResultCallback<JSONObject>() {
            public void onFailed(Object obj) {
                callback.onFailed(obj);
            }

            public void onSuccess(JSONObject obj) {
                if ("A00000".equals(obj.optString("code"))) {
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null) {
                        callback.onSuccess(data.optString("status"));
                        return;
                    }
                }
                // Reached both for a non-A00000 code and for an A00000 reply without data; opt
                // returns null when msg is absent, so onFailed may receive null.
                callback.onFailed(obj.opt("msg"));
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
        // The url field is read right after queuing, before the response callback has run.
        return request.url;
    }

    /**
     * The parser converts the response into MdeviceInfoNew before the callback sees it.
     */
    public static void getMdeviceInfo(ResultCallback<MdeviceInfoNew> callback) {
        HttpRequest2<MdeviceInfoNew> request = PassportManager.getApi(IMdeviceApi.class).getMdeviceInfoNew(PBUtil.getCookieQencry());
        request.parser = new MdeviceInfoParser();
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void getOnlineDevice(ResultCallback<OnlineDeviceInfoNew> callback) {
        HttpRequest2<OnlineDeviceInfoNew> request = PassportManager.getApi(IMdeviceApi.class).getOnlineDevice(PBUtil.getCookieQencry());
        request.parser = new OnlineDeviceInfoParser();
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void getOnlineDeviceDetail(String qid, ResultCallback<OnlineDeviceInfoNew> callback) {
        HttpRequest2<OnlineDeviceInfoNew> request = PassportManager.getApi(IMdeviceApi.class).getOnlineDetail(PBUtil.getCookieQencry(), qid, 1);
        request.parser = new OnlineDeviceInfoParser();
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Differs from getOnlineDevice only by sending groupBy "1" and constructing the parser with 2,
     * on the same endpoint.
     */
    public static void getOnlineDeviceGroup(ResultCallback<OnlineDeviceInfoNew> callback) {
        HttpRequest2<OnlineDeviceInfoNew> request = PassportManager.getApi(IMdeviceApi.class).getOnlineDeviceGroup(PBUtil.getCookieQencry(), "1");
        request.parser = new OnlineDeviceInfoParser(2);
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void getOnlineTrust(ResultCallback<JSONObject> callback) {
        HttpRequest2<JSONObject> request = PassportManager.getApi(IMdeviceApi.class).getOnlineTrust(PBUtil.getCookieQencry());
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Requests an SMS code through one of two HTTP calls depending on login state. It wraps the
     * callback so that the SMS QoS pingback is sent for the non-logged-in branch, and so that a
     * P00223 reply stores an auth-check result before the caller is notified.
     */
    public static void getSmsCode(final int requestType, String phoneNumber, String checkCode,
                                  String areaCode, final ResultCallback<JSONObject> callback) {
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        // Sent in both branches; empty when the prefetch session holds no number.
        String ltPhoneNumber = prefetchSession.hasPhoneNumber() ? prefetchSession.phoneNumber : "";
        String phoneNumberOnly = PassportUtils.filterNumeric(phoneNumber);
        // Captured before the request is built so the pingback measures from here until the
        // response callback runs.
        final long start = System.currentTimeMillis();
        HttpRequest2<JSONObject> request;
        boolean determineErrorWhenFailed;
        // logged-in users get the code without sending a phone number; the QoS pingback is only sent otherwise
        if (PassportManager.isLoggedIn() && !SwitchLoginHelper.enabled) {
            String cookieQencry = PBUtil.getCookieQencry();
            request = PassportManager.getHttpApi().getSmsCodeNoPhone(requestType, checkCode, "1", cookieQencry, areaCode, ltPhoneNumber, "0");
            determineErrorWhenFailed = false;
        } else {
            // Only this branch sends the caller's number, after filtering and RSA encryption
            // through ParamsEncrypt.
            String encryptedPhoneNumber = ParamsEncrypt.rsaEncrypt(phoneNumberOnly);
            request = PassportManager.getHttpApi().getSmsCodeWithVcode(requestType, encryptedPhoneNumber, checkCode, "1", "", areaCode, ltPhoneNumber, "");
            determineErrorWhenFailed = true;
        }
        request.callback = new ResultCallback<JSONObject>() {
            public void onFailed(Object failedObj) {
                if (determineErrorWhenFailed) {
                    long end = System.currentTimeMillis();
                    // A failed request reports "NA" as the message id and "NET001" as the code, in
                    // place of a server code.
                    LoginStatistics.sendSmsQosPingback("NA", start, end, requestType, "NET001");
                }
                callback.onFailed(failedObj);
            }

            public void onSuccess(JSONObject object) {
                String code = object.optString("code");
                if (determineErrorWhenFailed) {
                    JSONObject data = JsonUtil.optJsonObject("data", object);
                    // A missing data object or msg_id yields "", and any value
                    // PassportUtils.isInvalidString rejects is replaced by "NA" for the pingback.
                    String msid = JsonUtil.optStringOr(data, "msg_id", "");
                    if (PassportUtils.isInvalidString(msid)) {
                        msid = "NA";
                    }
                    long end = System.currentTimeMillis();
                    LoginStatistics.sendSmsQosPingback(msid, start, end, requestType, code);
                }
                // The auth fields sit two levels deep at data.data. If either level is absent
                // nothing is stored; otherwise any earlier authListener on the singleton is
                // overwritten.
                if ("P00223".equals(code)) {
                    JSONObject data = JsonUtil.optJsonObject("data", object);
                    data = JsonUtil.optJsonObject("data", data);
                    if (data != null) {
                        CheckEnvResult result = new CheckEnvResult();
                        result.level = data.optInt("level");
                        result.token = data.optString("token");
                        result.authType = data.optInt("auth_type");
                        PrefetchSession.InstanceHolder.instance.authListener = result;
                    }
                }
                // Runs for every server code, including error codes, so callers must inspect the
                // code themselves.
                callback.onSuccess(object);
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void getTrustDevice(ResultCallback<OnlineDeviceInfoNew> callback) {
        HttpRequest2<OnlineDeviceInfoNew> request = PassportManager.getApi(IMdeviceApi.class).getTrustDeviceNew(PBUtil.getCookieQencry());
        request.parser = new OnlineDeviceInfoParser();
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void initTrustDevice(String deviceId, ResultCallback<JSONObject> callback) {
        HttpRequest2<JSONObject> request = PassportManager.getApi(IMdeviceApi.class).initTrustDevice(PBUtil.getCookieQencry(), deviceId);
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void kickDevice(String deviceId, int agentType, String authCode, String phoneNumber, String areaCode, ResultCallback<JSONObject> callback) {
        String phoneNumberOnly = PassportUtils.filterNumeric(phoneNumber);
        // serviceId 1 and requestType 28 are fixed, and the caller's phoneNumber, areaCode and
        // authCode are reordered to the interface's positions.
        HttpRequest2<JSONObject> request = PassportManager.getApi(IMdeviceApi.class).kickDevice(1, 28, PBUtil.getCookieQencry(), deviceId, agentType, areaCode, phoneNumberOnly, authCode);
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * The callback must be a DeviceProtectCallback, because its page is reached through a cast
     * inside the response handler. A different type fails only when the response arrives, not at
     * this call. Every UI step is skipped once the fragment is no longer added.
     */
    public static void openDeviceProtect(final DeviceLockCallback callback) {
        HttpRequest2<JSONObject> request = PassportManager.getApi(IMdeviceApi.class).openDeviceProtect(PBUtil.getCookieQencry());
        request.callback = new ResultCallback<JSONObject>() {
            public void onFailed(Object obj) {
                // Network-level failure shows a fixed retry toast instead of a server message.
                PrimaryDeviceFragment page = ((DeviceProtectCallback)callback).page;
                if (!page.isAdded()) {
                    return;
                }
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, page.activity);
                page.activity.dismissLoading();
            }

            public void onSuccess(JSONObject obj) {
                String code = obj.optString("code");
                // On A00000, protection is marked on the cached deviceInfo when present, a
                // pingback is sent and the trust list is reloaded.
                if ("A00000".equals(code)) {
                    PrimaryDeviceFragment page = ((DeviceProtectCallback)callback).page;
                    if (page.isAdded()) {
                        MdeviceInfoNew deviceInfo = page.deviceInfo;
                        if (deviceInfo != null) {
                            deviceInfo.setDeviceProtect(true);
                        }
                        PingbackUtils.sendPingbackUrl("devlock-addsus");
                        page.refreshTrustList();
                        page.activity.dismissLoading();
                        return;
                    }
                    return;
                } else if ("P00920".equals(code)) {
                    OnlineDeviceInfoParser parser = new OnlineDeviceInfoParser(1);
                    OnlineDeviceInfoNew info = parser.parse(obj);
                    PrimaryDeviceFragment page = ((DeviceProtectCallback)callback).page;
                    if (page.isAdded()) {
                        PrimaryDeviceFragment.showAddTrustDeviceDialog(page, info, true);
                        page.activity.dismissLoading();
                        return;
                    }
                    return;
                } else {
                    // Any other code shows the server's msg text as a toast.
                    String msg = obj.optString("msg");
                    PrimaryDeviceFragment page = ((DeviceProtectCallback)callback).page;
                    if (page.isAdded()) {
                        TipHelper.showToast(page.activity, msg);
                        page.activity.dismissLoading();
                        return;
                    }
                    return;
                }
            }
        };
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void setMdevice(int action, String areaCode, String authCode, String phoneNumber, ResultCallback<JSONObject> callback) {
        String phoneNumberOnly = PassportUtils.filterNumeric(phoneNumber);
        // scene is 1 only when getLastLoginWay returns "15"; any other value, including null,
        // gives 0.
        int scene = "15".equals(IdlLibVerifier.getLastLoginWay()) ? 1 : 0;
        // action is sent as requestType, and serviceId is fixed at 1.
        HttpRequest2<JSONObject> request = PassportManager.getApi(IMdeviceApi.class).setMdeviceNew(PBUtil.getCookieQencry(), action, 1, areaCode, authCode, phoneNumberOnly, scene);
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    public static void unbindMdevice(int action, String areaCode, String authCode, String phoneNumber, ResultCallback<JSONObject> callback) {
        String phoneNumberOnly = PassportUtils.filterNumeric(phoneNumber);
        // Same as setMdevice except no scene is sent.
        HttpRequest2<JSONObject> request = PassportManager.getApi(IMdeviceApi.class).unbindMdeviceNew(PBUtil.getCookieQencry(), action, 1, areaCode, authCode, phoneNumberOnly);
        request.callback = callback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }
}
