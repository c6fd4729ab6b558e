package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * jsbridge: 文件选择只调起视频; the panel's file chooser then offers video capture only.
 */
public final class WebViewConfigCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject args, QYWebviewCoreCallback callback) {
        if (webPanel != null && webPanel.getWebViewConfiguration() != null) {
            webPanel.getWebViewConfiguration().mIsOnlyInvokeVideo = true;
        }
    }
}
