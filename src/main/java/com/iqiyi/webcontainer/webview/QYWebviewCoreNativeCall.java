/*
 * Receives page calls made through the JavaScript interface and dispatches them to native handlers
 * registered by function name. The string form parses the JSON and hands over to invoke(obj,
 * call), which also serves plugin calls that carry a PluginCall. That method reads func,
 * callback_handle and arguments, records the function on the current page's JsItem and mirrors the
 * call to the debug bridge. It then drops direct calls the host panel does not allow and runs
 * every callback registered for the name with one shared result callback.
 */
package com.iqiyi.webcontainer.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import app.jsbridge.JsBridgeActions;
import app.model2.JsItem;
import logging.ErrorReporter;
import app.quanoren.JsBridge;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理H5通过JavascriptInterface传过来的请求。
 */
public class QYWebviewCoreNativeCall {
    public final QYWebviewCore core;

    /**
     * The context is only checked, not kept; a null context or a null core aborts construction.
     */
    public QYWebviewCoreNativeCall(Context context, QYWebviewCore core) throws Exception {
        this.core = core;
        if (context == null || core == null) {
            throw new Exception("null arguments!!!");
        }
    }

    public void setBridgerBundle(QYWebviewCoreBridgerBundle bridgerBundle) {
    }

    @JavascriptInterface
    public void invoke(String jsonString) {
        if (jsonString != null && core != null) {
            JSObject obj = null;
            try {
                // Unparsable JSON leaves obj null; the call then only logs and returns, since
                // there is no function name.
                obj = new JSObject(jsonString);
            } catch (JSONException ignored) {
            }
            invoke(obj, null);
        }
    }

    public void invoke(JSObject obj, PluginCall call) {
        if (core == null) {
            return;
        }
        String funcName = null;
        int callbackHandle = 0;
        JSONObject arguments = null;
        if (obj != null) {
            funcName = obj.optString("func");
            QYWebviewCorePanel qyWebviewCorePanel = core.mHostPanel;
            if (qyWebviewCorePanel != null) {
                String currentPagerUrl = qyWebviewCorePanel.getCurrentPagerUrl();
                JsItem jsItem = DelegateUtil.getInstance().getJsItemFromMap(currentPagerUrl);
                if ((!StringUtils.isEmpty(funcName)) && jsItem != null) {
                    jsItem.invokedFuncs.add(funcName);
                }
            }
            // Missing keys give 0 and null; String.valueOf later turns null arguments into "null"
            // for the logs.
            callbackHandle = obj.optInt("callback_handle");
            arguments = obj.optJSONObject("arguments");
        }
        {
            String value = String.valueOf(arguments);
            JsBridge jsBridge = JsBridge.JsBridgeHolder.instance;
            if (jsBridge.debugging) {
                String bizData = new JSONArray()
                        .put(JsonUtils.toJsonObject(Arrays.asList(new String[]{"name", "type", "value"}),
                                Arrays.asList(new Serializable[]{funcName, Integer.valueOf(callbackHandle), value})))
                        .toString();
                // Sends under the current id, then advances it.
                jsBridge.send(jsBridge.messageId++, "webPageInfo", bizData);
            }
        }
        ErrorReporter.debug("", "QYWebviewCoreNativeCall", "func =", funcName, ", callback_handle = ", callbackHandle, ", arguments", String.valueOf(arguments));

        if (funcName == null || funcName.length() <= 0) {
            return;
        }
        //call不为空意味着以plugin方式调用, 以插件的构建方式构造callback
        if (call == null && (core.mHostPanel != null && core.mHostPanel.mHostActivity != null &&
            core.mHostPanel.mHostActivity instanceof QYWebContainer &&
            !core.mHostPanel.isIsShouldAddJs() &&
            !core.mHostPanel.getWebViewConfiguration().mIsShouldAddJs &&
            (obj == null || !JsBridgeActions.actionNames.contains(obj.optString("func")))) &&
            (core.mHostPanel != null && /* 白名单之外的特定 api 放行 */
                !core.mHostPanel.isWhileHostSpecialApi(funcName))) {
            return;
        }

        final Set<QYWebviewCoreBridgerAgent.Callback> callbackSet = QYWebviewCoreBridgerAgent.shareIntance().getCallbackSet(funcName);
        // With no handler registered for this name, nothing runs and the page gets no answer.
        if (callbackSet == null) {
            return;
        }
        // Plugin calls answer through the compat callback built around their PluginCall.
        QYWebviewCoreCallback webviewCoreCallback = call == null
            ? new QYWebviewCoreCallback(core, callbackHandle, funcName)
            : new QYWebviewCoreCallbackBridgeCompat(core, callbackHandle, funcName, call);

        for (QYWebviewCoreBridgerAgent.Callback callback : callbackSet) {
            final Activity hostActivity = core.mHostPanel.mHostActivity;
            callback.invoke(hostActivity, core.mHostPanel, arguments, webviewCoreCallback);
        }
    }
}
