/*
 * Adapts a module Callback to the web bridge: onSuccess wraps the result under a single value key
 * and replies with status 1.
 */
package app.webbridge;

import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Collections;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class ValueResultCallback extends Callback<Object> {
    /**
     * Web callback that receives each successful result; the helper passed to the constructor is
     * not kept.
     */
    public final QYWebviewCoreCallback callback;

    public ValueResultCallback(WebBridgeHelper agent, QYWebviewCoreCallback webCallback) {
        this.callback = webCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject data = JsonUtils.toJsonObject(Collections.singletonList("value"), Collections.singletonList(obj));
        this.callback.invoke(WebBridgeHelper.buildResult(data, 1), true);
    }
}
