package com.iqiyi.webview.webcore.deletate;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.iqiyi.webview.Plugin;

import java.util.List;

import webview.bridge2.PluginBridge;

/**
 * What the web core asks of the app it runs in: the default plugins, switches and configs,
 * theme colors, the permission popup, the process name and a hook for every plugin call.
 */
public abstract class QYWebCoreDelegate {

    /** True when the page may not show its back button in this context. */
    public abstract boolean disableBackBtn(Context context);

    public abstract List<Class<? extends Plugin>> getDefaultPlugins();

    public abstract PopupWindow createPermissionPopupWindow(View popupLayout, String title, String detailMsg);

    public abstract String getWebAPMMonitorConfig();

    public abstract String getCurrentProcessName(Context context);

    public abstract boolean isEnablePreloadTemplate();

    public abstract int getThemeBackgroundColor(Context context);

    public abstract int getThemeTextColor(Context context);

    /** Told of each plugin method the page calls. */
    public abstract void pluginMethodCallBack(PluginBridge pluginBridge, String pluginName, String method);

    public abstract String getGeoPermissionRequestBlackList();
}
