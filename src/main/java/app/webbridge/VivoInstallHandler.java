/*
 * Hands the whole request body to VivoInstallerV2.install as a JSON string and replies with status
 * 1. When there is no body, the reply is status 0.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.vivoinstaller.VivoInstallerV2;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class VivoInstallHandler implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback callback) {
        if (jsonObject != null) {
            new VivoInstallerV2(context).install(jsonObject.toString());
            // Both replies carry a null payload. Status 1 is sent as soon as install returns.
            callback.invoke(WebBridgeHelper.buildResult(null, 1), true);
        } else {
            callback.invoke(WebBridgeHelper.buildResult(null, 0), true);
        }
    }
}
