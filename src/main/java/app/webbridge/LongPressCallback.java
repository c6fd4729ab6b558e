/*
 * Takes the page's long-press arguments from a bridge call and stores them on the panel. It also
 * records that panel on the shared WebBridgeHelper. Nothing is sent back through the callback.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * jsbridge: 页面设置长按事件的参数; the panel reads them when the page is long-pressed (for
 * example isHideShare).
 */
public final class LongPressCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper bridge;

    public LongPressCallback(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject args, QYWebviewCoreCallback callback) {
        // With a null panel, neither the helper nor any arguments are touched. Otherwise
        // bridge.webPanel is overwritten with the latest panel that set arguments.
        if (webPanel != null) {
            bridge.webPanel = webPanel;
            webPanel.setLongPressedEventArguments(args);
        }
    }
}
