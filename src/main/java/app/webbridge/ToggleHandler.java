/*
 * Switches the torch on or off through WebBridgeHelper.setTorch, passing the shared helper, the
 * activity, the callback and an empty result object.
 */
package app.webbridge;

import android.app.Activity;
import android.os.Build;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class ToggleHandler implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public ToggleHandler(WebBridgeHelper helper) {
        bridge = helper;
    }

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback callback) {
        // A null body gets no reply.
        if (jsonObject == null) {
            return;
        }
        JSONObject info = new JSONObject();
        // Devices below API level 23 get status 0 straight away.
        if (Build.VERSION.SDK_INT < 23) {
            callback.invoke(WebBridgeHelper.buildResult(info, 0), true);
            return;
        }
        // Only on equal to 1 turns the torch on. A missing key (default 0) or any other value
        // turns it off.
        int param = jsonObject.optInt("on", 0);
        if (param == 1) {

            WebBridgeHelper.setTorch(bridge, context, callback, info, true);

        } else {

            WebBridgeHelper.setTorch(bridge, context, callback, info, false);
        }
    }
}
