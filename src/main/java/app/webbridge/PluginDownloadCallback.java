/*
 * Starts a manual plugin download for the package name given as scheme, replying at once with
 * status 0 and a downloadplugin code when it cannot go ahead. Code 1 is sent for an empty scheme
 * and code 7 when the plugin is already installed; otherwise a state listener is registered with
 * the plugin center before the download request is sent.
 */
package app.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

public final class PluginDownloadCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper agent;

    public PluginDownloadCallback(WebBridgeHelper agent) {
        this.agent = agent;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject args, QYWebviewCoreCallback callback) {
        // args must be non-null; an absent scheme is read as an empty string.
        String scheme = args.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(agent, "downloadplugin", new Integer[]{1}), 0), true);
        } else if (WebBridgeHelper.isPluginInstalled(agent, scheme)) {
            callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(agent, "downloadplugin", new Integer[]{7}), 0), true);
        } else {
            // Two separate PluginStateListener instances are made: one kept on the helper, the
            // other handed to the plugin center as the observer.
            agent.pluginListener = agent.new PluginStateListener(scheme, callback);
            ICommunication communication = ModuleManager.getInstance().getPluginCenterModule();
            PluginCenterExBean exBean = PluginCenterExBean.obtain(117);
            exBean.observer = agent.new PluginStateListener(scheme, callback);
            // The observer bean (117) is sent before the download bean (104), so the listener is
            // registered by the time the download is requested.
            communication.sendDataToModule(exBean);
            PluginCenterExBean pluginCenterExBean = PluginCenterExBean.obtain(104);
            pluginCenterExBean.packageName = scheme;
            pluginCenterExBean.sValue1 = "manually download";
            communication.sendDataToModule(pluginCenterExBean);
        }
    }
}
