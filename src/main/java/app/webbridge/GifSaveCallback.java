/*
 * Saves a GIF from a page-supplied URL to the gallery on a background thread and replies with
 * status 1 on a non-empty save result, 0 otherwise. The activity, callback and URL are first
 * stored on the shared WebBridgeHelper; below API 33 without write permission, it requests that
 * permission with code 132 and returns without a reply.
 */
package app.webbridge;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.webview.helper.GifSaver;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

public final class GifSaveCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper agent;

    public GifSaveCallback(WebBridgeHelper agent) {
        this.agent = agent;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject args, QYWebviewCoreCallback callback) {
        String url;
        WebBridgeHelper helper = this.agent;
        helper.activity = activity;
        helper.pendingCallback = callback;
        // Null args or an empty url sends no reply at all, though the activity and callback are
        // already stored on the helper.
        if (args != null && !StringUtils.isEmpty(url = args.optString("url"))) {
            helper.sessionId = url;
            // From API 33 the write-storage permission is not checked, so the save runs directly.
            if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 132);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        // The callback is invoked on the "saveGif" thread, not the UI thread.
                        String saveResult = GifSaver.saveGifToGallery(activity, url);
                        JSONObject data = new JSONObject();
                        if (!StringUtils.isEmpty(saveResult)) {
                            callback.invoke(WebBridgeHelper.buildResult(data, 1), true);
                        } else {
                            callback.invoke(WebBridgeHelper.buildResult(data, 0), true);
                        }
                    }
                }, "saveGif").start();
            }
        }
    }
}
