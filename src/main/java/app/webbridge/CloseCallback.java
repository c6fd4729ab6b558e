/*
 * This bridge handler closes the page by finishing the activity it is invoked with. It neither
 * reads the arguments nor answers through the callback.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * jsbridge: 关闭当前页面
 */
public final class CloseCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject args, QYWebviewCoreCallback callback) {
        // A null activity makes the call do nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
