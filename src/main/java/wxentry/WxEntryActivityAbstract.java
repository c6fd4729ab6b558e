/*
 * Receives requests and responses from the WeChat open SDK and turns each into local broadcasts,
 * routes or toasts, then closes itself. onCreate fills the shared WXConfig singleton before the
 * superclass runs. onReq and onResp branch on each message's numeric type. Sign-in codes, share
 * results, subscribe results and mini program results go out through LocalBroadcastManager, which
 * reaches receivers only inside this app process. Each branch ends by calling finish(), either
 * directly or through sendSubscribeBroadcast.
 */
package wxentry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.Logger2;

import passport.module.PassportActionHandler;

import app.wxapi.WXConfig;

import app.wxapi.WXEntryActivity;

import app.auth.JsonUtil;

import passport2.ActionListener;

import app.login4.LoginState;

import com.velreren.share.ShareHelper;

import com.iqiyi.nadouai.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.passport.util.PassportManager;

import app.elvero.ElveRoUtils;

import player.screen.DanmakuLogger;

import share.poster.ShareResultTransfer;

import login.match.AccountViewUtils;

import app.passport.login.PackageUtils;

public abstract class WxEntryActivityAbstract extends WXEntryActivity {
    /**
     * Writes the application context, the app id and the enabled flag into the shared WXConfig
     * before calling super.onCreate, so the values are in place when the superclass setup runs.
     * The enabled flag follows Logger2.isDebug().
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Context applicationContext = getApplicationContext();
        DanmakuLogger logger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        boolean debug = Logger2.isDebug();
        WXConfig config = WXConfig.Holder.instance;
        config.appContext = applicationContext;
        config.appId = "微信appid";
        config.enabled = debug;
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the soft keyboard, then finishes at once on a null request. Any type other than 4
     * opens the welcome route. A type-4 request only reads the message of a ShowMessageFromWX.Req
     * and routes nowhere.
     */
    @Override
    public final void onReq(BaseReq baseReq) {
        AccountViewUtils.hideSoftInputFromActivity(this);
        if (baseReq == null) {
            Logger2.log("WXEntryActivityAbstract: ", "onReq baseReq == null");
            finish();
            return;
        }
        Logger2.log("WXEntryActivityAbstract: ", "onReq type is : " + baseReq.getType());
        if (baseReq.getType() != 4) {
            QYIntent qYIntent = new QYIntent("iqiyi://router/welcome");
            ActivityRouter.getInstance().start(this, qYIntent);
        } else if (baseReq instanceof ShowMessageFromWX.Req) {
            WXMediaMessage wXMediaMessage = ((ShowMessageFromWX.Req) baseReq).message;
            ActionListener config = PassportManager.getConfig();
            String messageExt = wXMediaMessage.messageExt;
        }
        finish();
    }

    /**
     * Broadcasts a response's openId under the given action and then finishes, which is why
     * callers return right after calling it. A SubscribeMessage.Resp also adds its template ID,
     * scene, action and reserved values. Any other response gets only openId, and no action is set
     * on the Intent.
     */
    public final void sendSubscribeBroadcast(BaseResp baseResp, String str) {
        Logger2.log("WXEntryActivityAbstract: ", "sendSubscribeMsgToRN : " + baseResp.openId);
        Intent intent = new Intent();
        if (baseResp instanceof SubscribeMessage.Resp) {
            SubscribeMessage.Resp resp = (SubscribeMessage.Resp) baseResp;
            intent.setAction(str);
            intent.putExtra("openId", resp.openId);
            intent.putExtra("templateID", resp.templateID);
            intent.putExtra("scene", resp.scene);
            intent.putExtra("action", resp.action);
            intent.putExtra("reserved", resp.reserved);
        } else {
            intent.putExtra("openId", baseResp.openId);
        }
        LocalBroadcastManager.getInstance(PassportManager.getAppContext()).sendBroadcast(intent);
        finish();
    }

    /**
     * Hides the keyboard and dispatches on the response type: 2 is a share result, 18 a subscribe
     * result and 19 a mini program result. Type 1 falls through to the SendAuth check at the end,
     * and any other type just finishes.
     */
    @Override
    public final void onResp(BaseResp baseResp) {
        AccountViewUtils.hideSoftInputFromActivity(this);
        if (baseResp == null) {
            Logger2.log("WXEntryActivityAbstract: ", "resp baseReq == null");
            finish();
            return;
        }
        Logger2.log("WXEntryActivityAbstract: ", "onResp type is : " + baseResp.getType());
        int type = baseResp.getType();
        // i: value broadcast as the share result, i2: code handed to the share result transfer
        int i = 1;
        // Type 1 skips this whole block and reaches the SendAuth handling at the bottom.
        if (type != 1) {
            int i2 = 2;
            if (type != 2) {
                // A subscribe response picks its target from LoginState. Registering wins over
                // verified, and the open ID is routed onward only when neither flag is set.
                if (type == 18) {
                    LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                    if (loginState.isRegistering) {
                        // sendSubscribeBroadcast already calls finish(), so these branches return
                        // instead of reaching the finish below.
                        sendSubscribeBroadcast(baseResp, "BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK");
                        return;
                    } else if (loginState.isVerified) {
                        sendSubscribeBroadcast(baseResp, "com.velreren.video.reactext");
                        return;
                    } else {
                        String str = baseResp.openId;
                        Logger2.log("WXEntryActivityAbstract: ", "openId is : " + str);
                        // Builds a router JSON with biz_id 14 and nested params whose dynamic part
                        // carries the open ID; for example, openId abc gives open_id=abc. A
                        // JSONException is only logged, and the activity still finishes below.
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("biz_id", 14);
                            jSONObject.put("biz_plugin", "com.iqiyi.knowledge");
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("biz_sub_id", 302);
                            jSONObject2.put("biz_params", "");
                            jSONObject2.put("biz_dynamic_params", "open_id=" + str);
                            jSONObject2.put("biz_statistics", "");
                            jSONObject2.put("biz_extend_params", "");
                            JsonUtil.putSafely("biz_params", jSONObject2, jSONObject);
                            ActivityRouter.getInstance().start(this, jSONObject.toString());
                        } catch (JSONException e) {
                            Logger2.log("WXEntryActivityAbstract: ", e.getMessage());
                        }
                    }
                } else if (type != 19) {
                    finish();
                    return;
                } else if (!(baseResp instanceof WXLaunchMiniProgram.Resp)) {
                    finish();
                    Logger2.log("WXEntryActivityAbstract: ", "resp is not instance of WXLaunchMiniProgram.Resp");
                    return;
                } else {
                    WXLaunchMiniProgram.Resp resp = (WXLaunchMiniProgram.Resp) baseResp;
                    String str2 = resp.openId;
                    String str3 = resp.errStr;
                    String str4 = resp.extMsg;
                    Logger2.log("WXEntryActivityAbstract: ", "openId:" + str2 + " errStr:" + str3 + " extMsg:" + str4);
                    Bundle bundle = new Bundle();
                    bundle.putString("extMsg", resp.extMsg);
                    bundle.putString("errCode", String.valueOf(resp.errCode));
                    bundle.putString("errStr", resp.errStr);
                    bundle.putString("transaction", resp.transaction);
                    bundle.putString("openId", resp.openId);
                    PassportManager.getConfig();
                    // A null or empty extMsg sends nothing. An extMsg with the URI prefix tested
                    // below is read through its pluginParams query; any other text is parsed as
                    // flat JSON.
                    if (!TextUtils.isEmpty(str4)) {
                        if (str4.startsWith("iqiyi:")) {
                            // pluginParams is URL-decoded twice, so it has to arrive encoded
                            // twice. For example, %257B becomes %7B and then {.
                            String decode = URLDecoder.decode(URLDecoder.decode(Uri.parse(str4).getQueryParameter("pluginParams")));
                            try {
                                JSONObject jSONObject3 = new JSONObject(decode);
                                String optString = jSONObject3.optString("biz_id");
                                String optString2 = jSONObject3.optString("biz_plugin");
                                JSONObject optJSONObject = jSONObject3.optJSONObject("biz_params");
                                if (optJSONObject != null) {
                                    String optString3 = optJSONObject.optString("biz_sub_id");
                                    String optString4 = optJSONObject.optString("biz_params");
                                    // Only this one combination broadcasts: biz_id 101, the
                                    // matching plugin, biz_sub_id 13 and a non-empty inner
                                    // biz_params. optString turns a numeric 101 into "101" as
                                    // well, so either JSON form matches.
                                    if ("101".equals(optString) && "qiyipay".equals(optString2) && "13".equals(optString3) && !TextUtils.isEmpty(optString4)) {
                                        // The inner biz_params is a query string appended to a
                                        // fixed URI so that Uri can split it. For example,
                                        // token=t1&status=ok&orderNumber=42 gives t1, ok and 42.
                                        // Keys that are absent are sent as null.
                                        Uri parse = Uri.parse("iqiyi://pay/wxmini/?" + optString4);
                                        String queryParameter = parse.getQueryParameter("token");
                                        String queryParameter2 = parse.getQueryParameter("status");
                                        String queryParameter3 = parse.getQueryParameter("orderNumber");
                                        Intent intent = new Intent("WX_MINI_PROGRAM_CALLBACK");
                                        intent.putExtra("token", queryParameter);
                                        intent.putExtra("status", queryParameter2);
                                        intent.putExtra("orderNumber", queryParameter3);
                                        LocalBroadcastManager.getInstance(PassportManager.getAppContext()).sendBroadcast(intent);
                                    }
                                }
                            } catch (JSONException unused) {
                                Logger2.log("WXEntryActivityAbstract: ", "biz_param is incorrect");
                            }
                        } else {
                            // This Intent is broadcast even when extMsg is not JSON, carrying no
                            // extras in that case. Keys missing from valid JSON come through as
                            // empty strings from optString.
                            Intent intent2 = new Intent("WX_MINI_PROGRAM_CALLBACK");
                            try {
                                JSONObject jSONObject4 = new JSONObject(str4);
                                String optString5 = jSONObject4.optString("token");
                                String optString6 = jSONObject4.optString("status");
                                String optString7 = jSONObject4.optString("orderNumber");
                                intent2.putExtra("token", optString5);
                                intent2.putExtra("status", optString6);
                                intent2.putExtra("orderNumber", optString7);
                            } catch (JSONException unused2) {
                                Logger2.log("WXEntryActivityAbstract: ", "not json data");
                            }
                            LocalBroadcastManager.getInstance(PassportManager.getAppContext()).sendBroadcast(intent2);
                        }
                    }
                    finish();
                    return;
                }
                finish();
                return;
            } else if (PackageUtils.isQiyiVideo(PassportManager.getAppContext())) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("action", "share");
                bundle2.putInt("errCode", baseResp.errCode);
                bundle2.putString("errStr", baseResp.errStr);
                PassportManager.getConfig();
            } else {
                // errCode selects a toast and two codes. -2 means cancel, giving wx_share_res 2
                // and result code 3. 0 means success, giving 1 and 1. Any other value means
                // failure, giving 0 and 2.
                ActionListener config = PassportManager.getConfig();
                int i3 = baseResp.errCode;
                ShareResultTransfer shareResultTransfer = ShareResultTransfer.instance;
                if (i3 != -2) {
                    if (i3 != 0) {
                        ToastUtils.defaultToast(QyContext.getAppContext(), R.string.weixin_toast_share_failed);
                        i = 0;
                        i2 = 2;
                    } else {
                        // On success, the share QoS is sent for the pending ShareBean, and the
                        // success toast appears only when that bean exists and asks for it.
                        ElveRoUtils.sendShareQos(QyContext.getAppContext(), shareResultTransfer.shareBean);
                        ShareBean shareBean = shareResultTransfer.shareBean;
                        if (shareBean != null && shareBean.isShowSuccessResultToast()) {
                            ToastUtils.defaultToast(QyContext.getAppContext(), R.string.weixin_toast_share_success);
                        }
                        i2 = 1;
                    }
                } else {
                    ToastUtils.defaultToast(QyContext.getAppContext(), R.string.weixin_toast_share_cancel);
                    i = 2;
                    i2 = 3;
                }
                // The result code, the player notice and the broadcast all go out before the
                // shared ShareResultTransfer drops its pending shareBean, so later reads see null.
                shareResultTransfer.sendResultCode(i2);
                ShareHelper.notifyPlayerShareEnd();
                Intent intent3 = new Intent();
                intent3.setAction("com.iqiyi.action.ACTION_WEIXIN_SHARE_RESULT");
                intent3.putExtra("wx_share_res", i);
                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(QyContext.getAppContext());
                instance.sendBroadcast(intent3);
                shareResultTransfer.shareBean = null;
            }
            finish();
            return;
        }
        // A type-1 response that is a SendAuth.Resp broadcasts its code, the error code as a
        // string and the error message. Other response classes of that type just finish.
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp2 = (SendAuth.Resp) baseResp;
            Intent intent4 = new Intent("IPassportAction.BroadCast.GET_WX_CODE");
            intent4.putExtra("code", resp2.code);
            intent4.putExtra("wx_error_code", String.valueOf(baseResp.errCode));
            intent4.putExtra("wx_error_msg", baseResp.errStr);
            LocalBroadcastManager.getInstance(PassportManager.getAppContext()).sendBroadcast(intent4);
        }
        finish();
    }
}
