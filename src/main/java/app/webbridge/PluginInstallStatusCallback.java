/*
 * Answers whether the plugin named by scheme is installed, wrapping the boolean in a one-element
 * array under plugininstallstatus. The reply status is always 1, the boolean carries the answer,
 * and an absent scheme is checked as an empty string.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class PluginInstallStatusCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper agent;

    public PluginInstallStatusCallback(WebBridgeHelper agent) {
        this.agent = agent;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject args, QYWebviewCoreCallback callback) {
        String scheme = args.optString("scheme");
        JSONObject data = WebBridgeHelper.buildArgsResult(agent, "plugininstallstatus", new Boolean[]{Boolean.valueOf(WebBridgeHelper.isPluginInstalled(agent, scheme))});
        callback.invoke(WebBridgeHelper.buildResult(data, 1), true);
    }
}
