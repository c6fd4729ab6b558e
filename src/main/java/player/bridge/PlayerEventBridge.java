/*
 * Relays player lifecycle callbacks to JavaScript by resolving one stored plugin call with a
 * JSObject whose "method" names the event and whose optional "params" carries its data. Each
 * override first runs the base listener and then reports only when pluginCall is set. On
 * completion, a player whose orientation is 2 is also returned to portrait. The extend parameters
 * are handed to the SDK on request.
 */
package player.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.videoview.player.VideoViewListener;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import java.util.HashMap;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

public final class PlayerEventBridge extends VideoViewListener {
    public final WebVideoView host;
    /**
     * Returned as-is to the SDK; it is null until a caller assigns it.
     */
    public HashMap<String, String> extendParameters;
    /**
     * Shared target for every event: resolve is called on this same object once per event, so the
     * JS side receives a series of messages.
     */
    public PluginCall pluginCall;

    public PlayerEventBridge(final WebVideoView host) {
        super();
        this.host = host;
    }

    @Override
    public HashMap<String, String> getLanmeViaExtendParameter() {
        return extendParameters;
    }

    @Override
    public void onAudioTrackChange(boolean isChangedFinish, AudioTrack from, AudioTrack to) {
        // Base handling runs before the JS report in every override, so the SDK-side behaviour is
        // the same whether or not a JS caller is attached.
        super.onAudioTrackChange(isChangedFinish, from, to);
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onAudioTrackChange");
            final JSObject params = new JSObject();
            params.put("isChangedFinish", isChangedFinish);
            params.put("from", from);
            params.put("to", to);
            jsObject.put("params", params);
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (host != null && host.videoView != null) {
            OrientationPlayerView playerView = host.videoView;
            // Orientation 2 matches the back-key rule in OrientationPlayerView: when playback ends
            // in that state, portrait is requested before JS hears onCompletion.
            if (playerView.getOrientation() == 2) {
                Context context = host.getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onCompletion");
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onError(PlayerError error) {
        super.onError(error);
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onError");
            final JSObject errInfo = new JSObject();
            // The payload has the shape {method:"onError", params:{errorCode, errorDesc}}.
            errInfo.put("errorCode", error.getErrorCode());
            errInfo.put("errorDesc", error.getDesc());
            jsObject.put("params", errInfo);
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onErrorV2(PlayerErrorV2 error) {
        super.onErrorV2(error);
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onErrorV2");
            final JSObject errInfo = new JSObject();
            // V2 errors carry four fields instead of two and use the method name onErrorV2, so JS
            // can tell the two formats apart.
            errInfo.put("business", error.getBusiness());
            errInfo.put("type", error.getType());
            errInfo.put("desc", error.getDesc());
            errInfo.put("details", error.getDetails());
            jsObject.put("params", errInfo);
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onMovieStart() {
        super.onMovieStart();
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onMovieStart");
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onNextVideoPrepareStart() {
        super.onNextVideoPrepareStart();
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onNextVideoPrepareStart");
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onPaused");
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onPlaying() {
        super.onPlaying();
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onPlaying");
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onPrepared");
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onSpeedChanged(int speed) {
        super.onSpeedChanged(speed);
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onSpeedChanged");
            final JSObject params = new JSObject();
            // The int is sent unchanged as speedType; for example, onSpeedChanged(150) yields
            // params {speedType:150}.
            params.put("speedType", speed);
            jsObject.put("params", params);
            pluginCall.resolve(jsObject);
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        if (pluginCall != null) {
            final JSObject jsObject = new JSObject();
            jsObject.put("method", "onStopped");
            pluginCall.resolve(jsObject);
        }
    }
}
