/*
 * Connects two listener interfaces to one target object, whose type depends on which interface is
 * used. Speech recognition events cast the target to MediaPlugin and resolve its current
 * pluginCall once per event; nothing is sent when pluginCall is null. Each result carries a msg
 * field naming the event, plus any value, error code or bundle contents. Search config file events
 * instead cast the target to Callback and report success, passing the file list or null.
 */
package webview.plugin.callbacks;

import android.os.Bundle;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.plugins.MediaPlugin;

import java.util.List;

import org.velreren.video.module.api.download.ISearchCfgFileListener;
import org.velreren.video.module.api.search.IVoiceAsrCallback;
import org.velreren.video.module.icommunication.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import text.BundleJson;

public final class SpeechCallback implements IVoiceAsrCallback, ISearchCfgFileListener {

    /**
     * Either a MediaPlugin for speech events or a Callback for config file events; if the wrong
     * kind arrives, the casts throw ClassCastException.
     */
    public final Object target;

    public SpeechCallback(Object target) {
        this.target = target;
    }

    /** The bundle as JSON; null (so the page gets only "msg") when it cannot be converted. */
    private static JSONObject toJson(Bundle bundle) {
        try {
            return BundleJson.INSTANCE.toJson2(bundle);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        if (((MediaPlugin) this.target).pluginCall != null) {
            // Bundle keys become top-level fields and msg is added afterwards, so a bundle key
            // named msg is replaced by the event name.
            JSObject jsObject = JSObject.fromJSONObject(toJson(bundle));
            jsObject.put("msg", "onReadyForSpeech");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        if (((MediaPlugin) this.target).pluginCall != null) {
            JSObject jsObject = new JSObject();
            jsObject.put("msg", "onBeginningOfSpeech");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onRmsChanged(float f) {
        if (((MediaPlugin) this.target).pluginCall != null) {
            JSObject jsObject = new JSObject();
            // The RMS level goes under value as a float, with one resolve for each change.
            jsObject.put("value", f);
            jsObject.put("msg", "onRmsChanged");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onBufferReceived(byte[] bArr) {
        if (((MediaPlugin) this.target).pluginCall != null) {
            JSObject jsObject = new JSObject();
            // The raw audio bytes from the recognizer go under value.
            jsObject.put("value", bArr);
            jsObject.put("msg", "onBufferReceived");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (((MediaPlugin) this.target).pluginCall != null) {
            JSObject jsObject = new JSObject();
            jsObject.put("msg", "onEndOfSpeech");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onError(int i) {
        if (((MediaPlugin) this.target).pluginCall != null) {
            JSObject jsObject = new JSObject();
            // Recognizer errors resolve instead of rejecting, with the code under error, so the
            // page receives them through the same result stream as other events.
            jsObject.put("error", i);
            jsObject.put("msg", "onError");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        if (((MediaPlugin) this.target).pluginCall != null) {
            JSObject jsObject = JSObject.fromJSONObject(toJson(bundle));
            jsObject.put("msg", "onResults");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        if (((MediaPlugin) this.target).pluginCall != null) {
            JSObject jsObject = JSObject.fromJSONObject(toJson(bundle));
            jsObject.put("msg", "onPartialResults");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    /**
     * Intent strings are ignored and never reach the page.
     */
    @Override
    public void onIntent(String str) {

    }

    @Override
    public void onEvent(int i, Bundle bundle) {
        // The event id is written into the caller's bundle before conversion, so it shows up as
        // eventKey; the bundle is modified even when pluginCall is null.
        bundle.putInt("eventKey", i);
        if (((MediaPlugin) this.target).pluginCall != null) {
            JSObject jsObject = JSObject.fromJSONObject(toJson(bundle));
            jsObject.put("msg", "onEvent");
            ((MediaPlugin) this.target).pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onSearchCfgFileFinish(List list) {
        Callback callback = (Callback) this.target;
        // A null target skips reporting; casting null always succeeds, so only the null check
        // guards this path.
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override // org.velreren.video.module.api.download.ISearchCfgFileListener
    public void onFindCfgFile() {
        Callback callback = (Callback) this.target;
        if (callback != null) {
            // Finding the config file reports success with null instead of a list.
            callback.onSuccess(null);
        }
    }
}
