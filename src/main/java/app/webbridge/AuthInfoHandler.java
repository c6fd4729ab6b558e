/*
 * Answers a page request for auth info: it reads authType, asks the passport module for the
 * matching auth string and replies through the web callback. Only the values "wx" and "qq" start a
 * request. Any other or missing value returns without invoking the callback. Each reply is wrapped
 * by WebBridgeHelper.buildResult, with status 1 on success and 0 on failure, and is passed with
 * the flag true.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class AuthInfoHandler implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback callback) {
        // A request with no JSON body, or from an activity that is not a QYWebContainer, is
        // dropped and the page gets no reply.
        if (jsonObject == null || !(context instanceof QYWebContainer)) {
            return;
        }
        // The empty-string default means a missing key matches neither branch below.
        String authType = jsonObject.optString("authType", "");
        IPassportApiV2 passportApi = ModuleManager.getModule("passport", IPassportApiV2.class);
        if ("wx".equals(authType)) {
            passportApi.obtainWxAuthInfo(new Callback<String>() {
                @Override
                public void onFail(Object errorInfo) {
                    // Failure replies carry an empty JSON object and status 0, and the error info
                    // is not forwarded to the page.
                    super.onFail(errorInfo);
                    JSONObject json = WebBridgeHelper.buildResult(new JSONObject(), 0);
                    callback.invoke(json, true);
                }

                @Override
                public void onSuccess(String data) {
                    QYWebviewCoreCallback callo = callback;
                    JSONObject retInfo = new JSONObject();
                    try {
                        // The raw auth string goes under the key authInfo. If put throws, the same
                        // object is sent with status 0 instead of 1.
                        retInfo.put("authInfo", data);
                        callback.invoke(WebBridgeHelper.buildResult(retInfo, 1), true);
                    } catch (JSONException e1) {
                        callo.invoke(WebBridgeHelper.buildResult(retInfo, 0), true);
                    }
                }
            });
        } else if ("qq".equals(authType)) {
            // The reply shape matches the "wx" branch; only the passport call differs.
            passportApi.obtainQqAuthInfo(new Callback<String>() {
                @Override
                public void onFail(Object errorInfo) {
                    super.onFail(errorInfo);
                    JSONObject json = WebBridgeHelper.buildResult(new JSONObject(), 0);
                    callback.invoke(json, true);
                }

                @Override
                public void onSuccess(String data) {
                    QYWebviewCoreCallback callo = callback;
                    JSONObject retInfo = new JSONObject();
                    try {
                        retInfo.put("authInfo", data);
                        callback.invoke(WebBridgeHelper.buildResult(retInfo, 1), true);
                    } catch (JSONException e1) {
                        callo.invoke(WebBridgeHelper.buildResult(retInfo, 0), true);
                    }
                }
            });
        }
    }
}
