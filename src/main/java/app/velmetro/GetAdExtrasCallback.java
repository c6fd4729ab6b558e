/*
 * Bridge handler that returns the page's ad extras as one JSON object through the callback: the
 * raw configuration string, not the parsed AdExtraEntity, plus the panel's H5 feedback info.
 */
package app.velmetro;

import android.app.Activity;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetAdExtrasCallback implements QYWebviewCoreBridgerAgent.Callback{

    @Override
    public void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        LoginHelper.logInfo("AdJsBridge", " invoke : JSBRIDGE_GET_ADEXTRASINFO");
        // When the panel or its configuration is null, the callback is never invoked, so the page
        // gets no reply.
        if (panel != null && panel.getWebViewConfiguration() != null) {
            // A null configuration string is sent as "", so "adExtrasInfo" is always present; a
            // null h5FeedbackInfo leaves its key out, because JSONObject.put with a null value
            // removes the key.
            String adExtrasInfo = panel.getWebViewConfiguration().mAdExtrasInfo == null ? "" : panel.getWebViewConfiguration().mAdExtrasInfo;
            String h5FeedbackInfo = panel.getH5FeedbackInfo();
            JSONObject adExtra = new JSONObject();
            try {
                adExtra.put("adExtrasInfo", adExtrasInfo);
                adExtra.put("h5FeedbackInfo", h5FeedbackInfo);
                callback.invoke(adExtra, true);
            } catch (JSONException e) {
                LoginHelper.logInfo("AdJsBridge", e);
            }

        }
    }
}
