/*
 * Bridges web pages to payment features: charge and openGeneralCashier hand PayExBean requests to
 * the pay module, while getFv and getVIPCommonParams return stored attribution and app-start
 * values. openGeneralCashier is the only method that leaves its call open. It stores the call in
 * pendingCall, and handleOnActivityResult settles it when a result arrives with request code
 * 200003. That code is the one declared in the annotation and set as fromtype.
 */
package com.iqiyi.webview.plugins;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ads.AdTrackingUtils;
import app.util.AppVersionUtils;
import app.zaldaza.SharedPrefsHelper;
import startup.AppStartInfo;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

@WebViewPlugin(name = "Pay", requestCodes = 200003)
public class PayPlugin extends Plugin {

    /**
     * Holds the one cashier call awaiting an activity result; it is cleared after being settled so
     * a later result cannot settle it twice.
     */
    public PluginCall pendingCall;

    @PluginMethod
    public void charge(PluginCall call) {

        String fv = call.getData().optString("fv");
        // fv is saved before the page branch, so it is stored on both the wallet path and the pay
        // module path.
        AdTrackingUtils.saveFv(fv);

        String page = call.getData().optString("page");
        // A page value of wallet opens the wallet activity by class name inside the host package;
        // any other value sends pay action 100 with fr and fc. Both paths resolve at once with no
        // result.
        if (page.equals("wallet")) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getActivity().getPackageName(), "com.velreren.wallet.MyWalletActivity"));
            getActivity().startActivity(intent);
        } else {
            String fr = call.getData().optString("fr");
            String fc = call.getData().optString("fc");
            ICommunication payApi = ModuleManager.getInstance().getPayModule();
            PayExBean bean = PayExBean.obtain(100);
            bean.albumId = "";
            bean.isFromMyTab = false;
            bean.fr = fr;
            bean.fc = fc;
            payApi.sendDataToModule(bean);
        }
        call.resolve();
    }

    @PluginMethod
    public void getFv(PluginCall call) {
        JSObject data = new JSObject();

        Context appContext = QyContext.getAppContext();
        String fv = SharedPrefsHelper.getString(appContext, "AD_CUPID_FV", "");
        long timestamp = SharedPrefsHelper.getLong(appContext, "AD_CUPID_TIMESTAMP", 0);

        // An empty fv or a zero timestamp is returned as stored, without any expiry check.
        if (TextUtils.isEmpty(fv) || timestamp == 0L) {
            call.resolve(data.put("fv", fv));
            return;
        }

        // Whole days since fv was saved, truncated: saved 2.9 days ago gives 2 and fv is kept, 3.1
        // days gives 3 and fv is cleared. A negative value, from a timestamp later than the
        // current clock, also clears it.
        long daysBetween = ( System.currentTimeMillis() - timestamp )/ (1000*3600*24);
        if (daysBetween >= 3 || daysBetween < 0) {
            fv = "";
            SharedPrefsHelper.putBoolean(appContext, "AD_CUPID_FV", false);
            SharedPrefsHelper.putBoolean(appContext, "AD_CUPID_TIMESTAMP", false);
        }
        data.put("fv", fv);
        call.resolve(data);
    }

    @PluginMethod
    public void getVIPCommonParams(PluginCall call) {
        JSObject data = new JSObject();

        data.put("oaid", QyContext.getOAID(QyContext.getAppContext()));

        IClientApi clientApi = org.velreren.video.module.v2.ModuleManager.getModule("qiyi_client", IClientApi.class);
        // init_new is the string 1 for a first session and 0 otherwise.
        data.put("init_new", clientApi.isFirstSession(QyContext.getAppContext()) ? "1" : "0");

        long startTime = SharedPrefsHelper.getLong(QyContext.getAppContext(), "checkUpdateTime_its", 0);
        // fst_ts is included only when a positive time is stored, whereas init_st below is always
        // sent as an empty string.
        if (startTime > 0) {
            data.put("fst_ts", String.valueOf(startTime));
        }

        data.put("init_t", String.valueOf(AppStartInfo.initTime));
        data.put("init_st", "");

        data.put("init_sid", QyContext.getSid(QyContext.getAppContext()));

        JSObject ugExt = new JSObject();
        ugExt.put("first_install_tm", String.valueOf(AppVersionUtils.getFirstInstallTime(QyContext.getAppContext())));
        ugExt.put("last_install_tm", String.valueOf(AppVersionUtils.getLastInstallTime(QyContext.getAppContext())));
        // ug_ext is sent as a serialized JSON string, not as a nested object.
        data.put("ug_ext", ugExt.toString());

        call.resolve(data);
    }

    @Override
    public final void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);

        // RESULT_OK resolves the pending call with state from PAY_RESULT_STATE, which defaults to
        // 0 when the extra or the Intent is missing; any other result code rejects it. Results
        // with other request codes are handled only by the base class.
        if (requestCode == 200003) {
            if (resultCode == Activity.RESULT_OK) {
                int payState = 0;
                if (data != null) {
                    payState = data.getIntExtra("PAY_RESULT_STATE", 0);
                }

                if (pendingCall != null) {
                    JSObject ret = new JSObject();
                    ret.put("state", payState);
                    pendingCall.resolve(ret);
                    pendingCall = null;
                }
            } else {
                if (pendingCall != null) {
                    pendingCall.reject("取消支付");
                    pendingCall = null;
                }
            }
        }
    }

    @PluginMethod
    public void openGeneralCashier(PluginCall call) {
        String orderId = call.getData().optString("orderId");
        String partner = call.getData().optString("partner");
        ICommunication payApi = ModuleManager.getInstance().getPayModule();
        PayExBean bean = PayExBean.obtain(105);
        // The pay module and bean are checked before the arguments, and both checks reject before
        // pendingCall is touched, so a rejected call is never left waiting.
        if (payApi == null || bean == null) {
            call.reject("打开失败");
            return;
        }
        if (StringUtils.isEmpty(orderId) || StringUtils.isEmpty(partner)) {
            call.reject("参数错误");
            return;
        }

        // Storing this call replaces any earlier pending cashier call.
        this.pendingCall = call;
        bean.context = getContext();
        bean.fromtype = 200003;
        bean.partner_order_no = orderId;
        bean.partner = partner;
        bean.platform = call.getData().optString("platform"); // 收银台背景模式（明亮/暗黑）
        bean.isSupportDarkMode = call.getData().optString("supportDarkMode");
        // Nothing is resolved here; the call stays open until handleOnActivityResult receives
        // request code 200003.
        payApi.sendDataToModule(bean);
    }
}
