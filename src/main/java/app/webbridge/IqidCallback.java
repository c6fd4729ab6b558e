/*
 * Answers a page's bridge call with two ids in one JSON object. The object is wrapped with
 * WebBridgeHelper.buildResult(result, 1) and passed to the callback.
 */
package app.webbridge;

import android.app.Activity;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

/**
 * jsbridge: 获取 iqid 与 biqid
 */
public final class IqidCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject args, QYWebviewCoreCallback callback) {
        JSONObject result = new JSONObject();
        try {
            // Both ids are read with the application context from QyContext, not the activity
            // passed in, so the answer does not depend on that activity.
            result.put("iqid", QyContext.getIQID(QyContext.getAppContext()));
            result.put("biqid", QyContext.getBaseIQID(QyContext.getAppContext()));
            // If either put fails, the callback is skipped entirely and the page gets neither id.
            callback.invoke(WebBridgeHelper.buildResult(result, 1), true);
        } catch (JSONException e) {
            LoginHelper.logInfo("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
