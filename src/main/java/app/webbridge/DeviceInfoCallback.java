/*
 * Answers a web page's device-info request by building one JSON object of account, device and
 * network values and returning it with status 1 through the web callback. Account fields are added
 * only when the passport module answers true to request 100 and a login response exists; device
 * and network fields are added for every caller. The callbackId, title and lastUrl fields of the
 * shared WebBridgeHelper act as caches, so later requests reuse their values. Nothing is sent when
 * the activity is null.
 */
package app.webbridge;

import android.app.Activity;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.passport.trace.LoginHelper;
import app.privacy.DeviceIdentity;
import app.util.AppVersionUtils;
import crypto.CryptoUtils;
import network2.NetworkTypeUtils;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public final class DeviceInfoCallback implements QYWebviewCoreBridgerAgent.Callback {
    /**
     * Shared helper whose callbackId, title and lastUrl fields hold values cached across calls of
     * this callback.
     */
    public final WebBridgeHelper agent;

    public DeviceInfoCallback(WebBridgeHelper agent) {
        this.agent = agent;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject args, QYWebviewCoreCallback callback) {
        if (activity != null) {
            JSONObject deviceInfo = new JSONObject();
            JSONObject P00002 = new JSONObject();
            // The ID is fetched once and kept on the helper; later calls reuse it for deviceId and
            // for the encrypted value below.
            if (agent.callbackId == null) {
                agent.callbackId = QyContext.getQiyiIdV2(activity);
            }
            // title holds CryptoUtils.encrypt of the cached ID and is reported as encryptDeviceId;
            // it is computed only once, so it stays tied to the first ID stored.
            if (agent.title == null) {
                agent.title = CryptoUtils.encrypt(agent.callbackId);
            }
            try {
                ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
                // The cast assumes request 100 returns a Boolean; when the module is absent or
                // answers false, the whole account block is skipped and only device fields are
                // sent.
                if (passportModule != null && ((Boolean) passportModule.getDataFromModule(PassportExBean.obtain(100))).booleanValue()) {
                    UserInfo loginUserInfo = (UserInfo) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
                    UserInfo.LoginResponse loginResponse = loginUserInfo.getLoginResponse();
                    if (loginResponse != null) {
                        // uid and pru carry the same user ID, and user_name, nickname and
                        // pnickname all carry uname.
                        P00002.put("uid", loginResponse.getUserId());
                        P00002.put("user_name", loginResponse.uname);
                        P00002.put("tel", loginResponse.phone);
                        P00002.put("birth", loginResponse.birthday);
                        P00002.put("cityId", loginResponse.city);
                        P00002.put("provinceId", loginResponse.province);
                        P00002.put("email", loginResponse.email);
                        P00002.put("nickname", loginResponse.uname);
                        P00002.put("pru", loginResponse.getUserId());
                        P00002.put("type", loginResponse.accountType);
                        P00002.put("pnickname", loginResponse.uname);
                        P00002.put("env", "false");
                        P00002.put("icon", loginResponse.icon);
                        P00002.put("gender", loginResponse.gender);
                        // isvip comes from a separate passport request (107), not from the login
                        // response.
                        P00002.put("isvip", ((Boolean) ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(107))).booleanValue());
                        IPassportApiV2 api = org.velreren.video.module.v2.ModuleManager.getModule("passport", IPassportApiV2.class);
                        // vipTypes falls back to an empty string when the passport API module
                        // cannot be resolved.
                        P00002.put("vipTypes", api == null ? "" : api.getAllVipTypes());
                        // viplevel is left out, not sent as null, when the response has no vip
                        // object.
                        if (loginResponse.vip != null) {
                            P00002.put("viplevel", loginResponse.vip.level);
                        }
                        // P00001, P00002 and P00003 are only ever added together inside this
                        // branch, so a logged-out page receives none of them.
                        deviceInfo.put("P00001", loginResponse.cookie_qencry);
                        deviceInfo.put("P00002", P00002);
                        deviceInfo.put("P00003", loginResponse.getUserId());
                    }
                }
                // type is the literal pps when ApkInfoUtil.isPpsPackage is true, otherwise the
                // other literal.
                deviceInfo.put("type", ApkInfoUtil.isPpsPackage(activity) ? "pps" : "iqiyi");
                deviceInfo.put("agenttype", StringUtils.encode(PlatformUtil.getAgentType(QyContext.getAppContext()), "UTF-8"));
                deviceInfo.put("deviceId", agent.callbackId);
                deviceInfo.put("oaid", QyContext.getOAID(activity));
                deviceInfo.put("qyID", QyContext.getQiyiId(activity));
                deviceInfo.put("encryptDeviceId", agent.title);
                FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(101);
                fingerPrintExBean.context = QyContext.getAppContext();
                deviceInfo.put("dfp", (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(fingerPrintExBean));
                deviceInfo.put("version", AppVersionUtils.getVersionName(activity, activity.getPackageName()));
                deviceInfo.put("key", QyContext.getAppChannelKey());
                deviceInfo.put("deviceType", "GPhone");
                // The SIM operator is read through the "phone" system service only while lastUrl
                // is empty and reused once it is non-empty; an empty operator string is stored but
                // queried again on the next call.
                deviceInfo.put("provider", StringUtils.isNotEmpty(agent.lastUrl) ? agent.lastUrl : (agent.lastUrl = ((TelephonyManager) activity.getSystemService("phone")).getSimOperator()));
                String summary = "disconnect";
                NetworkInfo info = NetworkTypeUtils.getNetworkInfo(activity, false);
                if (info != null) {
                    // Type 1 is ConnectivityManager.TYPE_WIFI and gives "WIFI"; any other type is
                    // sent as the text form of DeviceIdentity.getNetworkType, and a missing
                    // NetworkInfo leaves "disconnect".
                    summary = 1 == info.getType() ? "WIFI" : "" + DeviceIdentity.getNetworkType(activity);
                }
                deviceInfo.put("networkStatus", summary);
                deviceInfo.put("biqid", QyContext.getBaseIQID(activity));
            } catch (JSONException e) {
                LoginHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", e);
            }
            // Status is 1 even when a JSONException cut the object short.
            callback.invoke(WebBridgeHelper.buildResult(deviceInfo, 1), true);
        }
    }
}
