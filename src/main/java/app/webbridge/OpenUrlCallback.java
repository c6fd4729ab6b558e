package app.webbridge;

import android.app.Activity;

import app.verify2.RequestHandler;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

/**
 * jsbridge: 异步路由 (ROUTER_ASYNC). The page is opened off the bridge call, on the UI thread; the
 * route result goes back as for ROUTER.
 */
public final class OpenUrlCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper bridge;

    public OpenUrlCallback(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public void invoke(final Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, final QYWebviewCoreCallback callback) {
        if (jsonObject == null || context == null) {
            return;
        }
        final String url = jsonObject.optString("url");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityRouter.getInstance().start(context, url, new RequestHandler(bridge, callback));
            }
        });
    }
}
