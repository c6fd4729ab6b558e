/*
 * Builds a player function config from JSON flags and installs it on a VideoViewConfig, but only
 * when the "play-func-config" switch is true.
 */
package player.bridge;

import com.google.gson.Gson;
import com.iqiyi.videoview.player.PlayerFunctionConfig;
import com.iqiyi.videoview.player.VideoViewConfig;

import org.json.JSONObject;

public final class PlayerConfigParser {

    public static Gson gson;

    /**
     * Box-and-tip display is always turned off in the builder; each other option is copied only
     * when its key is present, so absent keys keep the builder defaults. For example,
     * {"play-func-config":true,"play-func-net-layer-type":1} sets only the net layer type to 1.
     */
    public static void applyFunctionConfig(VideoViewConfig config, JSONObject jsonObject) {
        PlayerFunctionConfig.Builder cfgBuilder = new PlayerFunctionConfig.Builder();
        cfgBuilder.supportBoxAndTipShow(false);
        if (jsonObject.has("play-func-config") && jsonObject.optBoolean("play-func-config")) {
            if (jsonObject.has("play-func-need-extend-status")) {
                cfgBuilder.needExtendStatus(jsonObject.optBoolean("play-func-need-extend-status"));
            }
            if (jsonObject.has("play-func-try-see-prompt")) {
                cfgBuilder.showTrySeePrompt(jsonObject.optBoolean("play-func-try-see-prompt"));
            }
            if (jsonObject.has("play-func-show-mask-layer")) {
                cfgBuilder.needShowMaskLayerView(jsonObject.optBoolean("play-func-show-mask-layer"));
            }
            if (jsonObject.has("play-func-net-layer-type")) {
                cfgBuilder.setShowNetLayer(jsonObject.optInt("play-func-net-layer-type"));
            }
            if (jsonObject.has("play-func-waiting-loading")) {
                cfgBuilder.isShowWaitingLodingView(jsonObject.optBoolean("play-func-waiting-loading"));
            }

            // When play-func-config is missing or false, this is never reached and config keeps
            // whatever function config it already had.
            config.playerFunctionConfig(cfgBuilder.build());
        }
    }
}
