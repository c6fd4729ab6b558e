/*
 * Reads a render effect setting out of a JSON string.
 */
package player.audio;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import debug.DebugLog;
import debug.LogRingBuffer;
import player.log.PlayerLog;

public final class RenderEffectConfig {

    public int renderEffect = 0;

    /**
     * An empty string or unparsable JSON leaves renderEffect at 0, and the stack trace is printed
     * only when debug logging is on. A missing render_effect key also gives 0. For example,
     * {"render_effect":2} sets it to 2.
     */
    public RenderEffectConfig(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject res = null;
            try {
                res = new JSONObject(json);
            } catch (JSONException e) {
                LogRingBuffer logBuffer = PlayerLog.sdkLog;
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
            if (res != null) {
                renderEffect = res.optInt("render_effect");
                double fovBase = res.optDouble("fov_base");
                double fovCurrent = res.optDouble("fov_current");
            }
        }
    }
}
