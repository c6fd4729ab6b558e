/*
 * Runnable that opens a router target for the web page and confirms to H5. It first tags the
 * intent with source parameters taken from the WebView, then sets the landscape flag when needed.
 * It then starts the route with the application context. Finally it sends a success reply wrapped
 * by buildResult with a null payload and flag 1.
 */
package app.webbridge;

import android.app.Activity;
import android.webkit.WebView;

import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.mixui.utils.MixUIUtils;

import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.display.ScreenUtils2;

public final class RouterLaunchTask implements Runnable {
    public final WebBridgeHelper bridge;
    public final WebView webView;
    public final QYIntent intent;
    public final String page;
    public final String block;
    public final String seat;
    public final Activity activity;
    public final QYWebviewCoreCallback callback;

    /**
     * Instantiates a new Router launch task.
     *
     * @param bridge   the bridge
     * @param webView  the web view
     * @param intent   the intent
     * @param activity the activity
     * @param callback the callback
     * @param seat     the seat
     * @param block    the block
     * @param page     the page
     */
    public RouterLaunchTask(WebBridgeHelper bridge,
                     WebView webView,
                     QYIntent intent,
                     String page,
                     String block,
                     String seat,
                     Activity activity,
                     QYWebviewCoreCallback callback) {

        this.bridge = bridge;
        this.webView = webView;
        this.intent = intent;
        this.page = page;
        this.block = block;
        this.seat = seat;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The tags are added only when a WebView exists. An empty page uses the WebView's current
        // URL as rpage, an empty block becomes "", and an empty seat becomes "wbv_dl".
        if (webView != null) {
            intent.withParams("rpage",
                    StringUtils.isEmpty(page) ? webView.getUrl() : page);
            intent.withParams("block",
                    StringUtils.isEmpty(block) ? "" : block);
            intent.withParams("rseat",
                    StringUtils.isEmpty(seat) ? "wbv_dl" : seat);
        }
        // 平板设备是否处于横屏状态
        if (MixUIUtils.isTabletDevice(activity)
                && ScreenUtils2.getScreenWidth(activity) > ScreenUtils2.getScreenHeight(activity)) {
            intent.withParams("key_landscape", true);
        } else if (ScreenUtils2.isLandscape(activity)) {
            // 处于横屏状态
            intent.withParams("key_landscape", true);
        }

        // The application context is passed here, not the activity.
        ActivityRouter.getInstance().start(activity.getApplicationContext(), intent);

        // 返回成功
        JSONObject object = WebBridgeHelper.buildResult(null, 1);
        callback.invoke(object, true);
    }
}
