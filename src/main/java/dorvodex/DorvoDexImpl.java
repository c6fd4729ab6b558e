/*
 * Supplies the web container core with host-app behavior: the tablet back-button policy, the JS
 * bridge plugin list, permission popups, the process name, theme colors and remote switch values.
 * It also records which bridge plugin methods a page calls by adding "plugin.method" entries to
 * the JsItem kept for that page's URL.
 */
package dorvodex;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegate;
import com.iqiyi.webview.webcore.utils.WebColorUtil;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.mixui.wrap.IMixWrappedActivity;

import app.diagnostics.WebBridgeHelper;

import ad.delivery.WebFusionSwitch;

import app.model2.JsItem;

import webview.bridge2.PluginBridge;

import java.util.List;

import org.velreren.context.QyContext;
import org.velreren.context.permission.PermissionPopupWindow;

/**
 * 播放器网页容器依赖的一些接口。
 */
public final class DorvoDexImpl extends QYWebCoreDelegate {


    @Override
    public final boolean disableBackBtn(Context context) {
        // True only on a tablet whose context is an IMixWrappedActivity that itself asks to
        // disable the back button; non-tablet devices always get false.
        return MixUIUtils.isTabletDevice(context)
                && context instanceof IMixWrappedActivity
                && ((IMixWrappedActivity) context).disableBackBtn();
    }

    @Override
    public final List<Class<? extends Plugin>> getDefaultPlugins() {
        //获取跟js交互的插件
        return WebBridgeHelper.getPluginClasses();
    }

    @Override
    public final PopupWindow createPermissionPopupWindow(View popupLayout, String title, String detailMsg) {
        return PermissionPopupWindow.createPermissionPopupWindow(popupLayout, title, detailMsg);
    }

    @Override
    public final String getWebAPMMonitorConfig() {
        return WebFusionSwitch.getWebviewSwitchValue("web_apm_monitor_config");
    }

    @Override
    public final String getCurrentProcessName(Context context) {
        return QyContext.getCurrentProcessName(context);
    }

    @Override
    public final boolean isEnablePreloadTemplate() {
        return WebFusionSwitch.isWebPreloadTemplateEnabled();
    }

    @Override
    public final int getThemeBackgroundColor(Context context) {
        return WebColorUtil.getThemeBackgroundColor(context);
    }

    @Override
    public final int getThemeTextColor(Context context) {
        return WebColorUtil.getThemeTextColor(context);
    }

    @Override
    public final void pluginMethodCallBack(PluginBridge pluginBridge, String pluginName, String method) {
        // A null bridge gives no URL to look up, so nothing is recorded.
        if (pluginBridge == null) {
            return;
        }
        String url = pluginBridge.getUrl();
        // The page's JsItem is found by URL; pages without an entry are not tracked.
        JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(url);
        if (jsItem != null) {
            // Calls to the "legacyCompat" plugin are left out. For example, plugin "share" with
            // method "open" adds "share.open".
            if (!"legacyCompat".equals(pluginName)) {
                jsItem.pluginMethods.add(pluginName + "." + method);
            }
        }
    }

    @Override
    public final String getGeoPermissionRequestBlackList(){
        return WebFusionSwitch.getWebviewSwitchValue("web_geo_permission_black_list");
    }
}
