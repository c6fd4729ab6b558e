/*
 * Bridge callback whose invoke ignores all its arguments and never answers the callback;
 * WebPanelLayout keeps a field of this type.
 */
package danmaku.guide;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class NoOpCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json,
                             QYWebviewCoreCallback callback) {
    }

}
