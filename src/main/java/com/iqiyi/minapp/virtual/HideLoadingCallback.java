/*
 * Bridge handler for hiding the loading screen: it posts a HideLoadingRunnable to the activity's
 * UI thread, carrying the page's callback.
 */
package com.iqiyi.minapp.virtual;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class HideLoadingCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webviewCorePanel, JSONObject data, QYWebviewCoreCallback qyWebviewCoreCallback) {
        // A null activity drops the request, and the page's callback is then never invoked.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new HideLoadingRunnable(activity, qyWebviewCoreCallback));
    }
}
