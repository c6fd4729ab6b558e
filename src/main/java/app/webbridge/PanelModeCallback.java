/*
 * Forwards a JS request's mode flag to the host activity when that activity implements
 * BooleanResultCallback, and keeps the pending callback on the shared helper.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class PanelModeCallback implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public PanelModeCallback(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject obj, QYWebviewCoreCallback pendingCallback) {
        // A missing or zero mode gives false and any other value gives true; a null request or an
        // activity without the interface does nothing.
        if (obj != null && activity instanceof BooleanResultCallback) {
            ((BooleanResultCallback) activity).onResult(obj.optInt("mode") != 0);
            bridge.pendingCallback = pendingCallback;
        }
    }
}
