/*
 * Forwards each speech-recognition event to a web callback as a result built by
 * WebBridgeHelper.buildResultWithMsg with the event name as its message. Bundle payloads are
 * converted with bundleToJson and scalar payloads are wrapped under a single key; only onError
 * uses status 0. Every event reuses the same callback with true as its second argument.
 */
package app.webbridge;

import android.os.Bundle;

import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Collections;

import org.json.JSONObject;
import org.velreren.video.module.api.search.IVoiceAsrCallback;

public final class VoiceAsrCallbackImp implements IVoiceAsrCallback {
    public final QYWebviewCoreCallback callback;
    public final WebBridgeHelper agent;

    public VoiceAsrCallbackImp(WebBridgeHelper agent, QYWebviewCoreCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public final void onBeginningOfSpeech() {
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, null, "onBeginningOfSpeech", 1);
        this.callback.invoke(data, true);

    }

    @Override
    public final void onBufferReceived(byte[] bytes) {
        JSONObject param = JsonUtils.toJsonObject(Collections.singletonList("value"), Collections.singletonList(bytes));
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, param, "onBufferReceived", 1);
        this.callback.invoke(data, true);
    }

    @Override
    public final void onEndOfSpeech() {
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, null, "onEndOfSpeech", 1);
        this.callback.invoke(data, true);
    }

    @Override
    public final void onError(int error) {
        // The error code goes under the error key with status 0, the only failure reply in this
        // class.
        JSONObject param = JsonUtils.toJsonObject(Collections.singletonList("error"), Collections.singletonList(error));
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, param, "onError", 0);
        this.callback.invoke(data, true);
    }

    @Override
    public final void onEvent(int eventThe, Bundle bundle) {
        // The event key is written into the caller's bundle before conversion, so it appears as
        // eventKey in the JSON, and the reply carries the onPartialResults message.
        bundle.putInt("eventKey", eventThe);
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, WebBridgeHelper.bundleToJson(agent, bundle), "onPartialResults", 1);
        this.callback.invoke(data, true);

    }

    /**
     * Intent strings are not forwarded to the page.
     */
    @Override
    public final void onIntent(String intent) {
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, WebBridgeHelper.bundleToJson(agent, bundle), "onPartialResults", 1);
        this.callback.invoke(data, true);

    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, WebBridgeHelper.bundleToJson(agent, bundle), "onReadyForSpeech", 1);
        this.callback.invoke(data, true);
    }

    @Override
    public final void onResults(Bundle bundle) {
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, WebBridgeHelper.bundleToJson(agent, bundle), "onResults", 1);
        this.callback.invoke(data, true);
    }

    @Override
    public final void onRmsChanged(float v) {
        // The level is sent under value with status 1 on each change.
        JSONObject param = JsonUtils.toJsonObject(Collections.singletonList("value"), Collections.singletonList(v));
        JSONObject data = WebBridgeHelper.buildResultWithMsg(agent, param, "onRmsChanged", 1);
        this.callback.invoke(data, true);
    }
}
