/*
 * Bridge handler that answers the page with the current keyboard height, read from the layout's
 * keyboard listener.
 */
package danmaku.guide;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyboardHeightCallback implements QYWebviewCoreBridgerAgent.Callback {

    public final WebPanelLayout webPanel;

    public KeyboardHeightCallback(WebPanelLayout panel) {
        webPanel = panel;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json,
                             QYWebviewCoreCallback callback) {
        // Replies on the calling thread with a "keyboardHeight" entry and a success flag of true;
        // a JSONException ends the call without any reply.
        JSONObject data = new JSONObject();
        try {
            data.put("keyboardHeight", webPanel.keyboardListener.keyboardHeight);
            callback.invoke(data, true);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

}
