/*
 * Sends the page's webviewCookie value to the passport module for checking and returns the
 * module's answer. A success string that parses as JSON goes back with status 1. An unparsable
 * string, or a missing body, yields an empty object with status 0.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class WebviewCookieCheckHandler implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback callback) {
        if (jsonObject != null) {
            // A missing webviewCookie key sends an empty string to the check.
            String cookie = jsonObject.optString("webviewCookie", "");
            IPassportApiV2 passportApi = ModuleManager.getModule("passport", IPassportApiV2.class);
            // Only onSuccess is overridden here, so this handler adds no reply when the check
            // fails.
            passportApi.checkWebviewCookie(cookie, new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        callback.invoke(WebBridgeHelper.buildResult(new JSONObject(data), 1), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), 0), true);
                    }
                }
            });
        } else {
            callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), 0), true);
        }
    }
}
