/*
 * Exposes a "Baseline" bridge to web pages, where each annotated method reads a PluginCall's data
 * and answers with resolve or reject. Some methods read or change the configuration of the panel
 * passed to the constructor, and others take values from app-wide singletons such as DelegateUtil
 * and QyContext. Contact selection is asynchronous: the call is parked as a listener in a
 * process-wide holder, a contacts activity is started, and the answer comes later through the
 * broadcast receiver registered on first use.
 */
package com.iqiyi.webview.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.zaldaza.SharedPrefsHelper;

import app.contact.ContactListener;
import app.contact.ContactListenerHolder;
import app.contact.ContactReceiver;

import app.receiver.ReceiverRegistrar;

import network2.NetworkTypeUtils;

import qos.pingback.QosSession;

import webview.plugin.callbacks.ContactSelectCallback;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.device.DeviceUtil;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

@WebViewPlugin(name = "Baseline")
public class BaseLinePlugin extends Plugin {

    /**
     * Panel used by getLaunchFrom, getWebViewQosParams and updateWebViewConfig; each of them
     * checks it for null before use.
     */
    public final QYWebviewCorePanel webViewPanel;

    public BaseLinePlugin(QYWebviewCorePanel webViewPanel) {
        this.webViewPanel = webViewPanel;
    }

    //预加载页面加载结束回调
    @PluginMethod
    public void finishPreLoad(final PluginCall call) {
        // The notification fires only when a load-finish callback is registered, yet the call
        // resolves either way, so the page is never left waiting.
        if (DelegateUtil.getInstance().getWebLoadFinishCallback() != null) {
            DelegateUtil.getInstance().getWebLoadFinishCallback().hasLoadFinish();
        }
        call.resolve();
    }

    //获取ABTest灰度结果接口的key
    @PluginMethod
    public void getAbTestParams(PluginCall call) {

        JSObject ret = new JSObject();
        // Reads "key_apigraykey" from the "launch_sharePreference" preferences file and falls back
        // to the given default when the key is absent.
        ret.put("apigraykey", SharedPrefsHelper.getStringFrom(getActivity(), "key_apigraykey", "", "launch_sharePreference"));
        call.resolve(ret);
    }

    //获取启动来源
    @PluginMethod
    public void getLaunchFrom(PluginCall call) {
        // A null panel rejects the call instead of resolving it with no value.
        if (webViewPanel == null) {
            call.reject("mQYWebviewCorePanel is null");
        } else {
            JSObject ret = new JSObject();
            ret.put("from", webViewPanel.getWebViewConfiguration().mLaunchFrom);
            call.resolve(ret);
        }
    }

    //让用户选择联系人信息
    @PluginMethod
    public void getSelectContactInfo(PluginCall call) {

        Context context = getActivity();
        // The callback wraps the call, which is answered later when the contact listener fires,
        // not in this method.
        ContactSelectCallback contactSelectCallback = new ContactSelectCallback(call);

        // Without an activity nothing is registered or started, and the call is neither resolved
        // nor rejected.
        if (context != null) {
            // 首次使用时创建监听列表并注册联系人广播
            if (ContactListenerHolder.instance == null) {
                // Double-checked creation: the holder is assigned to instance only after its list
                // is set and its receiver registered, so the receiver is registered once for the
                // holder that is kept.
                synchronized (ContactListenerHolder.class) {
                    if (ContactListenerHolder.instance == null) {
                        ContactListenerHolder holder = new ContactListenerHolder();
                        holder.listeners = new CopyOnWriteArrayList<>();
                        ReceiverRegistrar.registerReceiver(context, new ContactReceiver(holder), new IntentFilter("qiyi.receiver.contact.listener"));
                        ContactListenerHolder.instance = holder;
                    }
                }
            }
            // A copy-on-write list lets the receiver iterate over listeners while new callbacks
            // are being added.
            CopyOnWriteArrayList<ContactListener> listeners = ContactListenerHolder.instance.listeners;
            if (!listeners.contains(contactSelectCallback)) {
                listeners.add(contactSelectCallback);
            }

            // The activity is chosen by action and limited to this app's package, so only an
            // activity inside this app can receive the intent.
            Intent intent = new Intent("org.velreren.android.video.activitys.PrivacyContactsActivity");
            intent.setPackage(context.getPackageName());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @PluginMethod
    public void getWebViewQosParams(PluginCall call) {
        JSObject ret = new JSObject();
        // If the panel or its session is missing, the call still resolves, with an empty object.
        if (webViewPanel != null && webViewPanel.getCurrentPingbackModelWrapper() != null) {
            QosSession modelWrapper = webViewPanel.getCurrentPingbackModelWrapper();
            ret.put("p1", PlatformUtil.getPingbackP1(QyContext.getAppContext()));
            ret.put("u", QyContext.getQiyiId(QyContext.getAppContext()));
            ret.put("v", QyContext.getClientVersion(QyContext.getAppContext()));
            ret.put("os", Build.VERSION.RELEASE);
            ret.put("brand", Build.BRAND);
            ret.put("model", DeviceUtil.getMobileModel());
            ret.put("diy_net_status", NetworkTypeUtils.getNetworkTypeCode(QyContext.getAppContext()));
            ret.put("diy_trace_id", modelWrapper.traceId);
            // Flags are sent as strings, so isFirst true gives "diy_is_first":"1"; pageType is
            // likewise sent as its string form.
            ret.put("diy_is_first", modelWrapper.isFirst ? "1" : "0");
            ret.put("diy_pre_template", modelWrapper.isReported ? "1" : "0");
            ret.put("diy_page_type", String.valueOf(modelWrapper.pageType));

        }
        call.resolve(ret);
    }

    @PluginMethod
    public void syncTrafficData(PluginCall call) {
        // Dispatches on data.method: "set" or "get". Any other value neither resolves nor rejects
        // the call.
        if ("set".equals(call.getData().optString("method"))) {
            JSONObject optionsJson = call.getData().optJSONObject("options");
            if (optionsJson != null) {
                if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
                    // 业务代理不保存流量数据
                    DelegateUtil.getInstance().getQYBaseLineBusinessDelegate();
                }
            }
            // "set" resolves with no payload whether or not options or a delegate are present.
            call.resolve();

        } else if ("get".equals(call.getData().optString("method"))) {
            // For "get", nothing is answered unless options and the delegate are both present; a
            // JSONException while building the result rejects the call.
            try {
                JSONObject optionsJson = call.getData().optJSONObject("options");

                if (optionsJson != null) {
                    if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
                        // 业务代理不提供流量数据，结果为空
                        DelegateUtil.getInstance().getQYBaseLineBusinessDelegate();
                        String resultJsonStr = "";
                        JSObject ret = new JSObject(resultJsonStr);
                        call.resolve(ret);
                    }
                }
            } catch (JSONException e) {
                call.reject("未知错误");
            }
        }
    }

    @PluginMethod
    public void updateWebViewConfig(PluginCall call) {
        if (webViewPanel != null && webViewPanel.getWebViewConfiguration() != null) {
            // optInt gives 0 for a missing key, so an absent flag sets the field to false; only
            // the value 1 turns it on.
            webViewPanel.getWebViewConfiguration().mIsOnlyInvokeVideo = call.getData().optInt("IsOnlyInvokeVideo") == 1;
            webViewPanel.getWebViewConfiguration().mPreCamera = call.getData().optInt("defaultCamera") == 1;
        }
        // Resolves even when the panel or its configuration is null, in which case no setting is
        // changed.
        call.resolve();
    }
}
