/*
 * Serves two roles depending on target. onClose and onProgress treat it as an
 * ImageBrowserPageAdapter and reach the browser layout through its BrowserBridge. The
 * ResultCallback methods treat it as a ReviewLoginCallback and turn a JSON response into success
 * or failure. Each method casts target for itself, so only the methods matching the target's type
 * can be called.
 */
package app.photo.card;

import org.json.JSONObject;

import app.auth.JsonUtil;
import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout;
import device.ResultCallback;
import login.ReviewLoginCallback;

public final class ImageBrowserResultCallback implements ResultCallback {

    public final Object target;

    public ImageBrowserResultCallback(Object target) {
        this.target = target;
    }

    public void onClose() {
        BrowserBridge progress = ((ImageBrowserPageAdapter) target).progress;
        if (progress != null) {
            ((ImageBrowserLayout) progress.target).reset();
        }
    }

    public void onProgress(float progress) {
        BrowserBridge bridge = ((ImageBrowserPageAdapter) target).progress;


        if (bridge != null) {
            bridge.setOverlayAlpha(progress);
        }

    }

    @Override
    public void onFailed(Object result) {
        ReviewLoginCallback callback = (ReviewLoginCallback) target;

        // The result is ignored, and failure is reported with an empty message.
        callback.onFailed("");
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        ReviewLoginCallback callback = (ReviewLoginCallback) target;

        String code = JsonUtil.optStringOr(json, "code", "");

        JSONObject data = JsonUtil.optJsonObject("data", json);
        String msg = JsonUtil.optStringOr(json, "msg", "");
        // Success needs both the code "A00000" and a data object; otherwise msg, which is empty
        // when absent, goes to onFailed.
        if ("A00000".equals(code) && data != null) {
            callback.onSuccess(data.toString());
        } else {
            callback.onFailed(msg);
        }

    }

}
