package app.webbridge;

import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

import app.webview.helper.GifSaver;

/**
 * Saves the GIF a page asked for (SAVE_GIF) once the storage permission was granted, and answers
 * the pending callback: 1 when it was saved, 0 when not. Runs on its own thread.
 */
public final class PendingCallbackTask implements Runnable {
    public final WebBridgeHelper helper;

    public PendingCallbackTask(WebBridgeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        QYWebviewCoreCallback callback = helper.pendingCallback;
        String saveResult = GifSaver.saveGifToGallery(helper.activity, helper.sessionId);
        if (callback != null) {
            callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), StringUtils.isEmpty(saveResult) ? 0 : 1), true);
        }
    }
}
