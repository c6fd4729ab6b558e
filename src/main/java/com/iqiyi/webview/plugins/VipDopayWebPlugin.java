/*
 * Passes web payment requests to the pay module obtained from ModuleManager. doVipPay sends a
 * PayExBean with fromtype 9869 and keeps the call in pendingCall. handleOnActivityResult later
 * settles that call for request code 9869 or 98600 with {payresult, ordercode, errorcode}. The
 * three install checks query the module synchronously and resolve with install "1" or "0".
 * doBankPay, doAliPay and doWXPay each hand the call to a callback object that settles it when the
 * module answers.
 */
package com.iqiyi.webview.plugins;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * requestCodes lists the two codes that handleOnActivityResult accepts; 9869 is also the fromtype
 * that doVipPay sends.
 */
@WebViewPlugin(name = "VipPay", requestCodes = {98600, 9869})
public class VipDopayWebPlugin extends Plugin {
    
    // These three fields are filled from the result Intent in handleOnActivityResult and sent back
    // as payresult, ordercode and errorcode.
    public String payResult = "";
    public String orderCode = "";
    public String errorCode = "";
    
    // Only doVipPay sets this, and it is cleared after a RESULT_OK response is delivered.
    public PluginCall pendingCall;
    
    @PluginMethod
    public void doVipPay(PluginCall call) {
        DebugLog.info("VipDopayWebPlugin", ", start>>>>doVipPay");
        ICommunication dataFromModuleExtra = ModuleManager.getInstance().getPayModule();
        PayExBean obtain = PayExBean.obtain(133);
        // A missing pay module or a null PayExBean rejects with 下单失败 before any argument is read.
        if (dataFromModuleExtra != null && obtain != null) {
            JSObject data = call.getData();
            if (data != null) {
                // vipDopayParams must be non-empty. An empty value rejects with 下单参数错误 and leaves
                // pendingCall as it was.
                String vipDopayParams = data.getString("vipDopayParams").toString();
                if (!StringUtils.isEmpty(vipDopayParams)) {
                    // Saved before sending so that handleOnActivityResult can resolve this call
                    // later.
                    this.pendingCall = call;
                    obtain.context = getContext();
                    // This fromtype equals one of the request codes handled in
                    // handleOnActivityResult.
                    obtain.fromtype = 9869;
                    obtain.vipDopayParams = vipDopayParams;
                    dataFromModuleExtra.sendDataToModule(obtain);
                    DebugLog.infoFormat("VipDopayWebPlugin", ", vipDopayParams=", vipDopayParams);
                } else {
                    call.reject("下单参数错误");
                    DebugLog.errorFormat("VipDopayWebPlugin", ", error=", "下单参数错误");
                }
            } else {
                call.reject("下单参数错误");
                DebugLog.errorFormat("VipDopayWebPlugin", ", data=null, error=", "下单参数错误");
            }
        } else {
            call.reject("下单失败");
            DebugLog.errorFormat("VipDopayWebPlugin", ", error=", "下单失败");
        }
    }
    
    @PluginMethod
    public void isWxInstalled(PluginCall call) {
        DebugLog.info("VipDopayWebPlugin", ", start>>>>isWxInstalled");
        ICommunication dataFromModuleExtra = ModuleManager.getInstance().getPayModule();
        PayExBean obtain = PayExBean.obtain(126);
        JSObject jSONObject = new JSObject();
        // The module's answer is cast to Boolean: true gives "1" and false gives "0". With no
        // module or no bean, the answer is "0" without asking the module.
        if (dataFromModuleExtra != null && obtain != null) {
            Object dataFromModule = dataFromModuleExtra.getDataFromModule(obtain);
            jSONObject.put("install", ((Boolean) dataFromModule).booleanValue() ? "1" : "0");
            DebugLog.infoFormat("VipDopayWebPlugin", ", isInstalled=", dataFromModule);
        } else {
            jSONObject.put("install", "0");
            if (DebugLog.enabled) {
                DebugLog.writeLog(4, "VipDopayWebPlugin", ", isInstalled=", null, 0);
            }
        }
        call.resolve(jSONObject);
    }
    
    @PluginMethod
    public void isAliInstalled(PluginCall call) {
        DebugLog.info("VipDopayWebPlugin", ", start>>>>isAliInstalled");
        ICommunication dataFromModuleExtra = ModuleManager.getInstance().getPayModule();
        // Same flow as isWxInstalled, but with PayExBean 132.
        PayExBean obtain = PayExBean.obtain(132);
        JSObject jSONObject = new JSObject();
        if (dataFromModuleExtra != null && obtain != null) {
            Object dataFromModule = dataFromModuleExtra.getDataFromModule(obtain);
            jSONObject.put("install", ((Boolean) dataFromModule).booleanValue() ? "1" : "0");
            DebugLog.infoFormat("VipDopayWebPlugin", ", isInstalled=", dataFromModule);
        } else {
            jSONObject.put("install", "0");
            if (DebugLog.enabled) {
                DebugLog.writeLog(4, "VipDopayWebPlugin", ", isInstalled=", null, 0);
            }
        }
        call.resolve(jSONObject);
    }
    
    @PluginMethod
    public void isDYInstalled(PluginCall call) {
        DebugLog.info("VipDopayWebPlugin", ", start>>>>isDYInstalled");
        ICommunication dataFromModuleExtra = ModuleManager.getInstance().getPayModule();
        // Same flow as isWxInstalled, but with PayExBean 134.
        PayExBean obtain = PayExBean.obtain(134);
        JSObject jSONObject = new JSObject();
        if (dataFromModuleExtra != null && obtain != null) {
            Object dataFromModule = dataFromModuleExtra.getDataFromModule(obtain);
            jSONObject.put("install", ((Boolean) dataFromModule).booleanValue() ? "1" : "0");
            DebugLog.infoFormat("VipDopayWebPlugin", ", isInstalled=", dataFromModule);
        } else {
            jSONObject.put("install", "0");
            if (DebugLog.enabled) {
                DebugLog.writeLog(4, "VipDopayWebPlugin", ", isInstalled=", null, 0);
            }
        }
        call.resolve(jSONObject);
    }
    
    @PluginMethod
    public void doBankPay(PluginCall call) {
        DebugLog.info("VipDopayWebPlugin", ", start>>>>doBankPay");
        ICommunication dataFromModuleExtra = ModuleManager.getInstance().getPayModule();
        // orderInfo and partner default to empty strings when absent. BankPayCallback then settles
        // the call from the module's reply.
        PayExBean obtain = PayExBean.obtain(136);
        obtain.context = getActivity();
        obtain.orderInfo = call.getData().optString("orderInfo");
        obtain.partner = call.getData().optString("partner");
        dataFromModuleExtra.sendDataToModule(obtain, new BankPayCallback(call));
    }
    
    @PluginMethod
    public void doAliPay(PluginCall call) {
        ICommunication dataFromModuleExtra = ModuleManager.getInstance().getPayModule();
        // Same shape as doBankPay; AliPayCallback maps the module's code to result -1, 1 or 0.
        PayExBean obtain = PayExBean.obtain(124);
        obtain.context = getActivity();
        obtain.orderInfo = call.getData().optString("orderInfo");
        obtain.partner = call.getData().optString("partner");
        dataFromModuleExtra.sendDataToModule(obtain, new AliPayCallback(call));
    }
    
    @PluginMethod
    public void doWXPay(PluginCall call) {
        ICommunication dataFromModuleExtra = ModuleManager.getInstance().getPayModule();
        // Same shape again; WxPayCallback does the code mapping for this request.
        PayExBean obtain = PayExBean.obtain(125);
        obtain.context = getActivity();
        obtain.orderInfo = call.getData().optString("orderInfo");
        obtain.partner = call.getData().optString("partner");
        dataFromModuleExtra.sendDataToModule(obtain, new WxPayCallback(call));
    }
    
    @Override
    public final void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Parent handling runs first. After that, only codes 9869 and 98600 are handled here, and
        // only when doVipPay left a pending call.
        super.handleOnActivityResult(requestCode, resultCode, data);
        if (requestCode == 9869 || requestCode == 98600) {
            PluginCall savePluginCall = pendingCall;
            if (savePluginCall != null) {
                // Any resultCode other than RESULT_OK rejects with 取消支付.
                if (resultCode != Activity.RESULT_OK) {
                    savePluginCall.reject("取消支付");
                    DebugLog.errorFormat("VipDopayWebPlugin", ", error=", "取消支付");
                } else {
                    // payresult is "dataNull" when no Intent came back. Otherwise each field takes
                    // the Intent extra, which is null when that extra is absent.
                    payResult = "dataNull";
                    if (data != null) {
                        payResult = data.getStringExtra("payresult");
                        orderCode = data.getStringExtra("ordercode");
                        errorCode = data.getStringExtra("errorcode");
                    }
                    JSObject jsObject = new JSObject();
                    jsObject.put("payresult", payResult);
                    jsObject.put("ordercode", orderCode);
                    jsObject.put("errorcode", errorCode);
                    pendingCall.resolve(jsObject);
                    DebugLog.infoFormat("VipDopayWebPlugin", ", jsObject=", jsObject.toString());
                    // Cleared so that a later activity result with the same request code does not
                    // resolve this call again.
                    pendingCall = null;
                }
            }
        }
    }
}
