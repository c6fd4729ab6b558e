/*
 * Opens the "url" from a page's bridge call through ActivityRouter, on the thread that invokes the
 * handler. The router gets a RequestHandler built from the bridge helper and the page's callback.
 * Unlike OpenUrlCallback, nothing is posted to the UI thread.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

import app.verify2.RequestHandler;

public final class OpenUrlHandler implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public OpenUrlHandler(WebBridgeHelper helper) {
        bridge = helper;
    }

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback qyWebviewCoreCallback) {
        if (jsonObject != null) {
            String url = jsonObject.optString("url");
            // Nothing is routed when the arguments or the activity is null.
            if (context != null) {
                ActivityRouter.getInstance().start(context, url, new RequestHandler(bridge, qyWebviewCoreCallback));
            }
        }
    }
}
