/*
 * Exposes ad-related calls to web pages. Each plugin method reads the call's JSON data and then
 * either pokes a shared helper or the business-line delegate, or reads and writes ad fields on the
 * configuration of the panel given at construction. The panel may be null, so the methods that
 * touch it check it first and reject the call.
 */
package com.iqiyi.webview.plugins;

import androidx.fragment.app.FragmentActivity;

import app.webview.helper.ClickCallbackHelper;
import app.webview.helper.FeedBackClickHelper;

import logging.ErrorReporter;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;

import org.json.JSONObject;

@WebViewPlugin(name = "Ad")
public class AdPlugin extends Plugin {
    /**
     * Supplies the configuration that setTrackData writes and getAdExtrasInfo reads; it may be
     * null.
     */
    public final QYWebviewCorePanel panel;

    public AdPlugin(QYWebviewCorePanel panel) {
        this.panel = panel;
    }



    /**
     * H5广告回传adnfc
     */
    @PluginMethod
    public void onAdnfcCommit(PluginCall call) {
        // Observers registered with the shared feedback helper receive the value 0.
        FeedBackClickHelper.INSTANCE.notifyObservers(0);

        call.resolve();
    }


    /**
     * H5点击通知栏广告
     */
    @PluginMethod
    public void onClickNotification(PluginCall call) {
        ClickCallbackHelper.instance.dispatchClick();

        call.resolve();
    }


    /**
     * H5去除splash倒计时
     */
    @PluginMethod
    public void removeSplashCountDown(PluginCall call) {
        // Without a delegate nothing is shown, yet the call still resolves, so the page sees
        // success either way.
        if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
            DelegateUtil.getInstance().getQYBaseLineBusinessDelegate().show();
        }

        call.resolve();
    }

    /**
     * H5埋点自定义参数上报
     */
    @PluginMethod
    public void setTrackData(PluginCall call) {
        JSONObject data = call.getData();
        // The call is rejected before any field changes, so a bad call leaves the earlier tracking
        // values in place.
        if (data == null || panel == null) {
            call.reject("参数不合法");
            return;
        }

        // optString turns a missing key into an empty string, so an omitted field overwrites the
        // stored value with empty text rather than keeping it.
        String tunnelData = data.optString("tunnelData");
        String appName = data.optString("appName");
        String appImageUrl = data.optString("appImageUrl");
        String appPackageName = data.optString("appPackageName");

        CommonWebViewConfiguration configuration = panel.getWebViewConfiguration();
        configuration.mADMonitorExtra = tunnelData;
        configuration.mADAppName = appName;
        configuration.mADAppIconUrl = appImageUrl;
        configuration.mPackageName = appPackageName;

        ErrorReporter.info("", "AdPlugin",
                "H5 SET_TRACK_DATA，tunnelData = " + tunnelData,
                ",appName = "+appName +",appImageUrl= "+appImageUrl,
                "appPackageName= " , appPackageName);

        call.resolve();
    }

    /**
     * 预加载激励视频
     */
    @PluginMethod
    public void preloadRewardVideoAd(PluginCall call) {
        if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
            // The activity type is checked only when a delegate exists; a non-fragment activity
            // then rejects the call.
            if (!(getActivity() instanceof FragmentActivity)) {
                call.reject("webview activity is not FragmentActivity");
                return;
            }
        }

    }

    /**
     * 展示激励视频
     */
    @PluginMethod
    public void showRewardVideoAd(PluginCall call) {
        if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
            if (!(getActivity() instanceof FragmentActivity)) {
                call.reject("webview activity is not FragmentActivity");
                return;
            }
        }

    }



    /**
     * 点击广告
     */
    @PluginMethod
    public void performAdClick(PluginCall call) {
        // Calls hide on the delegate if one is registered, then resolves regardless.
        if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
            DelegateUtil.getInstance().getQYBaseLineBusinessDelegate().hide();
        }

        call.resolve();
    }

    /**
     * 获取广告信息
     */
    @PluginMethod
    public void getAdExtrasInfo(PluginCall call) {
        if (panel == null || panel.getWebViewConfiguration() == null) {
            // The second argument is the error code the page receives, here "0".
            call.reject("容器未创建", "0");
            return;
        }
        // A null extras string is sent as an empty string, so adExtrasInfo is always a string;
        // h5FeedbackInfo is passed through exactly as the panel returns it.
        String adExtrasInfo = panel.getWebViewConfiguration().mAdExtrasInfo == null ? "" : panel.getWebViewConfiguration().mAdExtrasInfo;
        JSObject result = new JSObject();
        result.put("adExtrasInfo", adExtrasInfo);
        result.put("h5FeedbackInfo", panel.getH5FeedbackInfo());
        call.resolve(result);
    }

}
