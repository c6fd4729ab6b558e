/*
 * Routes H5 options calls by the "method" field. "set" always replies with a null payload and flag
 * 1, whether or not options were given. "get" replies only when an options object is present, by
 * parsing the result string as JSON. Any other method value gets no reply.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger2;
import dorvodex.WebVideoController;

/**
 * 处理H5对options的set/get调用
 *
 * @see QYWebviewCoreCallback
 */
public final class OptionsBridgeHandler implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {

        // 设置options
        if ("set".equals(json.optString("method"))) {

            JSONObject jsonObject = json.optJSONObject("options");
            // Both conditions must hold before the delegate is touched. A missing options object
            // or delegate goes straight to the reply.
            if (jsonObject != null && DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
                WebVideoController delegate = DelegateUtil.getInstance().getQYBaseLineBusinessDelegate();
                jsonObject.toString();
                delegate.getClass();
            }

            callback.invoke(WebBridgeHelper.buildResult(null, 1), true);
            return;
        }

        // 获取options
        else if ("get".equals(json.optString("method"))) {
            try {
                JSONObject jsonObject = json.optJSONObject("options");
                if (jsonObject != null) {
                    String result = "";
                    if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
                        WebVideoController delegate = DelegateUtil.getInstance().getQYBaseLineBusinessDelegate();
                        jsonObject.toString();
                        delegate.getClass();
                    }

                    // result must be valid JSON object text; otherwise the JSONException path
                    // below answers instead.
                    callback.invoke(WebBridgeHelper.buildResult(new JSONObject(result), 1), true);
                }
            } catch (JSONException e) {
                Logger2.logError("QYWebViewCoreBridgerAgentCallbackImp", e);

                // On a parse failure, H5 receives an empty object with flag 0 after the error is
                // logged.
                callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), 0), true);
            }
        }
    }
}
