/*
 * Web-view bridge callback that reports the device OAID: it replies with a JSON object whose
 * nativeId is the OAID read for the app context and whose nativeIdType is "OAID", with success
 * true.
 */
package web.bridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

/**
 * 返回 OAID
 */
public final class OaidBridge implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject jsonObject, QYWebviewCoreCallback qyWebviewCoreCallback) {
        JSONObject jsonObject1 = new JSONObject();
        // If either put throws JSONException, the trace is printed and the callback is not called
        // at all.
        try {
            jsonObject1.put("nativeId", QyContext.getOAID(QyContext.getAppContext()));
            jsonObject1.put("nativeIdType", "OAID");
            qyWebviewCoreCallback.invoke(jsonObject1,true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
