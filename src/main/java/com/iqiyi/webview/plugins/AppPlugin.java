/*
 * Answers general app queries from web pages and tracks whether the page is active. Lifecycle
 * callbacks update isResumed and isVisible, then call notifyActiveChanged. That method pushes
 * {isActive} through the call stored by addListener whenever resumed-and-visible flips, and
 * getAppState reads the same state on demand. The other methods check installed apps and
 * downloaded packages, launch apps, build app info, copy page timings into the URL entry cache,
 * show a notice dialog and forward push-guide requests.
 */
package com.iqiyi.webview.plugins;

import android.content.Intent;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import app.model2.JsItem;

import logging.ErrorReporter;

import app.ui.widget.ConfirmDialog;

import app.webview2.JsonPaths;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.StringUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.api.plugincenter.IPluginCenterApi;
import org.velreren.video.module.icommunication.ModuleManager;

import app.util.AppVersionUtils;

import url.cache.UrlEntryCache;

import webview.plugin.callbacks.PopupDismissListener;

@WebViewPlugin(name = "App")
public class AppPlugin extends Plugin {

    /**
     * Last active value reported to the page; both notifyActiveChanged and getAppState overwrite
     * it.
     */
    public boolean isActive = false;
    public boolean isResumed = false;
    /**
     * Starts true, so the first resume alone makes the page active.
     */
    public boolean isVisible = true;
    /**
     * Holds the appStateChange listener call; a later addListener replaces it, and while it is
     * null no change is reported.
     */
    public PluginCall pendingCall;

    @Override
    public final void handleOnPause() {
        isResumed = false;
        notifyActiveChanged();
    }

    @Override
    public final void handleOnResume() {
        isResumed = true;
        notifyActiveChanged();
    }

    @Override
    public final void onVisible(boolean isVisible) {
        this.isVisible = isVisible;
        notifyActiveChanged();
    }

    public final void notifyActiveChanged() {
        if(pendingCall == null) {
            return;
        }
        // Worked case: resumed and visible gives true, then onVisible(false) gives false, which
        // differs from isActive, so the stored call resolves with isActive false. A second pause
        // while already inactive sends nothing.
        final boolean active = isResumed && isVisible;
        if(active != isActive) {
            isActive = active;
            JSObject ret = new JSObject();
            ret.put("isActive", isActive);
            pendingCall.resolve(ret);
        }
    }

    @PluginMethod
    public void checkStatusApp(PluginCall call) {
        String scheme = call.getData().optString("scheme");

        // An empty or missing scheme rejects with code "1" before any lookup.
        if (TextUtils.isEmpty(scheme)) {
            call.reject("scheme为空", "1");
            return;
        }

        final boolean exist = AppVersionUtils.isAppInstalled(getActivity(), scheme);
        JSObject ret = new JSObject();
        ret.put("appinstallstatus", exist);
        call.resolve(ret);

    }

    @PluginMethod
    public void getAppInfo(PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("version", AppVersionUtils.getVersionName(getActivity()));
        ret.put("key", QyContext.getAppChannelKey());
        ret.put("agenttype", StringUtils.toStr(PlatformUtil.getAgentType(QyContext.getAppContext()), "UTF-8"));
        String platform = PlatformUtil.isGpadPlatform() ? "03" : "02";
        PassportExBean bean = PassportExBean.obtain(314);
        // An empty user type from the passport module falls back to "200" in the ptid.
        String userType = (String) ModuleManager.getInstance().getPassportModule().getDataFromModule(bean);
        // For example, a phone with an empty user type, the package check true and Taiwan mode off
        // gives "02"+"02"+"200"+"101"+"00"+"00"+"000000" = "02022001010000000000".
        ret.put("ptid",
                StringUtils.toStr(platform + "02" + (TextUtils.isEmpty(userType) ? "200" : userType)
                + (!ApkInfoUtil.isQiyiPackage(QyContext.getAppContext()) ? "102" : "101") + "00"
                + (ModeContext.isTaiwanMode() ? "10" : "00") + "000000", ""));
        call.resolve(ret);
    }

    @PluginMethod
    public void isApkExists(PluginCall call) {

        String scheme = call.getData().optString("scheme");
        JSObject ret = new JSObject();
        if (TextUtils.isEmpty(scheme)) {
            call.reject("scheme为空", "1");
            return;
        }

        // 1.先判断SP是否存在该安装包
        String downloadAppPath = SharedPrefsHelper.getStringFrom(getActivity().getApplicationContext(),
                scheme,
                "",
                "downloadqipaiapppath");

        // The saved path comes from the named preference store, keyed by scheme and defaulting to
        // empty; exist stays false unless the path is non-empty and the file is present.
        boolean exist = false;

        // 2.再判断本地文件是否存在
        if (!TextUtils.isEmpty(downloadAppPath)) {
            exist = new File(downloadAppPath).exists();
        }

        // Reports "2" when the recorded package file exists and "3" otherwise, including when no
        // path was saved.
        ret.put("downloadapp", exist ? "2" : "3");
        call.resolve(ret);
    }

    @PluginMethod
    public void openApp(PluginCall call) {
        String scheme = call.getData().optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            call.reject("scheme为空", "1");
            return;
        }

        // 1.先判断是否安装
        boolean appInstallStatus = AppVersionUtils.isAppInstalled(getActivity(), scheme);
        // An app that is not installed rejects with code "5"; the same scheme string then serves
        // as the package name for the launch intent.
        if (!appInstallStatus) {
            call.reject("APP未安装", "5");
            return;
        }

        // 2.已经安装，直接打开
        Intent intent = getActivity().getPackageManager()
                .getLaunchIntentForPackage(scheme);
        // A null launch intent skips the start, but the call still resolves with openapp 1.
        if (intent != null) {
            getActivity().startActivity(intent);
        }

        JSObject ret = new JSObject();
        ret.put("openapp", 1);
        call.resolve(ret);
    }

    @PluginMethod
    public void addListener(PluginCall call) {
        // Only appStateChange is accepted; that call is kept rather than resolved here, and
        // notifyActiveChanged resolves it later.
        String event = call.getData().getString("event");
        if("appStateChange".equals(event)) {
            pendingCall = call;
        } else {
            call.reject("不支持此事件");
        }
    }

    @PluginMethod
    public void getAppState(PluginCall call) {
        JSObject ret = new JSObject();
        // Storing the value means the next notifyActiveChanged fires only if the state differs
        // from what was just returned.
        isActive = isResumed && isVisible;
        ret.put("isActive", isActive);
        call.resolve(ret);
    }


    @PluginMethod
    public void preloadSwanPlugin(PluginCall call) {
        Intent intent = new Intent();
        intent.setClassName(getContext(), "com.baidu.aiapps.MainService");
        IPluginCenterApi api = org.velreren.video.module.v2.ModuleManager.getModule("plugincenter", IPluginCenterApi.class);
        api.startPlugin(getContext(), "com.baidu.swan", intent);
        call.resolve();
    }

    @PluginMethod
    public void showDialog(PluginCall call) {
        String message = call.getData().optString("message", "");
        String regex = call.getData().optString("highlight", "");
        final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
        builder.title = "提示";
        builder.message = message;
        builder.highlightRegex = regex;
        builder.highlightColor = "#EA2D2D";

        // The button only dismisses the dialog; the call resolves as soon as the dialog is shown,
        // not when it closes.
        final DismissClickListener listener = new DismissClickListener();
        builder.confirmText = "我知道了";
        builder.confirmListener = listener;
        builder.create().show();
        call.resolve();
    }

    /**
     * 同步前端性能采集数据
     *
     */
    @PluginMethod
    public void syncWebPerformanceInfo(PluginCall call) {
        String url = getBridge().getUrl();
        // Timings go onto the cached entry for the current URL; with no entry the data is dropped,
        // yet the call still resolves.
        final JsItem info = UrlEntryCache.INSTANCE.plainEntry(url);
        if(info != null) {
            long t1 = call.getData().optLong("white_screen", 0);
            long t2 = call.getData().optLong("first_screen", 0);
            long t3 = call.getData().optLong("interactable", 0);
            long t4 = call.getData().optLong("load_complete", 0);
            long t5 = call.getData().optLong("fmp_timing", -1);
            // Missing keys default to 0 (fmp_timing to -1), and non-positive values are skipped,
            // so a partial report leaves the other fields unchanged.
            if(t1 > 0) {
                info.whiteScreen = t1 + "";
            }

            if (t2 > 0) {
                info.firstScreen = t2;
            }

            if (t3 > 0) {
                info.loadingEnd = t3 + "";
            }

            if (t4 > 0) {
                info.loadingComplete = t4 + "";
            }

            // fmpTiming is set only once; for example, an entry already holding 1200 ignores a
            // later 1500.
            if (t5 > 0 && info.fmpTiming <= 0) {
                info.fmpTiming = t5;
            }
        }
        call.resolve();
    }


    @PluginMethod
    public void requestPushGuide(PluginCall call) {
        IClientApi api = org.velreren.video.module.v2.ModuleManager.getModule("qiyi_client", IClientApi.class);
        // Resolution is left to PushGuideCallback, which settles the call when the client reports
        // success or failure.
        api.requestH5PushSceneGuide(getActivity(), call.getData(), new PopupDismissListener(),
                new PushGuideCallback(call));
    }

    @PluginMethod
    public void printNativeLog(PluginCall call) {
        String content = call.getData().optString("message");
        ErrorReporter.warn("", "printNativeLog", content);
        call.resolve();
    }

    @PluginMethod
    public void getWebPerformanceInfo(PluginCall call) {
        JSObject result = new JSObject();
        JSONObject startConfig = getConfig().json;
        String startKey = JsonPaths.lastSegment("initStart");
        long initEnd = 0L;
        long initStart = 0L;
        try {
            // Both values come from the plugin config; a missing key leaves 0 in the result.
            initStart = JsonPaths.resolveParent("initStart", startConfig).getLong(startKey);
        } catch (JSONException e) {
            // missing value keeps the default
        }
        result.put("webviewInitStart", initStart);
        JSONObject endConfig = getConfig().json;
        String endKey = JsonPaths.lastSegment("initEnd");
        try {
            initEnd = JsonPaths.resolveParent("initEnd", endConfig).getLong(endKey);
        } catch (JSONException e) {
            // missing value keeps the default
        }
        result.put("webviewInitEnd", initEnd);
        call.resolve(result);
    }
}
